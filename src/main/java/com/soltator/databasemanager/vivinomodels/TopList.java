/*
 * Holds one top list row with its scalar columns and two lazily loaded relations: the cover image,
 * found by image_id, and the author, found by author_id. The DAO attaches each entity through
 * __setDaoSession, and that session is what getWineImage and getLocalAuthor load through and what
 * delete, refresh and update need; a detached entity throws DaoException from all five. The
 * relation setters keep each cached object, its foreign-key field and its resolved key in step, so
 * the next getter call finds the key unchanged and skips the query.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TOP_LIST".
 */
public class TopList implements Serializable {

    public long id;
    public String name;
    public String seo_name;
    public String description;
    public String short_description;
    /**
     * Primitive, to match the NOT NULL LEVEL column; it is 0 unless set.
     */
    public int level;
    public String country;
    public String state;
    public String image_id;
    public Long author_id;

    public WineImage wineImage;
    /**
     * The key the cached wineImage was loaded for. Because it is transient, it is null after
     * deserialization, which forces a reload, and that reload throws while daoSession is also
     * null.
     */
    private transient String wineImage__resolvedKey;
    public User localAuthor;
    private transient Long localAuthor__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TopListDao myDao;

    public TopList() {
    }

    public TopList(long id, String name, String seo_name, String description, String short_description, int level, String country, String state, String image_id, Long author_id) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.description = description;
        this.short_description = short_description;
        this.level = level;
        this.country = country;
        this.state = state;
        this.image_id = image_id;
        this.author_id = author_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTopListDao() : null;
    }

    /**
     * Boxes the primitive id, so the result is never null.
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

    public String getShort_description() {
        return short_description;
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(Long author_id) {
        this.author_id = author_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        String __key = this.image_id;
        // Reloads when nothing has been resolved yet, or when the resolved key is not the same
        // reference as image_id; a null image_id therefore reloads on every call.
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            WineImage wineImageNew = targetDao.load(__key);
            // The load runs outside the lock; only the two assignments are locked, so the cached
            // image and its key are set together.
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
            // Example: an image whose location is L sets image_id and the resolved key to L, so
            // getWineImage then returns this object without a query; a null image clears both. The
            // database changes only when update is called.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public User getLocalAuthor() {
        Long __key = this.author_id;
        // Same check as getWineImage: a null author_id, or a Long that is not the same reference
        // as the resolved key, triggers a load through the user DAO.
        if (localAuthor__resolvedKey == null || localAuthor__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User localAuthorNew = targetDao.load(__key);
            synchronized (this) {
                localAuthor = localAuthorNew;
                localAuthor__resolvedKey = __key;
            }
        }
        return localAuthor;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocalAuthor(User localAuthor) {
        synchronized (this) {
            this.localAuthor = localAuthor;
            // The author's id becomes both author_id and the resolved key, so the next
            // getLocalAuthor returns this user without loading.
            author_id = localAuthor == null ? null : localAuthor.getId();
            localAuthor__resolvedKey = author_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session, so an entity built with
        // new and never attached fails here.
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
