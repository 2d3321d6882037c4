package com.soltator.databasemanager.vivinomodels;

import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SMART_ORDER".
 */
public class SmartOrder {

    public Long id;
    public Date interactionDate;
    public String type;
    public float weight;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient SmartOrderDao myDao;

    public SmartOrder() {
    }

    public SmartOrder(Long id) {
        this.id = id;
    }

    /** A new row for a section, stored under the section's name, with no weight yet. */
    public SmartOrder(Date interactionDate, app.useranalysis.SectionType2 section) {
        this.interactionDate = interactionDate;
        this.type = section.name();
    }

    public SmartOrder(Long id, Date interactionDate, String type, float weight) {
        this.id = id;
        this.interactionDate = interactionDate;
        this.type = type;
        this.weight = weight;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getSmartOrderDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Date getInteractionDate() {
        return interactionDate;
    }

    public void setInteractionDate(Date interactionDate) {
        this.interactionDate = interactionDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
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
