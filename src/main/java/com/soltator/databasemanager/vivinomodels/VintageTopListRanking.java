/*
 * Holds one row of VINTAGE_TOP_LIST_RANKING: a vintage's rank in a top list, an optional earlier
 * rank, and a to-one link to the TopList named by topListId. getTopList loads the TopList lazily
 * and caches it together with the key it was loaded for, so changing topListId makes the next call
 * reload it. The relation can be resolved only after the DAO attaches a session through
 * __setDaoSession; on a detached instance, getTopList, delete, refresh and update throw
 * DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "VINTAGE_TOP_LIST_RANKING".
 */
public class VintageTopListRanking implements Serializable {

    public Long id;
    public long vintageId;
    public long topListId;
    public int rank;
    /**
     * Boxed so that a missing earlier rank stays null instead of reading as 0.
     */
    public Integer previous_rank;

    public TopList topList;
    /**
     * Key the cached topList was loaded for; null means nothing has been resolved yet.
     */
    private transient Long topList__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VintageTopListRankingDao myDao;

    public VintageTopListRanking() {
    }

    public VintageTopListRanking(Long id) {
        this.id = id;
    }

    public VintageTopListRanking(Long id, long vintageId, long topListId, int rank, Integer previous_rank) {
        this.id = id;
        this.vintageId = vintageId;
        this.topListId = topListId;
        this.rank = rank;
        this.previous_rank = previous_rank;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getVintageTopListRankingDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getVintageId() {
        return vintageId;
    }

    public void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }

    public long getTopListId() {
        return topListId;
    }

    public void setTopListId(long topListId) {
        this.topListId = topListId;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public Integer getPrevious_rank() {
        return previous_rank;
    }

    public void setPrevious_rank(Integer previous_rank) {
        this.previous_rank = previous_rank;
    }

    /** To-one relationship, resolved on first access. */
    public TopList getTopList() {
        long __key = this.topListId;
        // Example: after list 7 is loaded, setTopListId(9) makes 9 differ from the cached 7, so
        // the next call loads list 9; while the key stays 7 the cached object is returned without
        // a query.
        if (topList__resolvedKey == null || !topList__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TopListDao targetDao = daoSession.getTopListDao();
            // If no TopList row has this key, load returns null, and that null is cached for the
            // key, so later calls return null without querying again.
            TopList topListNew = targetDao.load(__key);
            // The database load runs outside the lock; only the object and its key are assigned
            // together under it.
            synchronized (this) {
                topList = topListNew;
                topList__resolvedKey = __key;
            }
        }
        return topList;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setTopList(TopList topList) {
        if (topList == null) {
            throw new DaoException("To-one property 'topListId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.topList = topList;
            // Copies the list's id into topListId and marks it resolved, so the next getTopList
            // returns this object without loading.
            topListId = topList.getId();
            topList__resolvedKey = topListId;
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
