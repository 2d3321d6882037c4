/*
 * Holds one ranking row: an id, the owning user's id, a type string, current and previous rank, a
 * description, and a nested TypeStats holding a style count. __setDaoSession stores the session
 * and the RankingDao taken from it. getUser loads the User for user_id through that session and
 * caches it with the key it used. setUser stores a User and its id together, and delete, refresh
 * and update forward to the stored Dao.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "RANKING".
 */
public class Ranking implements Serializable {

    public Long id;
    public Long user_id;
    public String type;
    /**
     * Primitive, so it is 0 unless the full constructor or the setter gives it a value.
     */
    public int current_rank;
    public int previous_rank;
    public String description;
    /**
     * Nested value object with no key or session of its own.
     */
    public Ranking.TypeStats type_stats;

    public User user;
    /**
     * Transient like the session fields, so a deserialized Ranking has neither, and getUser throws
     * DaoException until the entity is attached again.
     */
    private transient Long user__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RankingDao myDao;

    public Ranking() {
    }

    public Ranking(Long id) {
        this.id = id;
    }

    /**
     * Takes every field that has a getter and setter, in declaration order.
     */
    public Ranking(Long id, Long user_id, String type, int current_rank, int previous_rank, String description, Ranking.TypeStats type_stats) {
        this.id = id;
        this.user_id = user_id;
        this.type = type;
        this.current_rank = current_rank;
        this.previous_rank = previous_rank;
        this.description = description;
        this.type_stats = type_stats;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also nulls myDao, detaching the entity.
        myDao = daoSession != null ? daoSession.getRankingDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCurrent_rank() {
        return current_rank;
    }

    public void setCurrent_rank(int current_rank) {
        this.current_rank = current_rank;
    }

    public int getPrevious_rank() {
        return previous_rank;
    }

    public void setPrevious_rank(int previous_rank) {
        this.previous_rank = previous_rank;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Ranking.TypeStats getType_stats() {
        return type_stats;
    }

    public void setType_stats(Ranking.TypeStats type_stats) {
        this.type_stats = type_stats;
    }

    /** To-one relationship, resolved on first access. */
    public User getUser() {
        // Reads the key once so the load and the cached key use the same value.
        Long __key = this.user_id;
        // Loads when nothing is cached or the cached key is a different Long than user_id; a null
        // resolved key always forces a load.
        if (user__resolvedKey == null || user__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            // The load runs outside the lock; the object and its key are then stored together
            // under it.
            User userNew = targetDao.load(__key);
            synchronized (this) {
                user = userNew;
                user__resolvedKey = __key;
            }
        }
        return user;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUser(User user) {
        synchronized (this) {
            this.user = user;
            // Takes the key from the given User, so user_id and the cached key agree after this
            // call; null clears both, and the next getUser loads again.
            user_id = user == null ? null : user.getId();
            user__resolvedKey = user_id;
        }
    }

    /** Sizes of what the ranking is taken over. */
    public static class TypeStats implements Serializable {
        /**
         * Has a getter but no setter in this class.
         */
        public int style_count;

        public int getStyle_count() {
            return style_count;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so a Ranking built with new and never attached
        // fails here with DaoException.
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
        // Writes the current field values back to the row with this id through RankingDao.
        myDao.update(this);
    }

}
