package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "NOTIFICATION_PARAMETERS".
 */
public class NotificationParameters implements Serializable {

    public Long id;
    public Long activity_id;
    public Long vintage_id;
    public Long user_vintage_id;
    public Long cart_id;
    public Long club_id;

    public Activity activity;
    private transient Long activity__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NotificationParametersDao myDao;

    public NotificationParameters() {
    }

    public NotificationParameters(Long id) {
        this.id = id;
    }

    public NotificationParameters(Long id, Long activity_id, Long vintage_id, Long user_vintage_id, Long cart_id, Long club_id) {
        this.id = id;
        this.activity_id = activity_id;
        this.vintage_id = vintage_id;
        this.user_vintage_id = user_vintage_id;
        this.cart_id = cart_id;
        this.club_id = club_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getNotificationParametersDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(Long activity_id) {
        this.activity_id = activity_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public Long getCart_id() {
        return cart_id;
    }

    public void setCart_id(Long cart_id) {
        this.cart_id = cart_id;
    }

    public Long getClub_id() {
        return club_id;
    }

    public void setClub_id(Long club_id) {
        this.club_id = club_id;
    }

    /** To-one relationship, resolved on first access. */
    public Activity getActivity() {
        Long __key = this.activity_id;
        if (activity__resolvedKey == null || activity__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ActivityDao targetDao = daoSession.getActivityDao();
            Activity activityNew = targetDao.load(__key);
            synchronized (this) {
                activity = activityNew;
                activity__resolvedKey = __key;
            }
        }
        return activity;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setActivity(Activity activity) {
        synchronized (this) {
            this.activity = activity;
            activity_id = activity == null ? null : activity.getId();
            activity__resolvedKey = activity_id;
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
