/*
 * Holds one MERCHANT row as a greenDAO entity: a primitive long id, nullable text and discount
 * fields, and a lazily loaded WineImage. image_id is the foreign key. getWineImage loads the image
 * for that key through the session's WineImageDao and caches it together with the key it used.
 * setWineImage sets both the image and image_id from the image's location. The transient session
 * and DAO are set by __setDaoSession when a DAO attaches the entity; the lazy load, delete,
 * refresh and update need them and throw DaoException without them.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "MERCHANT".
 */
public class Merchant implements Serializable {

    /**
     * Primitive, so a new Merchant has id 0 until it is set; MerchantDao always binds it.
     */
    public long id;
    public String name;
    public String state;
    public String status;
    public String image_id;
    public Float discountAmount;

    /**
     * Cached image for image_id; it is filled only when getWineImage loads it or setWineImage
     * assigns it, so read it through getWineImage.
     */
    public WineImage wineImage;
    /**
     * The image_id value the cached wineImage belongs to; null means nothing has been resolved
     * yet.
     */
    private transient String wineImage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MerchantDao myDao;

    public Merchant() {
    }

    public Merchant(long id, String name, String state, String status, String image_id, Float discountAmount) {
        this.id = id;
        this.name = name;
        this.state = state;
        this.status = status;
        this.image_id = image_id;
        this.discountAmount = discountAmount;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMerchantDao() : null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Float getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(Float discountAmount) {
        this.discountAmount = discountAmount;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Reloads only when nothing has been resolved yet or image_id is not the same String
        // object as the one last resolved; otherwise the cached image is returned without touching
        // the database.
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // Yields null when no WineImage has this key, and that null is cached like any other
            // result.
            WineImage wineImageNew = targetDao.load(__key);
            // Image and key are stored together under the entity's lock, so another thread sees a
            // matching pair.
            synchronized (this) {
                wineImage = wineImageNew;
                wineImage__resolvedKey = __key;
            }
        }
        return wineImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            // The key comes from the image's location, so assigning a WineImage also rewrites
            // image_id; passing null clears both.
            image_id = wineImage == null ? null : wineImage.getLocation();
            // Marks the new key as resolved, so the next getWineImage returns this image without a
            // load.
            wineImage__resolvedKey = image_id;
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
