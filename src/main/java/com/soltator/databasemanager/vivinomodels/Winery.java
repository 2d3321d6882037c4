/*
 * Holds one winery row in memory and, once attached to a session, loads its related region,
 * statistics, group and two images on demand. WineryDao fills the plain fields from the WINERY
 * table and calls __setDaoSession, which supplies the session the relationship getters load
 * through and the DAO that delete, refresh and update forward to. Each relationship keeps the
 * loaded object beside a remembered key that the getter consults before going to the DAO, and the
 * setters write the object, the key field and the remembered key together under the object's lock.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;
import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "WINERY".
 */
public class Winery implements Serializable {

    /**
     * Primary key; it is also the key used to load the statistics row, and setWineryStatistics
     * overwrites it.
     */
    public long id;
    public String name;
    public String seo_name;
    public String description;
    /**
     * Stored as a single text column; WineryDao converts it with AddressConverter in both
     * directions.
     */
    public Address address;
    public Double latitude;
    public Double longitude;
    /**
     * Foreign key behind getLocal_region; setLocal_region keeps it in step with the cached region.
     */
    public Long region_id;
    public Long winery_group_id;
    /**
     * Location string of a WineImage; getWineImage loads by it and setWineImage writes the image's
     * location here.
     */
    public String image_id;
    public String background_image_id;
    public String backgroundVideo;
    public String twitter;
    public String winemaker;
    public String status;
    /**
     * Raw stored text; getReview_status maps it to a constant, while WineryDao binds this field
     * itself.
     */
    public String review_status;

    /**
     * Each cached related object is paired with a transient key recording which key value it was
     * loaded for. The remembered keys, session and DAO are transient and left out of Java
     * serialization, so a deserialized winery has no session and relationship getters that need a
     * load throw until it is attached again.
     */
    public Region local_region;
    private transient Long local_region__resolvedKey;
    public WineryStatistics wineryStatistics;
    private transient Long wineryStatistics__resolvedKey;
    public WineryGroup wineryGroup;
    private transient Long wineryGroup__resolvedKey;
    public WineImage wineImage;
    private transient String wineImage__resolvedKey;
    public WineImage backgroundImage;
    private transient String backgroundImage__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineryDao myDao;

    public Winery() {
    }

    /**
     * Used by WineryDao.readEntity with arguments in column order 0 to 15; the relationship caches
     * and the session stay unset.
     */
    public Winery(long id, String name, String seo_name, String description, Address address, Double latitude, Double longitude, Long region_id, Long winery_group_id, String image_id, String background_image_id, String backgroundVideo, String twitter, String winemaker, String status, String review_status) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.description = description;
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.region_id = region_id;
        this.winery_group_id = winery_group_id;
        this.image_id = image_id;
        this.background_image_id = background_image_id;
        this.backgroundVideo = backgroundVideo;
        this.twitter = twitter;
        this.winemaker = winemaker;
        this.status = status;
        this.review_status = review_status;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the winery: myDao becomes null, so delete, refresh and update
        // throw, as do relationship getters that need a load.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineryDao() : null;
    }

    /**
     * Boxes the primitive id, so it never returns null.
     */
    public Long getId() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public Long getWinery_group_id() {
        return winery_group_id;
    }

    public void setWinery_group_id(Long winery_group_id) {
        this.winery_group_id = winery_group_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public String getBackgroundVideo() {
        return backgroundVideo;
    }

    public void setBackgroundVideo(String backgroundVideo) {
        this.backgroundVideo = backgroundVideo;
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        this.twitter = twitter;
    }

    public String getWinemaker() {
        return winemaker;
    }

    public void setWinemaker(String winemaker) {
        this.winemaker = winemaker;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** The stored review status by its constant name; null when none or an unknown name is stored. */
    public com.soltator.databasemanager.othermodels.WineryReviewStatus getReview_status() {
        // No stored text gives no constant.
        if (review_status == null) {
            return null;
        }
        // Scans the constants in declaration order and returns the first whose name matches
        // ignoring case, so text differing from a constant's name only in letter case still
        // resolves; any other text gives null while review_status keeps the raw string.
        for (com.soltator.databasemanager.othermodels.WineryReviewStatus status : com.soltator.databasemanager.othermodels.WineryReviewStatus.values()) {
            if (status.name().equalsIgnoreCase(review_status)) {
                return status;
            }
        }
        return null;
    }

    public void setReview_status(String review_status) {
        this.review_status = review_status;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        // The key is read once into a local so the load and the remembered key use the same value
        // even if region_id is changed meanwhile.
        Long __key = this.region_id;
        if (local_region__resolvedKey == null || local_region__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            // The load runs outside the lock; only storing the result and its key is synchronized,
            // so the cached object and the key it belongs to are written together.
            Region local_regionNew = targetDao.load(__key);
            synchronized (this) {
                local_region = local_regionNew;
                local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_region(Region local_region) {
        // The remembered key is set to the same Long object now held in region_id, so the next
        // getLocal_region call returns this region without a load. Passing null clears region_id
        // as well.
        synchronized (this) {
            this.local_region = local_region;
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineryStatistics getWineryStatistics() {
        // The statistics share the winery's primary key. The boxed id is compared with equals, so
        // a remembered 42 against an id of 42 skips the load.
        long __key = this.id;
        if (wineryStatistics__resolvedKey == null || !wineryStatistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryStatisticsDao targetDao = daoSession.getWineryStatisticsDao();
            WineryStatistics wineryStatisticsNew = targetDao.load(__key);
            synchronized (this) {
                wineryStatistics = wineryStatisticsNew;
                wineryStatistics__resolvedKey = __key;
            }
        }
        return wineryStatistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineryStatistics(WineryStatistics wineryStatistics) {
        // id is a primitive and has no null value to fall back on, so null is refused instead of
        // clearing the link.
        if (wineryStatistics == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.wineryStatistics = wineryStatistics;
            // Copies the statistics' id into the winery's own primary key: setting statistics with
            // id 7 makes this winery's id 7, and a later update() addresses row 7.
            id = wineryStatistics.getId();
            wineryStatistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineryGroup getWineryGroup() {
        // Same lazy loading as getLocal_region, keyed by winery_group_id and loaded through the
        // group DAO.
        Long __key = this.winery_group_id;
        if (wineryGroup__resolvedKey == null || wineryGroup__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryGroupDao targetDao = daoSession.getWineryGroupDao();
            WineryGroup wineryGroupNew = targetDao.load(__key);
            synchronized (this) {
                wineryGroup = wineryGroupNew;
                wineryGroup__resolvedKey = __key;
            }
        }
        return wineryGroup;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineryGroup(WineryGroup wineryGroup) {
        synchronized (this) {
            this.wineryGroup = wineryGroup;
            // Clearing the group also clears winery_group_id, so a later update stores NULL in
            // WINERY_GROUP_ID.
            winery_group_id = wineryGroup == null ? null : wineryGroup.getId();
            wineryGroup__resolvedKey = winery_group_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // Images are keyed by a location string rather than a numeric id.
        String __key = this.image_id;
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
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
            // The key comes from the image's location, so image_id ends up null if the given image
            // has no location set.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        // Same as getWineImage but keyed by background_image_id; both images are loaded through
        // the same WineImage DAO.
        String __key = this.background_image_id;
        if (backgroundImage__resolvedKey == null || backgroundImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage backgroundImageNew = targetDao.load(__key);
            synchronized (this) {
                backgroundImage = backgroundImageNew;
                backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setBackgroundImage(WineImage backgroundImage) {
        // Writes the background image's location into background_image_id and remembers it as the
        // resolved key, in one synchronized step.
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is only set through __setDaoSession, which WineryDao.attachEntity calls; a winery
        // built with a constructor and never attached throws here.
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
        // The fields are reread through WineryDao.readEntity, which replaces the column values but
        // leaves the cached related objects and their remembered keys as they were.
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
        // Writes every column from the current fields; null fields become NULL in the row.
        myDao.update(this);
    }

}
