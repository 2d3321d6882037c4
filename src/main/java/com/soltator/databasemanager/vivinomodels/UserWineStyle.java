/*
 * Holds one USER_WINE_STYLE row: a ratings count and average plus the ids of a style, a level and
 * two rankings. Each id has a to-one getter that loads the referenced row through the attached
 * DaoSession and caches it together with the key it was loaded for, and a setter that stores an
 * object and its id together. The session arrives through __setDaoSession when UserWineStyleDao
 * attaches the entity; until then the relation getters and delete, refresh and update throw
 * DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_WINE_STYLE".
 */
public class UserWineStyle implements Serializable {

    /**
     * Primary key; null until the row is inserted, when UserWineStyleDao copies the new rowid in.
     */
    public Long local_id;
    public Long user_id;
    /**
     * Primitive because STYLE_ID is NOT NULL; it is the key getWineStyle loads by.
     */
    public long style_id;
    public Long level_id;
    public int ratings_count;
    public float ratings_average;
    public Long ranking_country_id;
    public Long ranking_friends_id;

    public WineStyle wineStyle;
    /**
     * Each __resolvedKey records the id the cached object beside it was loaded or set for; being
     * transient, like daoSession, it is null after deserialization, so that entity reloads on
     * first access and needs attaching again before it can.
     */
    private transient Long wineStyle__resolvedKey;
    public WineStyleLevel wineStyleLevel;
    private transient Long wineStyleLevel__resolvedKey;
    public Ranking countryRanking;
    private transient Long countryRanking__resolvedKey;
    public Ranking friendsRanking;
    private transient Long friendsRanking__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserWineStyleDao myDao;

    public UserWineStyle() {
    }

    public UserWineStyle(Long local_id) {
        this.local_id = local_id;
    }

    public UserWineStyle(Long local_id, Long user_id, long style_id, Long level_id, int ratings_count, float ratings_average, Long ranking_country_id, Long ranking_friends_id) {
        this.local_id = local_id;
        this.user_id = user_id;
        this.style_id = style_id;
        this.level_id = level_id;
        this.ratings_count = ratings_count;
        this.ratings_average = ratings_average;
        this.ranking_country_id = ranking_country_id;
        this.ranking_friends_id = ranking_friends_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity: delete, refresh and update
        // then throw.
        myDao = daoSession != null ? daoSession.getUserWineStyleDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(long style_id) {
        this.style_id = style_id;
    }

    public Long getLevel_id() {
        return level_id;
    }

    public void setLevel_id(Long level_id) {
        this.level_id = level_id;
    }

    public int getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(int ratings_count) {
        this.ratings_count = ratings_count;
    }

    public float getRatings_average() {
        return ratings_average;
    }

    public void setRatings_average(float ratings_average) {
        this.ratings_average = ratings_average;
    }

    public Long getRanking_country_id() {
        return ranking_country_id;
    }

    public void setRanking_country_id(Long ranking_country_id) {
        this.ranking_country_id = ranking_country_id;
    }

    public Long getRanking_friends_id() {
        return ranking_friends_id;
    }

    public void setRanking_friends_id(Long ranking_friends_id) {
        this.ranking_friends_id = ranking_friends_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineStyle getWineStyle() {
        // Boxed and compared with equals against the cached key, so a changed style_id triggers a
        // reload and an unchanged one returns the cached object without a query.
        long __key = this.style_id;
        if (wineStyle__resolvedKey == null || !wineStyle__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleDao targetDao = daoSession.getWineStyleDao();
            // The load runs outside the lock, so two threads can both load; the synchronized block
            // only makes the object and its key change together.
            WineStyle wineStyleNew = targetDao.load(__key);
            synchronized (this) {
                wineStyle = wineStyleNew;
                wineStyle__resolvedKey = __key;
            }
        }
        return wineStyle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineStyle(WineStyle wineStyle) {
        if (wineStyle == null) {
            // style_id is a primitive backed by a NOT NULL column, so a null style would leave no
            // id to store.
            throw new DaoException("To-one property 'style_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.wineStyle = wineStyle;
            // The id is taken from the object and cached as resolved, so the next getWineStyle
            // returns this object without a query.
            style_id = wineStyle.getId();
            wineStyle__resolvedKey = style_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStyleLevel getWineStyleLevel() {
        // level_id may be null; the cached key then stays null, so every call asks the DAO again
        // and gets null.
        Long __key = this.level_id;
        if (wineStyleLevel__resolvedKey == null || wineStyleLevel__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleLevelDao targetDao = daoSession.getWineStyleLevelDao();
            WineStyleLevel wineStyleLevelNew = targetDao.load(__key);
            synchronized (this) {
                wineStyleLevel = wineStyleLevelNew;
                wineStyleLevel__resolvedKey = __key;
            }
        }
        return wineStyleLevel;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineStyleLevel(WineStyleLevel wineStyleLevel) {
        synchronized (this) {
            this.wineStyleLevel = wineStyleLevel;
            // Passing null clears level_id as well, so a following update saves the row without a
            // level.
            level_id = wineStyleLevel == null ? null : wineStyleLevel.getId();
            wineStyleLevel__resolvedKey = level_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getCountryRanking() {
        Long __key = this.ranking_country_id;
        // Works like getWineStyleLevel, loading from the Ranking DAO by ranking_country_id.
        if (countryRanking__resolvedKey == null || countryRanking__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking countryRankingNew = targetDao.load(__key);
            synchronized (this) {
                countryRanking = countryRankingNew;
                countryRanking__resolvedKey = __key;
            }
        }
        return countryRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCountryRanking(Ranking countryRanking) {
        synchronized (this) {
            this.countryRanking = countryRanking;
            // The id comes from the ranking object; null clears the id and the cached key
            // together.
            ranking_country_id = countryRanking == null ? null : countryRanking.getId();
            countryRanking__resolvedKey = ranking_country_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Ranking getFriendsRanking() {
        // Uses the same Ranking DAO as getCountryRanking but its own key and cache, so the two
        // rankings are cached apart.
        Long __key = this.ranking_friends_id;
        if (friendsRanking__resolvedKey == null || friendsRanking__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RankingDao targetDao = daoSession.getRankingDao();
            Ranking friendsRankingNew = targetDao.load(__key);
            synchronized (this) {
                friendsRanking = friendsRankingNew;
                friendsRanking__resolvedKey = __key;
            }
        }
        return friendsRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setFriendsRanking(Ranking friendsRanking) {
        synchronized (this) {
            this.friendsRanking = friendsRanking;
            ranking_friends_id = friendsRanking == null ? null : friendsRanking.getId();
            friendsRanking__resolvedKey = ranking_friends_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity built with a constructor and not yet
        // inserted or loaded through the DAO throws here.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes the current fields, including ids changed through the relation setters, to the
        // row with this local_id.
        myDao.update(this);
    }

}
