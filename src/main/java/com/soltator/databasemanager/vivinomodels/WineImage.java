/*
 * Holds a String location plus fifteen Uri fields in variation, bottle and label groups and one
 * placeholder, each read and written through plain getters and setters. A session passed to
 * __setDaoSession makes the entity active, so that delete, refresh and update forward to the
 * session's WineImage DAO. Until a session is set, and again after Java deserialization because
 * both session references are transient, those three calls throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINE_IMAGE".
 */
public class WineImage implements Serializable {

    public String location;
    /**
     * Transient, as Uri is not Serializable: a deserialized image keeps only its location, the key
     * by which its DAO loads the addresses again.
     */
    public transient Uri variation_small;
    /**
     * The variation group has small, medium and large sizes, with square forms only for small and
     * medium.
     */
    public transient Uri variation_large;
    public transient Uri variation_small_square;
    public transient Uri variation_medium;
    public transient Uri variation_medium_square;
    /**
     * The bottle group has a plain and a square form for small and for medium, but only a plain
     * large.
     */
    public transient Uri bottle_large;
    public transient Uri bottle_medium;
    public transient Uri bottle_medium_square;
    public transient Uri bottle_small;
    public transient Uri bottle_small_square;
    /**
     * The label group has no plain small field, only label_small_square, beside large, medium and
     * medium_square.
     */
    public transient Uri label_large;
    public transient Uri label_medium;
    public transient Uri label_medium_square;
    public transient Uri label_small_square;
    public transient Uri placeholder;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineImageDao myDao;

    /**
     * Leaves every field null and the entity detached.
     */
    public WineImage() {
    }

    /**
     * Sets only location; all fifteen Uri fields stay null until they are set or loaded.
     */
    public WineImage(String location) {
        this.location = location;
    }

    /**
     * Parameters follow field declaration order: location, the variation group, then bottle, label
     * and placeholder. Neighbouring arguments share the Uri type, so two swapped arguments still
     * compile.
     */
    public WineImage(String location, Uri variation_small, Uri variation_large, Uri variation_small_square, Uri variation_medium, Uri variation_medium_square, Uri bottle_large, Uri bottle_medium, Uri bottle_medium_square, Uri bottle_small, Uri bottle_small_square, Uri label_large, Uri label_medium, Uri label_medium_square, Uri label_small_square, Uri placeholder) {
        this.location = location;
        this.variation_small = variation_small;
        this.variation_large = variation_large;
        this.variation_small_square = variation_small_square;
        this.variation_medium = variation_medium;
        this.variation_medium_square = variation_medium_square;
        this.bottle_large = bottle_large;
        this.bottle_medium = bottle_medium;
        this.bottle_medium_square = bottle_medium_square;
        this.bottle_small = bottle_small;
        this.bottle_small_square = bottle_small_square;
        this.label_large = label_large;
        this.label_medium = label_medium;
        this.label_medium_square = label_medium_square;
        this.label_small_square = label_small_square;
        this.placeholder = placeholder;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session detaches the entity again, making delete, refresh and update throw;
        // otherwise the DAO is looked up once here and reused by those calls.
        myDao = daoSession != null ? daoSession.getWineImageDao() : null;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Uri getVariation_small() {
        return variation_small;
    }

    public void setVariation_small(Uri variation_small) {
        this.variation_small = variation_small;
    }

    public Uri getVariation_large() {
        return variation_large;
    }

    public void setVariation_large(Uri variation_large) {
        this.variation_large = variation_large;
    }

    public Uri getVariation_small_square() {
        return variation_small_square;
    }

    public void setVariation_small_square(Uri variation_small_square) {
        this.variation_small_square = variation_small_square;
    }

    public Uri getVariation_medium() {
        return variation_medium;
    }

    public void setVariation_medium(Uri variation_medium) {
        this.variation_medium = variation_medium;
    }

    public Uri getVariation_medium_square() {
        return variation_medium_square;
    }

    public void setVariation_medium_square(Uri variation_medium_square) {
        this.variation_medium_square = variation_medium_square;
    }

    public Uri getBottle_large() {
        return bottle_large;
    }

    public void setBottle_large(Uri bottle_large) {
        this.bottle_large = bottle_large;
    }

    public Uri getBottle_medium() {
        return bottle_medium;
    }

    public void setBottle_medium(Uri bottle_medium) {
        this.bottle_medium = bottle_medium;
    }

    public Uri getBottle_medium_square() {
        return bottle_medium_square;
    }

    public void setBottle_medium_square(Uri bottle_medium_square) {
        this.bottle_medium_square = bottle_medium_square;
    }

    public Uri getBottle_small() {
        return bottle_small;
    }

    public void setBottle_small(Uri bottle_small) {
        this.bottle_small = bottle_small;
    }

    public Uri getBottle_small_square() {
        return bottle_small_square;
    }

    public void setBottle_small_square(Uri bottle_small_square) {
        this.bottle_small_square = bottle_small_square;
    }

    public Uri getLabel_large() {
        return label_large;
    }

    public void setLabel_large(Uri label_large) {
        this.label_large = label_large;
    }

    public Uri getLabel_medium() {
        return label_medium;
    }

    public void setLabel_medium(Uri label_medium) {
        this.label_medium = label_medium;
    }

    public Uri getLabel_medium_square() {
        return label_medium_square;
    }

    public void setLabel_medium_square(Uri label_medium_square) {
        this.label_medium_square = label_medium_square;
    }

    public Uri getLabel_small_square() {
        return label_small_square;
    }

    public void setLabel_small_square(Uri label_small_square) {
        this.label_small_square = label_small_square;
    }

    public Uri getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Uri placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // The check comes before any database access, so a detached entity fails at once with a
        // DaoException instead of a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the stored row that matches this entity's key through the attached DAO.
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
        // Reloads the fields from the stored row for this entity's key, so any changes not yet
        // saved in memory are lost.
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
        // Writes the mapped fields of this object back to the row with the same key.
        myDao.update(this);
    }

}
