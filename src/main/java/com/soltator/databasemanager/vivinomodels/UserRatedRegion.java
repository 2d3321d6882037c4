/*
 * Holds one row of USER_RATED_REGION as a serializable object: a user id, a region id, an optional
 * level id, a double average and an int count. UserRatedRegionDao creates these from cursor rows
 * and stores their five persisted fields. When the DAO attaches an instance, it hands over its
 * session, and the instance keeps the UserRatedRegionDao taken from that session. delete, refresh
 * and update use that DAO and throw DaoException while it is absent. The id field is never stored
 * or loaded by the DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_RATED_REGION".
 */
public class UserRatedRegion implements Serializable {

    /**
     * Memory-only: UserRatedRegionDao has no key column, binds only userId through ratingsCount,
     * and leaves this null on every entity it reads.
     */
    public Long id;
    public long userId;
    public long regionId;
    /**
     * Nullable. A null leaves bind index 3 empty, so the row gets SQL NULL, and a NULL column
     * reads back as null.
     */
    public Long levelId;
    public double ratingsAverage;
    public int ratingsCount;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserRatedRegionDao myDao;

    public UserRatedRegion() {
    }

    public UserRatedRegion(Long id) {
        this.id = id;
    }

    /**
     * Assigns all six fields unchanged. The DAO reaches this constructor only through the
     * five-argument form below, which passes null for id.
     */
    public UserRatedRegion(Long id, long userId, long regionId, Long levelId, double ratingsAverage, int ratingsCount) {
        this.id = id;
        this.userId = userId;
        this.regionId = regionId;
        this.levelId = levelId;
        this.ratingsAverage = ratingsAverage;
        this.ratingsCount = ratingsCount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Transient like myDao, so serialization drops both. A deserialized copy is detached until
        // attached again.
        this.daoSession = daoSession;
        // Passing null also clears myDao, so delete, refresh and update throw from then on.
        myDao = daoSession != null ? daoSession.getUserRatedRegionDao() : null;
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

    public long getRegionId() {
        return regionId;
    }

    public void setRegionId(long regionId) {
        this.regionId = regionId;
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
     * Delegates with a null id. This is the constructor UserRatedRegionDao.readEntity uses, with
     * columns 0 to 4 in this order.
     */
    public UserRatedRegion(long userId, long regionId, Long levelId, double ratingsAverage, int ratingsCount) {
        this(null, userId, regionId, levelId, ratingsAverage, ratingsCount);
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Turns the use of an unattached entity into a DaoException instead of a
        // NullPointerException on myDao.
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
        // Requires that the DAO has attached this instance with a non-null session.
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
        // Same attachment precondition as delete and refresh.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

}
