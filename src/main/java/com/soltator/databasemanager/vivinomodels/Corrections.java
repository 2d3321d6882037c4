/*
 * Holds one row of the CORRECTIONS table, keyed by userVintageId: a user vintage's corrected year,
 * names, region, country and wine type. CorrectionsDao builds it from cursors and, on attach,
 * passes in the DaoSession through __setDaoSession. That session lets getGrapeList query grapes
 * linked through GrapeToCorrections rows, and lets delete, refresh and update reach
 * CorrectionsDao. An entity without a session throws DaoException from those calls. That includes
 * one just built with a constructor or deserialized, since both session fields are transient. The
 * grape list is cached after its first load until resetGrapeList clears it.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Entity mapped to table "CORRECTIONS".
 */
public class Corrections implements Serializable {

    /**
     * Primary key, and the value grape links are matched against in getGrapeList. Changing it on a
     * loaded entity does not reload grapes already cached.
     */
    public Long userVintageId;
    public String vintage_year;
    public String wine_name;
    public String winery_name;
    public String region_name;
    public String country;
    public WineType wine_type_id;

    /**
     * Lazily filled cache of linked grapes, where null means not yet loaded. CorrectionsDao never
     * writes it to the table.
     */
    public List<Grape> grapeList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CorrectionsDao myDao;

    public Corrections() {
    }

    public Corrections(Long userVintageId) {
        this.userVintageId = userVintageId;
    }

    public Corrections(Long userVintageId, String vintage_year, String wine_name, String winery_name, String region_name, String country, WineType wine_type_id) {
        this.userVintageId = userVintageId;
        this.vintage_year = vintage_year;
        this.wine_name = wine_name;
        this.winery_name = winery_name;
        this.region_name = region_name;
        this.country = country;
        this.wine_type_id = wine_type_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears the DAO as well, so the entity counts as detached again.
        myDao = daoSession != null ? daoSession.getCorrectionsDao() : null;
    }

    public Long getUserVintageId() {
        return userVintageId;
    }

    public void setUserVintageId(Long userVintageId) {
        this.userVintageId = userVintageId;
    }

    public String getVintage_year() {
        return vintage_year;
    }

    public void setVintage_year(String vintage_year) {
        this.vintage_year = vintage_year;
    }

    public String getWine_name() {
        return wine_name;
    }

    public void setWine_name(String wine_name) {
        this.wine_name = wine_name;
    }

    public String getWinery_name() {
        return winery_name;
    }

    public void setWinery_name(String winery_name) {
        this.winery_name = winery_name;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public WineType getWine_type_id() {
        return wine_type_id;
    }

    public void setWine_type_id(WineType wine_type_id) {
        this.wine_type_id = wine_type_id;
    }

    /**
     * To-many relationship through GrapeToCorrections, resolved on first access (and after reset).
     */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueryBuilder<Grape> queryBuilder = daoSession.getGrapeDao().queryBuilder();
            // Joins each Grape's key to GrapeToCorrections.GrapeId and keeps only links whose
            // CorrectionsId equals this entity's key.
            queryBuilder.join(GrapeToCorrections.class, GrapeToCorrectionsDao.Properties.GrapeId).where(GrapeToCorrectionsDao.Properties.CorrectionsId.eq(userVintageId));
            List<Grape> grapeListNew = queryBuilder.list();
            // The query runs outside the lock, so two threads may both load. The lock keeps only
            // the first result, and both callers then return that same list.
            synchronized (this) {
                if (grapeList == null) {
                    grapeList = grapeListNew;
                }
            }
        }
        return grapeList;
    }

    /**
     * Clears the cache so the next getGrapeList call queries again, for example after links are
     * added or removed.
     */
    public synchronized void resetGrapeList() {
        grapeList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checked before each DAO call so a detached entity fails with DaoException rather than a
        // NullPointerException.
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
