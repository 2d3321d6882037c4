package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "COUNTRY".
 */
public class Country implements Serializable {

    public String code;
    public String name;
    public String seo_name;
    public int wines_count;
    public int regions_count;
    public Long id;
    /** The country's largest wine region, as the backend sends it; not stored. */
    public Region largestRegion;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CountryDao myDao;

    public Country() {
    }

    public Country(String code) {
        this.code = code;
    }

    public Country(String code, String name, String seo_name, int wines_count, int regions_count, Long id) {
        this.code = code;
        this.name = name;
        this.seo_name = seo_name;
        this.wines_count = wines_count;
        this.regions_count = regions_count;
        this.id = id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getCountryDao() : null;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public int getWines_count() {
        return wines_count;
    }

    public void setWines_count(int wines_count) {
        this.wines_count = wines_count;
    }

    public int getRegions_count() {
        return regions_count;
    }

    public void setRegions_count(int regions_count) {
        this.regions_count = regions_count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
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

    /** Rows read for the same country code are the same country (the regions grouped under it). */
    @Override
    public boolean equals(Object o) {
        return o instanceof Country && java.util.Objects.equals(code, ((Country) o).code);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(code);
    }

}
