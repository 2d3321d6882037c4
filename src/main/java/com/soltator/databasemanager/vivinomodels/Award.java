/*
 * Holds one row of the AWARD table as plain public fields with matching getters and setters, and
 * lazily loads the Competition that competition_id points to. Related loading and the delete,
 * refresh and update calls work through a DaoSession that must first be attached with
 * __setDaoSession. Until then, each of those calls throws a DaoException. The loaded Competition
 * is cached and checked against competition_id on each access, so changing the foreign key forces
 * a reload.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "AWARD".
 */
public class Award implements Serializable {

    /**
     * Primitive key, so an unset award reads as 0 rather than null.
     */
    public long id;
    public long vintage_id;
    public long wine_id;
    public int year;
    public long competition_id;
    public String medal;
    public String trophy;
    public String score;
    public String edition;

    /**
     * Cached target of competition_id, filled by getCompetition or setCompetition.
     */
    public Competition competition;
    /**
     * Key the cached competition was loaded for. Null means it was never resolved, and a mismatch
     * with competition_id means the cache is stale.
     */
    private transient Long competition__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient AwardDao myDao;

    public Award() {
    }

    public Award(long id, long vintage_id, long wine_id, int year, long competition_id, String medal, String trophy, String score, String edition) {
        this.id = id;
        this.vintage_id = vintage_id;
        this.wine_id = wine_id;
        this.year = year;
        this.competition_id = competition_id;
        this.medal = medal;
        this.trophy = trophy;
        this.score = score;
        this.edition = edition;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so delete, refresh and update throw until a session is
        // attached again.
        myDao = daoSession != null ? daoSession.getAwardDao() : null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public long getWine_id() {
        return wine_id;
    }

    public void setWine_id(long wine_id) {
        this.wine_id = wine_id;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public long getCompetition_id() {
        return competition_id;
    }

    public void setCompetition_id(long competition_id) {
        this.competition_id = competition_id;
    }

    public String getMedal() {
        return medal;
    }

    public void setMedal(String medal) {
        this.medal = medal;
    }

    public String getTrophy() {
        return trophy;
    }

    public void setTrophy(String trophy) {
        this.trophy = trophy;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getEdition() {
        return edition;
    }

    public void setEdition(String edition) {
        this.edition = edition;
    }

    /** To-one relationship, resolved on first access. */
    public Competition getCompetition() {
        long __key = this.competition_id;
        // Reloads only when the key changed or nothing was resolved yet. For example, if the
        // resolved key is 5 and setCompetition_id(7) was called, the next call loads competition
        // 7.
        if (competition__resolvedKey == null || !competition__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CompetitionDao targetDao = daoSession.getCompetitionDao();
            // If no row has this key, load gives null. The key is still recorded, so later calls
            // return null without querying again until competition_id changes.
            Competition competitionNew = targetDao.load(__key);
            // The load runs outside the lock. The lock only makes the cached object and its key
            // change together.
            synchronized (this) {
                competition = competitionNew;
                competition__resolvedKey = __key;
            }
        }
        return competition;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCompetition(Competition competition) {
        if (competition == null) {
            // competition_id is a primitive column, so there is no key that could stand for "no
            // competition".
            throw new DaoException("To-one property 'competition_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.competition = competition;
            // Copies the competition's id into the foreign key and marks it resolved, so the next
            // getCompetition does no query.
            competition_id = competition.getId();
            competition__resolvedKey = competition_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Goes through the DAO set by __setDaoSession, so the award must have been loaded or
        // inserted through a session first.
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
        myDao.update(this);
    }

}
