package com.soltator.databasemanager.vivinomodels;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "DISH".
 */
public class Dish {

    /**
     * The id and the session fields are separate. setId changes only the field, not the link to
     * any database row.
     */
    private Long id;
    private Long dishId;
    private String name;
    private Date updatedAt;
    private String imageUrl;

    /**
     * Transient, so a deserialized Dish has no session and its delete, update and refresh throw
     * until it is attached again.
     */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DishDao myDao;

    /**
     * No-argument constructor, leaving every field null and the entity detached.
     */
    public Dish() {
    }

    public Dish(Long id, Long dishId, String name, Date updatedAt, String imageUrl) {
        this.id = id;
        this.dishId = dishId;
        this.name = name;
        this.updatedAt = updatedAt;
        this.imageUrl = imageUrl;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Caches the DAO once, so later session changes take effect only through another call
        // here.
        myDao = daoSession != null ? daoSession.getDishDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDishId() {
        return dishId;
    }

    public void setDishId(Long dishId) {
        this.dishId = dishId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // The check stops a detached Dish, such as one built with a constructor and never loaded
        // or inserted, from reaching a null DAO.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
