/*
 * Holds one WINERY_SPONSORSHIP row: a numeric key, a winery id and four nullable text fields, one
 * of which, image_id, is the key of a WineImage. The image is fetched lazily through the attached
 * DaoSession and cached together with the key it was loaded for, so a changed image_id leads to a
 * fresh load on the next access. The DAO sets the session when it hands the entity out; until then
 * the relation getter and delete, refresh and update throw DaoException. The session, the DAO and
 * the resolved key are transient, so they do not survive serialization.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINERY_SPONSORSHIP".
 */
public class WinerySponsorship implements Serializable {

    public long id;
    public long wineryId;
    /**
     * Key of the related WineImage; setWineImage fills it from the image's location, and null
     * means no image.
     */
    public String image_id;
    public String language;
    public String extract;
    public String content;

    public WineImage wineImage;
    /**
     * The image_id value that wineImage was last resolved for; null means nothing has been
     * resolved yet.
     */
    private transient String wineImage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WinerySponsorshipDao myDao;

    public WinerySponsorship() {
    }

    public WinerySponsorship(long id, long wineryId, String image_id, String language, String extract, String content) {
        this.id = id;
        this.wineryId = wineryId;
        this.image_id = image_id;
        this.language = language;
        this.extract = extract;
        this.content = content;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWinerySponsorshipDao() : null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getWineryId() {
        return wineryId;
    }

    public void setWineryId(long wineryId) {
        this.wineryId = wineryId;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getExtract() {
        return extract;
    }

    public void setExtract(String extract) {
        this.extract = extract;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Reloads when nothing has been resolved yet or when the stored key is not the current
        // image_id reference, so assigning a new image_id leads to a new lookup on the next call.
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The load runs outside the lock; only the two field writes below are synchronized, so
            // wineImage and its resolved key change together.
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
            // Keeps the key in step with the object: an image's location is copied into image_id,
            // and null clears both, so the getter does not reload until image_id changes.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity that was merely constructed fails
        // here.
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
