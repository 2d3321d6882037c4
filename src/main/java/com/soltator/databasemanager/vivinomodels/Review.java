/*
 * Holds one review as public fields and lazily links it to three other entities through the DAO
 * session: the activity keyed by activityId, the vintage keyed by vintageId and the user keyed by
 * userId. Each link getter caches the loaded object with the key it was loaded for. It goes back
 * to the session only when no key is cached or the cached key is not the same object as the
 * current field. Each link setter writes the object and its key together under the entity's lock.
 * delete, refresh, update and the link getters need a session attached by the DAO and throw
 * DaoException without one.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "REVIEW".
 */
public class Review implements Serializable {

    /**
     * local_id and id are two independent Long identifiers; nothing in this class keeps them in
     * step.
     */
    public Long local_id;
    public Long id;
    public String note;
    /**
     * A primitive float, so a review whose rating was never set holds 0.0 rather than null.
     */
    public float rating;
    public Date created_at;
    public String language;
    public Long user_vintage_id;
    /**
     * vintageId, userId and activityId are the keys the three link getters load by.
     */
    public Long vintageId;
    public Long userId;
    public Long activityId;
    /** JSON array of the flavor matches found in the note, as the backend sends it. */
    public String colorMetadata;

    public Activity review_activity;
    /**
     * The cached keys and the session are transient, so a deserialized Review must be reattached
     * before its link getters work.
     */
    private transient Long review_activity__resolvedKey;
    public Vintage review_vintage;
    private transient Long review_vintage__resolvedKey;
    public User review_user;
    private transient Long review_user__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient ReviewDao myDao;

    public Review() {
    }

    public Review(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Sets every field except colorMetadata, which stays null until set through setColorMetadata
     * or the public field.
     */
    public Review(Long local_id, Long id, String note, float rating, Date created_at, String language, Long user_vintage_id, Long vintageId, Long userId, Long activityId) {
        this.local_id = local_id;
        this.id = id;
        this.note = note;
        this.rating = rating;
        this.created_at = created_at;
        this.language = language;
        this.user_vintage_id = user_vintage_id;
        this.vintageId = vintageId;
        this.userId = userId;
        this.activityId = activityId;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the review: myDao becomes null, and delete, refresh and update
        // then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getReviewDao() : null;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public String getColorMetadata() {
        return colorMetadata;
    }

    public void setColorMetadata(String colorMetadata) {
        this.colorMetadata = colorMetadata;
    }

    /** To-one relationship, resolved on first access. */
    public Activity getReview_activity() {
        Long __key = this.activityId;
        // Goes to ActivityDao when no key is cached or the cached key is not the same object as
        // activityId. While activityId is null the cached key stays null, so every call reaches
        // the DAO.
        if (review_activity__resolvedKey == null || review_activity__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActivityDao targetDao = daoSession.getActivityDao();
            // The load runs outside the lock; only the object and its key are stored under it, so
            // the two fields are written as a pair.
            Activity review_activityNew = targetDao.load(__key);
            synchronized (this) {
                review_activity = review_activityNew;
                review_activity__resolvedKey = __key;
            }
        }
        return review_activity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview_activity(Activity review_activity) {
        synchronized (this) {
            this.review_activity = review_activity;
            // The activity's getId() becomes the new foreign key, and passing null clears
            // activityId. The key is then marked resolved, so the getter does not load again.
            activityId = review_activity == null ? null : review_activity.getId();
            review_activity__resolvedKey = activityId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getReview_vintage() {
        Long __key = this.vintageId;
        // Same rule as getReview_activity, keyed by vintageId and loaded through VintageDao.
        if (review_vintage__resolvedKey == null || review_vintage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            Vintage review_vintageNew = targetDao.load(__key);
            synchronized (this) {
                review_vintage = review_vintageNew;
                review_vintage__resolvedKey = __key;
            }
        }
        return review_vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview_vintage(Vintage review_vintage) {
        synchronized (this) {
            this.review_vintage = review_vintage;
            // As in setReview_activity: the vintage's id becomes vintageId, and null clears it.
            vintageId = review_vintage == null ? null : review_vintage.getId();
            review_vintage__resolvedKey = vintageId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public User getReview_user() {
        Long __key = this.userId;
        // Same rule again, keyed by userId and loaded through UserDao.
        if (review_user__resolvedKey == null || review_user__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User review_userNew = targetDao.load(__key);
            synchronized (this) {
                review_user = review_userNew;
                review_user__resolvedKey = __key;
            }
        }
        return review_user;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setReview_user(User review_user) {
        synchronized (this) {
            this.review_user = review_user;
            userId = review_user == null ? null : review_user.getId();
            review_user__resolvedKey = userId;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is non-null only after __setDaoSession with a session, so a Review created with
        // new and never attached fails here.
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
