/*
 * Holds one NOTIFICATION row as a greenDAO entity: a nullable local id, a server id, a type
 * number, group and description text, two delivery flags, a creation date and a read flag. Only
 * id, group, description and created can be null; the other fields are primitives and default to 0
 * or false. __setDaoSession runs when a DAO attaches the entity and stores the session and its
 * NotificationDao. delete, refresh and update need that DAO and throw DaoException on a detached
 * entity.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "NOTIFICATION".
 */
public class Notification implements Serializable {

    /**
     * Null until the row has a local key; it is separate from serverId, which is a primitive and
     * never null.
     */
    public Long id;
    public long serverId;
    public int typeId;
    public String group;
    public String description;
    public boolean deliverDevice;
    public boolean deliverEmail;
    /**
     * The getter and setter pass this Date object itself, so changing it afterwards changes the
     * entity.
     */
    public Date created;
    /**
     * Defaults to false for a new Notification.
     */
    public boolean read;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient NotificationDao myDao;

    public Notification() {
    }

    /**
     * Leaves every other field at its default: serverId 0, typeId 0, both delivery flags and read
     * false, and group, description and created null.
     */
    public Notification(Long id) {
        this.id = id;
    }

    public Notification(Long id, long serverId, int typeId, String group, String description, boolean deliverDevice, boolean deliverEmail, Date created, boolean read) {
        this.id = id;
        this.serverId = serverId;
        this.typeId = typeId;
        this.group = group;
        this.description = description;
        this.deliverDevice = deliverDevice;
        this.deliverEmail = deliverEmail;
        this.created = created;
        this.read = read;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both fields and detaches the entity again.
        myDao = daoSession != null ? daoSession.getNotificationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean getDeliverDevice() {
        return deliverDevice;
    }

    public void setDeliverDevice(boolean deliverDevice) {
        this.deliverDevice = deliverDevice;
    }

    public boolean getDeliverEmail() {
        return deliverEmail;
    }

    public void setDeliverEmail(boolean deliverEmail) {
        this.deliverEmail = deliverEmail;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity that was built with a
        // constructor and never attached by a DAO fails here.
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
