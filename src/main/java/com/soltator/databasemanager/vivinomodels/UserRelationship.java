package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_RELATIONSHIP".
 */
public class UserRelationship implements Serializable {

    public Long id;
    public boolean is_followed_by_me;
    public boolean follow_requested;
    public boolean ignored_my_follow_request;
    public boolean is_blocked_by_me;
    /** Read from the API response only; not a column of the table. */
    public boolean is_following_me;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserRelationshipDao myDao;

    public UserRelationship() {
    }

    public UserRelationship(Long id) {
        this.id = id;
    }

    public UserRelationship(Long id, boolean is_followed_by_me, boolean follow_requested, boolean ignored_my_follow_request, boolean is_blocked_by_me) {
        this.id = id;
        this.is_followed_by_me = is_followed_by_me;
        this.follow_requested = follow_requested;
        this.ignored_my_follow_request = ignored_my_follow_request;
        this.is_blocked_by_me = is_blocked_by_me;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getUserRelationshipDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIs_following_me() {
        return is_following_me;
    }

    public boolean getIs_followed_by_me() {
        return is_followed_by_me;
    }

    public void setIs_followed_by_me(boolean is_followed_by_me) {
        this.is_followed_by_me = is_followed_by_me;
    }

    public boolean getFollow_requested() {
        return follow_requested;
    }

    public void setFollow_requested(boolean follow_requested) {
        this.follow_requested = follow_requested;
    }

    public boolean getIgnored_my_follow_request() {
        return ignored_my_follow_request;
    }

    public void setIgnored_my_follow_request(boolean ignored_my_follow_request) {
        this.ignored_my_follow_request = ignored_my_follow_request;
    }

    public boolean getIs_blocked_by_me() {
        return is_blocked_by_me;
    }

    public void setIs_blocked_by_me(boolean is_blocked_by_me) {
        this.is_blocked_by_me = is_blocked_by_me;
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
