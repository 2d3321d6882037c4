/*
 * Holds one REGION row as public fields and lazily resolves two to-one links through the DAO
 * session: the background image, keyed by background_image_id, and the parent region, keyed by
 * parent_id. Each link getter caches the loaded object with the key it was loaded for. It reloads
 * only when no key is cached or the cached key is not the same object as the field. Each link
 * setter stores the object and its key in one synchronized step. The link getters and delete,
 * refresh and update need a session attached by the DAO and throw DaoException without one.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "REGION".
 */
public class Region implements Serializable {

    /**
     * A primitive long, so every Region has a key; a new object that never set it carries 0.
     */
    public long id;
    public String name;
    public String seo_name;
    public String country;
    /**
     * Key of another row in this same REGION table, looked up by getParent.
     */
    public Long parent_id;
    /**
     * Key of the WineImage row loaded by getWineImage; setWineImage fills it from the image's
     * getLocation value.
     */
    public String background_image_id;
    public int sub_regions_count;

    public WineImage wineImage;
    /**
     * Transient, like the session fields, so a deserialized Region has neither a session nor a
     * cached key and must be reattached before its link getters work.
     */
    private transient String wineImage__resolvedKey;
    public Region parent;
    private transient Long parent__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient RegionDao myDao;

    public Region() {
    }

    public Region(long id, String name, String seo_name, String country, Long parent_id, String background_image_id, int sub_regions_count) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.country = country;
        this.parent_id = parent_id;
        this.background_image_id = background_image_id;
        this.sub_regions_count = sub_regions_count;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getRegionDao() : null;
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

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Long getParent_id() {
        return parent_id;
    }

    public void setParent_id(Long parent_id) {
        this.parent_id = parent_id;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public int getSub_regions_count() {
        return sub_regions_count;
    }

    public void setSub_regions_count(int sub_regions_count) {
        this.sub_regions_count = sub_regions_count;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.background_image_id;
        // Goes to the DAO when nothing is cached or the cached key is not the same object as
        // background_image_id. While background_image_id is null the cached key stays null, so
        // every call reaches the DAO.
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The load runs outside the lock; only storing the result and its key is synchronized,
            // so the two fields are written as a pair.
            WineImage wineImageNew = targetDao.load(__key);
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
            // Keeps the foreign key consistent with the object. Passing null clears
            // background_image_id; passing an image copies its location into it and marks that key
            // as resolved, so the next getWineImage does not load again.
            background_image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = background_image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Region getParent() {
        Long __key = this.parent_id;
        // Same caching rule as getWineImage, keyed by parent_id; the parent is loaded through
        // RegionDao, the DAO of this same class.
        if (parent__resolvedKey == null || parent__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            Region parentNew = targetDao.load(__key);
            synchronized (this) {
                parent = parentNew;
                parent__resolvedKey = __key;
            }
        }
        return parent;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setParent(Region parent) {
        synchronized (this) {
            this.parent = parent;
            // parent.getId() is a primitive long boxed into parent_id; passing null clears the
            // link.
            parent_id = parent == null ? null : parent.getId();
            parent__resolvedKey = parent_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session, so a Region built with new
        // and never attached fails here.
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
