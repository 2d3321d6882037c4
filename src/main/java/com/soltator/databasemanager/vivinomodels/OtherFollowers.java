/*
 * Holds one row of OTHER_FOLLOWERS: ids, display fields, two flags and two enum states. The fields
 * are public and are also reached through the getters and setters that OtherFollowersDao uses to
 * bind and fill them. Once the DAO attaches the entity through __setDaoSession, delete, refresh
 * and update forward to that DAO. The session and DAO references are transient, so a serialized
 * and restored copy has neither, and those calls throw DaoException until the copy is attached
 * again.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "OTHER_FOLLOWERS".
 */
public class OtherFollowers implements Serializable {

    /**
     * The row key, which is null until the entity is first inserted; after that, the DAO writes
     * the assigned rowid here.
     */
    public Long id;
    public Long user_id;
    public Long friend_soltatorId;
    public String alias;
    public String icon_url;
    /**
     * A primitive, so it is false when unset and is written as 0 or 1.
     */
    public boolean is_follow;
    /**
     * Stored as text through a converter in OtherFollowersDao, and a null value is kept as SQL
     * NULL.
     */
    public RequestStatusType request_status;
    public FollowersType type;
    public boolean is_premium;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient OtherFollowersDao myDao;

    /**
     * Leaves every reference field null and both flags false.
     */
    public OtherFollowers() {
    }

    public OtherFollowers(Long id) {
        this.id = id;
    }

    /**
     * The parameter order matches the table's column order, which readEntity relies on when it
     * builds an entity from a cursor.
     */
    public OtherFollowers(Long id, Long user_id, Long friend_soltatorId, String alias, String icon_url, boolean is_follow, RequestStatusType request_status, FollowersType type, boolean is_premium) {
        this.id = id;
        this.user_id = user_id;
        this.friend_soltatorId = friend_soltatorId;
        this.alias = alias;
        this.icon_url = icon_url;
        this.is_follow = is_follow;
        this.request_status = request_status;
        this.type = type;
        this.is_premium = is_premium;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches the entity by also clearing myDao.
        myDao = daoSession != null ? daoSession.getOtherFollowersDao() : null;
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

    public Long getFriend_soltatorId() {
        return friend_soltatorId;
    }

    public void setFriend_soltatorId(Long friend_soltatorId) {
        this.friend_soltatorId = friend_soltatorId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public boolean getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(boolean is_follow) {
        this.is_follow = is_follow;
    }

    public RequestStatusType getRequest_status() {
        return request_status;
    }

    public void setRequest_status(RequestStatusType request_status) {
        this.request_status = request_status;
    }

    public FollowersType getType() {
        return type;
    }

    public void setType(FollowersType type) {
        this.type = type;
    }

    public boolean getIs_premium() {
        return is_premium;
    }

    public void setIs_premium(boolean is_premium) {
        this.is_premium = is_premium;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null before attachment, after __setDaoSession(null) and after deserialization.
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
        // Reloads the fields from the row with the same id.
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
        // Writes the fields to the row matching id.
        myDao.update(this);
    }

}
