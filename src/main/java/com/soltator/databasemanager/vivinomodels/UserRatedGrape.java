/*
 * Holds one row of USER_RATED_GRAPE as a plain serializable object: a user id, a grape id, an
 * optional level id, a double average and an int count. UserRatedGrapeDao builds these objects
 * from cursors and writes their five persisted fields. When the DAO attaches an instance, it
 * passes in its session, and the instance keeps that session's UserRatedGrapeDao. After that,
 * delete, refresh and update forward to that DAO. An instance that was never attached, or that was
 * attached with a null session, throws DaoException from all three. The id field lives in memory
 * only, because the DAO neither binds it nor reads it.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_RATED_GRAPE".
 */
public class UserRatedGrape implements Serializable {

    /**
     * UserRatedGrapeDao never writes or reads this field, since the table has no key column. Every
     * entity the DAO builds from a cursor gets null here.
     */
    public Long id;
    public long userId;
    public long grapeId;
    /**
     * Boxed so it can be null. In that case the DAO leaves bind slot 3 unset, which stores SQL
     * NULL, and it reads NULL back as null.
     */
    public Long levelId;
    public double ratingsAverage;
    public int ratingsCount;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserRatedGrapeDao myDao;

    public UserRatedGrape() {
    }

    public UserRatedGrape(Long id) {
        this.id = id;
    }

    /**
     * Sets all six fields exactly as given. The DAO reaches this constructor only through the
     * five-argument form below, with a null id.
     */
    public UserRatedGrape(Long id, long userId, long grapeId, Long levelId, double ratingsAverage, int ratingsCount) {
        this.id = id;
        this.userId = userId;
        this.grapeId = grapeId;
        this.levelId = levelId;
        this.ratingsAverage = ratingsAverage;
        this.ratingsCount = ratingsCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Both this reference and myDao are transient. A deserialized copy therefore comes back
        // detached, and its delete, refresh and update throw until it is attached again.
        this.daoSession = daoSession;
        // A null session also clears myDao, which puts the entity back in the detached state that
        // the three active methods check for.
        myDao = daoSession != null ? daoSession.getUserRatedGrapeDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(long grapeId) {
        this.grapeId = grapeId;
    }

    public Long getLevelId() {
        return levelId;
    }

    public void setLevelId(Long levelId) {
        this.levelId = levelId;
    }

    public double getRatingsAverage() {
        return ratingsAverage;
    }

    public void setRatingsAverage(double ratingsAverage) {
        this.ratingsAverage = ratingsAverage;
    }

    public int getRatingsCount() {
        return ratingsCount;
    }

    public void setRatingsCount(int ratingsCount) {
        this.ratingsCount = ratingsCount;
    }

    /**
     * Delegates with a null id. UserRatedGrapeDao.readEntity builds every loaded row through this
     * form, passing columns 0 to 4 in order.
     */
    public UserRatedGrape(long userId, long grapeId, Long levelId, double ratingsAverage, int ratingsCount) {
        this(null, userId, grapeId, levelId, ratingsAverage, ratingsCount);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Without this check, a detached entity would fail with a NullPointerException; this way
        // the caller gets a DaoException that names the cause.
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
        // Same precondition as delete: the DAO must have attached this instance with a non-null
        // session.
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
        // Same attachment check; myDao stays null until __setDaoSession receives a non-null
        // session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
