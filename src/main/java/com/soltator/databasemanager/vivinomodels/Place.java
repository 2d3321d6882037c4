/*
 * Holds one row of the PLACE table as a mutable object with public fields and matching accessors.
 * PlaceDao fills it from cursor rows, reads it when binding statements, and gives it a session
 * through __setDaoSession. Until that call supplies a non-null session, delete, refresh and update
 * throw DaoException, so an entity can persist itself only after a DAO with a session has attached
 * it.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PLACE".
 */
public class Place implements Serializable {

    /**
     * Primary key column LOCAL_ID; it is null until an insert writes the new row id back through
     * PlaceDao.updateKeyAfterInsert, and it is the value Price.setLocal_location copies into
     * Price.locationId.
     */
    public Long local_id;
    /**
     * Ordinary nullable ID column, separate from local_id; nothing in this class or its DAO uses
     * it as a key.
     */
    public Long id;
    public String name;
    /**
     * Stored as a single text column through PlaceDao's address converter, not as a row in another
     * table.
     */
    public Address address;
    public String category;
    public Double lat;
    public Double lng;
    public String foursquare;
    public String website;
    /**
     * Primitive fields map to NOT NULL columns, so they hold 0 and false rather than null when
     * unset; online is stored as 1 or 0.
     */
    public int bought_vintages_count;
    public boolean online;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PlaceDao myDao;

    public Place() {
    }

    public Place(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Argument order follows the column order 0 to 10 in which PlaceDao.readEntity reads the
     * values.
     */
    public Place(Long local_id, Long id, String name, Address address, String category, Double lat, Double lng, String foursquare, String website, int bought_vintages_count, boolean online) {
        this.local_id = local_id;
        this.id = id;
        this.name = name;
        this.address = address;
        this.category = category;
        this.lat = lat;
        this.lng = lng;
        this.foursquare = foursquare;
        this.website = website;
        this.bought_vintages_count = bought_vintages_count;
        this.online = online;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which puts the entity back in the detached state that
        // makes delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getPlaceDao() : null;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getFoursquare() {
        return foursquare;
    }

    public void setFoursquare(String foursquare) {
        this.foursquare = foursquare;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public int getBought_vintages_count() {
        return bought_vintages_count;
    }

    public void setBought_vintages_count(int bought_vintages_count) {
        this.bought_vintages_count = bought_vintages_count;
    }

    public boolean getOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checked first so that a detached entity fails with a clear DaoException instead of a
        // NullPointerException on the next line.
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
