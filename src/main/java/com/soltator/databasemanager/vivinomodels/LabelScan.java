/*
 * Holds one row of the label scan table, with the scan's upload and match state and several ids,
 * plus lazily loaded links to a WineImage, a UserVintage and a Vintage. Each to-one getter
 * compares the current foreign key field with the key it last loaded for. If nothing is cached or
 * the keys differ, it asks the DaoSession's DAO for the target and caches the result with that key
 * under the entity's lock. The matching setters go the other way: they copy the target's key into
 * the foreign key field and mark it resolved. delete, refresh, update and the getters all need the
 * entity attached to a session first.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.MatchMessage;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "LABEL_SCAN".
 */
public class LabelScan implements Serializable {

    /**
     * local_id and id are separate fields; setUserVintage reads the target's local_id, while
     * setVintage reads the target's id.
     */
    public Long local_id;
    public Long id;
    public String processing_id;
    public UploadStatus upload_status;
    public MatchStatus match_status;
    public MatchMessage match_message;
    public Long user_id;
    public Long location_id;
    public Long vintage_id;
    public Long user_vintage_id;
    /**
     * Holds the WineImage key, which setWineImage takes from the image's getLocation().
     */
    public String image_id;

    /**
     * Each related object is kept with the key it was loaded for; the resolved keys, session and
     * DAO are transient, so a deserialized scan starts detached and its relation getters throw
     * DaoException.
     */
    public WineImage wineImage;
    private transient String wineImage__resolvedKey;
    public UserVintage userVintage;
    private transient Long userVintage__resolvedKey;
    public Vintage vintage;
    private transient Long vintage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LabelScanDao myDao;

    /**
     * All fields start null here.
     */
    public LabelScan() {
    }

    public LabelScan(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Sets only the stored column fields; relation caches and the session stay empty until the
     * entity is attached.
     */
    public LabelScan(Long local_id, Long id, String processing_id, UploadStatus upload_status, MatchStatus match_status, MatchMessage match_message, Long user_id, Long location_id, Long vintage_id, Long user_vintage_id, String image_id) {
        this.local_id = local_id;
        this.id = id;
        this.processing_id = processing_id;
        this.upload_status = upload_status;
        this.match_status = match_status;
        this.match_message = match_message;
        this.user_id = user_id;
        this.location_id = location_id;
        this.vintage_id = vintage_id;
        this.user_vintage_id = user_vintage_id;
        this.image_id = image_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, after which delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getLabelScanDao() : null;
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

    public String getProcessing_id() {
        return processing_id;
    }

    public void setProcessing_id(String processing_id) {
        this.processing_id = processing_id;
    }

    public UploadStatus getUpload_status() {
        return upload_status;
    }

    public void setUpload_status(UploadStatus upload_status) {
        this.upload_status = upload_status;
    }

    public MatchStatus getMatch_status() {
        return match_status;
    }

    public void setMatch_status(MatchStatus match_status) {
        this.match_status = match_status;
    }

    public MatchMessage getMatch_message() {
        return match_message;
    }

    public void setMatch_message(MatchMessage match_message) {
        this.match_message = match_message;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getLocation_id() {
        return location_id;
    }

    public void setLocation_id(Long location_id) {
        this.location_id = location_id;
    }

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getUser_vintage_id() {
        return user_vintage_id;
    }

    public void setUser_vintage_id(Long user_vintage_id) {
        this.user_vintage_id = user_vintage_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // A null cached key always forces a lookup, so while image_id is null every call goes back
        // to the DAO.
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            // Copied to a local so that the check and the DAO lookup use the same session.
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The load runs outside the lock; only storing the object together with its key is
            // synchronized, so the two are set as a pair.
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
            // For example, an image whose getLocation() returns v sets image_id to v and marks v
            // resolved, so the next getWineImage returns this object without a lookup while
            // image_id is unchanged.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public UserVintage getUserVintage() {
        // Same pattern as getWineImage, keyed by user_vintage_id.
        Long __key = this.user_vintage_id;
        if (userVintage__resolvedKey == null || userVintage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            UserVintage userVintageNew = targetDao.load(__key);
            synchronized (this) {
                userVintage = userVintageNew;
                userVintage__resolvedKey = __key;
            }
        }
        return userVintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setUserVintage(UserVintage userVintage) {
        synchronized (this) {
            this.userVintage = userVintage;
            // The key comes from the target's local_id; passing null clears user_vintage_id.
            user_vintage_id = userVintage == null ? null : userVintage.getLocal_id();
            userVintage__resolvedKey = user_vintage_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getVintage() {
        // Same pattern, keyed by vintage_id.
        Long __key = this.vintage_id;
        if (vintage__resolvedKey == null || vintage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            Vintage vintageNew = targetDao.load(__key);
            synchronized (this) {
                vintage = vintageNew;
                vintage__resolvedKey = __key;
            }
        }
        return vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVintage(Vintage vintage) {
        synchronized (this) {
            this.vintage = vintage;
            // Here the key comes from the target's id field.
            vintage_id = vintage == null ? null : vintage.getId();
            vintage__resolvedKey = vintage_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so a scan built by a constructor and never
        // attached fails here.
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
