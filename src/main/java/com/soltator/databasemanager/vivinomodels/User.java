/*
 * Stores a user profile row for greenDAO, along with four to-one links that are loaded lazily. The
 * user relationship and the user statistics are both keyed by this user's id, and the profile
 * image and the background image are keyed by image_id and background_image_id. Each link caches
 * the loaded object next to the key it was loaded for, and it queries again only when that key
 * changes. The relation getters and delete, refresh and update need a session attached through
 * __setDaoSession first, and they throw DaoException without one. toUserAnalysis combines the
 * statistics row with purchase_order_count.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.UserRanking;
import com.soltator.databasemanager.othermodels.UserVisibility;

import java.io.Serializable;

import app.useranalysis.UserAnalysisModel;

import org.greenrobot.greendao.DaoException;

public class User implements Serializable {

    /**
     * The session, the DAO and every cached key are transient, so they are not serialized; a
     * deserialized User is detached until __setDaoSession is called again.
     */
    private static final long serialVersionUID = 1116472456722776147L;
    private Long id;
    private String seo_name;
    private String alias;
    private boolean is_featured;
    private String image_id;
    
    private UserRelationship userRelationship;
    /**
     * Holds the id that userRelationship was loaded for; null means the link has not been resolved
     * yet, so the next getter call queries.
     */
    private transient Long userRelationship__resolvedKey;

    
    private WineImage wineImage;
    private transient String wineImage__resolvedKey;

    private String bio;
    private String website;
    /** Used for active entity operations. */
    private transient UserDao myDao;

    private Address address;
    /**
     * Boxed, so it may be null, and toUserAnalysis passes it on unchanged.
     */
    private Integer purchase_order_count;
    private UserVisibility visibility;
    private UserStatistics userStatistics;
    private transient Long userStatistics__resolvedKey;


    private UserRanking ranking;
    private String background_image_id;

    
    private WineImage backgroundImage;
    private transient String backgroundImage__resolvedKey;

    private String language;
    private boolean is_premium;
    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public User() {
    }

    /**
     * Sets only column values; the relation caches and the session stay null, so the first getter
     * call on an attached entity loads from the database.
     */
    public User(Long id, String seo_name, String alias, boolean is_featured, String image_id, String bio, String website, Address address, Integer purchase_order_count, UserVisibility visibility, UserRanking ranking, String background_image_id, String language, boolean is_premium) {
        this.id = id;
        this.seo_name = seo_name;
        this.alias = alias;
        this.is_featured = is_featured;
        this.image_id = image_id;
        this.bio = bio;
        this.website = website;
        this.address = address;
        this.purchase_order_count = purchase_order_count;
        this.visibility = visibility;
        this.ranking = ranking;
        this.background_image_id = background_image_id;
        this.language = language;
        this.is_premium = is_premium;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The entity DAO is derived from the session, so passing null detaches the entity for both
        // relation loading and delete, refresh and update.
        myDao = daoSession != null ? daoSession.getUserDao() : null;
    }

    public Address getAddress() {
        return address;
    }

    public String getAlias() {
        return alias;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // The image is reloaded when no key has been cached yet or when the cached key is not the
        // same as background_image_id.
        if (backgroundImage__resolvedKey == null || backgroundImage__resolvedKey != __key) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // With a null key the cached key stays null, so every call queries again; with a
            // non-null key the result is cached even when load returns null, and the next call
            // returns it without a query.
            WineImage backgroundImageNew = targetDao.load(__key);
            // Only the two assignments are locked, so the cached object and its key change
            // together; the load itself runs outside the lock.
            synchronized (this) {
                backgroundImage = backgroundImageNew;
            	backgroundImage__resolvedKey = __key;
            }
        }
        return backgroundImage;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public String getBio() {
        return bio;
    }

    public Long getId() {
        return id;
    }

    public String getImage_id() {
        return image_id;
    }

    public boolean getIs_featured() {
        return is_featured;
    }

    public boolean getIs_premium() {
        return is_premium;
    }

    public String getLanguage() {
        return language;
    }

    public Integer getPurchase_order_count() {
        return purchase_order_count;
    }

    public UserRanking getRanking() {
        return ranking;
    }

    public String getSeo_name() {
        return seo_name;
    }

    /** To-one relationship, resolved on first access. */
    public UserRelationship getUserRelationship() {
        // Keyed by this user's own id, the same key that getUserStatistics uses.
        Long __key = this.id;
        // Long keys are compared with equals, so a separately boxed but equal id does not force a
        // reload.
        if (userRelationship__resolvedKey == null || !userRelationship__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserRelationshipDao targetDao = daoSession.getUserRelationshipDao();
            UserRelationship userRelationshipNew = targetDao.load(__key);
            synchronized (this) {
                userRelationship = userRelationshipNew;
            	userRelationship__resolvedKey = __key;
            }
        }
        return userRelationship;
    }

    /** To-one relationship, resolved on first access. */
    public UserStatistics getUserStatistics() {
        Long __key = this.id;
        if (userStatistics__resolvedKey == null || !userStatistics__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserStatisticsDao targetDao = daoSession.getUserStatisticsDao();
            UserStatistics userStatisticsNew = targetDao.load(__key);
            synchronized (this) {
                userStatistics = userStatisticsNew;
            	userStatistics__resolvedKey = __key;
            }
        }
        return userStatistics;
    }

    public UserVisibility getVisibility() {
        return visibility;
    }

    public String getWebsite() {
        return website;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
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

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)} (entity). */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes by the primary key that the DAO reads from this entity.
        myDao.delete(this);
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)} (entity). */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Overwrites this object's column fields with the row currently stored under its key.
        myDao.refresh(this);
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /** To-one relationship, set key for resolution next time. */
    public void setBackgroundImage(WineImage backgroundImage) {
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            // Setting the image also rewrites background_image_id from the image's location and
            // marks it as resolved, so the next getter call returns this object without a query;
            // null clears both.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setIs_featured(boolean is_featured) {
        this.is_featured = is_featured;
    }

    public void setIs_premium(boolean is_premium) {
        this.is_premium = is_premium;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setPurchase_order_count(Integer purchase_order_count) {
        this.purchase_order_count = purchase_order_count;
    }

    public void setRanking(UserRanking ranking) {
        this.ranking = ranking;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    /** To-one relationship, set key for resolution next time. */
    public void setUserRelationship(UserRelationship userRelationship) {
        synchronized (this) {
            this.userRelationship = userRelationship;
            // Assigning a relationship replaces this user's id with the relationship's id; because
            // getUserStatistics shares that key, its cached row is reloaded on the next access if
            // the id changed.
            id = userRelationship == null ? null : userRelationship.getId();
            userRelationship__resolvedKey = id;
        }
    }

    /** To-one relationship, set key for resolution next time. */
    public void setUserStatistics(UserStatistics userStatistics) {
        synchronized (this) {
            this.userStatistics = userStatistics;
            // Like setUserRelationship, this overwrites id, which is also the key of the
            // relationship link.
            id = userStatistics == null ? null : userStatistics.getId();
            userStatistics__resolvedKey = id;
        }
    }

    public void setVisibility(UserVisibility visibility) {
        this.visibility = visibility;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    /** To-one relationship, set key for resolution next time. */
    public void setWineImage(WineImage wineImage) {
        synchronized (this) {
            this.wineImage = wineImage;
            // image_id is taken from the image's location, so both image links use the location as
            // their key.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    public UserAnalysisModel toUserAnalysis() {
        // Returns null when no statistics row exists; later calls in this method return the cached
        // row while id stays the same, and a detached entity throws DaoException here.
        if (getUserStatistics() != null) {
            return new UserAnalysisModel(getUserStatistics().getRatings_count(),
                    getUserStatistics().getReviews_count(), this.purchase_order_count,
                    getUserStatistics().getWishlist_count(), getUserStatistics().getUser_vintages_count());
        }
        return null;
    }

    /** Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)} (entity). */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Writes every current column value to the row that has this entity's key.
        myDao.update(this);
    }

}
