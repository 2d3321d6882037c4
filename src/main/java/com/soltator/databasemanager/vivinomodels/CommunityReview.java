package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "COMMUNITY_REVIEW".
 */
public class CommunityReview {

    public Long id;
    public long reviewId;
    public long wineId;

    private Review review;
    private transient Long review__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CommunityReviewDao myDao;

    public CommunityReview() {
    }

    public CommunityReview(Long id) {
        this.id = id;
    }

    public CommunityReview(Long id, long reviewId, long wineId) {
        this.id = id;
        this.reviewId = reviewId;
        this.wineId = wineId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCommunityReviewDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getReviewId() {
        return reviewId;
    }

    public void setReviewId(long reviewId) {
        this.reviewId = reviewId;
    }

    public long getWineId() {
        return wineId;
    }

    public void setWineId(long wineId) {
        this.wineId = wineId;
    }

    /** To-one relationship, resolved on first access. */
    public Review getReview() {
        long __key = this.reviewId;
        if (review__resolvedKey == null || !review__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            Review reviewNew = targetDao.load(__key);
            synchronized (this) {
                review = reviewNew;
                review__resolvedKey = __key;
            }
        }
        return review;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview(Review review) {
        if (review == null) {
            throw new DaoException("To-one property 'reviewId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.review = review;
            reviewId = review.getLocal_id();
            review__resolvedKey = reviewId;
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
