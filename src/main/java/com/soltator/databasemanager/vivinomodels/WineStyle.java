/*
 * Holds one wine style row and lazily loads its related data through the DaoSession that
 * WineStyleDao.attachEntity hands it. Two to-one links, a region found by region_id and a
 * background image found by background_image_id, are cached together with the key they were loaded
 * for. Three to-many lists, style facts, grape links and foods joined through FoodToWineStyle, are
 * queried by id on first access and kept until their reset method sets them back to null. Every
 * lazy getter and the delete, refresh and update shortcuts throw DaoException while the entity is
 * detached, so __setDaoSession must run with a non-null session first.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.WineType;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Entity mapped to table "WINE_STYLE".
 */
public class WineStyle implements Serializable {

    /**
     * Primitive key: a new instance has id 0 until set, and WineStyleDao binds it on every insert.
     */
    public long id;
    public String name;
    public String seo_name;
    public String regional_name;
    public String varietal_name;
    public String description;
    public String blurb;
    public String country;
    public Long region_id;
    /**
     * Held as a WineType value; WineStyleDao converts it to and from the integer WINE_TYPE_ID
     * column with WineTypeConverter.
     */
    public WineType wine_type_id;
    public String background_image_id;
    public Integer acidity;
    public Integer body;
    public String body_description;

    /**
     * Cache for getLocal_region, meaningful only together with local_region__resolvedKey.
     */
    public Region local_region;
    /**
     * The region_id value local_region was loaded for; transient so it is not serialized, and null
     * forces a load on the next getLocal_region call.
     */
    private transient Long local_region__resolvedKey;
    public WineImage backgroundImage;
    /**
     * The background_image_id value backgroundImage was loaded for; null forces a load on the next
     * getBackgroundImage call.
     */
    private transient String backgroundImage__resolvedKey;
    /**
     * Null means not loaded yet; these lists are filled by their getters and cleared again by the
     * matching reset methods.
     */
    public List<WineStyleFacts> wineStyleFactsList;
    public List<GrapeToWineStyle> grapeToWineStyleList;
    public List<Food> foodList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineStyleDao myDao;

    /**
     * Leaves the entity detached with every relation unloaded.
     */
    public WineStyle() {
    }

    /**
     * Takes the fourteen column values in table order, as WineStyleDao.readEntity passes them;
     * relation caches start empty.
     */
    public WineStyle(long id, String name, String seo_name, String regional_name, String varietal_name, String description, String blurb, String country, Long region_id, WineType wine_type_id, String background_image_id, Integer acidity, Integer body, String body_description) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.regional_name = regional_name;
        this.varietal_name = varietal_name;
        this.description = description;
        this.blurb = blurb;
        this.country = country;
        this.region_id = region_id;
        this.wine_type_id = wine_type_id;
        this.background_image_id = background_image_id;
        this.acidity = acidity;
        this.body = body;
        this.body_description = body_description;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which makes delete, refresh and update throw.
        myDao = daoSession != null ? daoSession.getWineStyleDao() : null;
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

    public String getRegional_name() {
        return regional_name;
    }

    public void setRegional_name(String regional_name) {
        this.regional_name = regional_name;
    }

    public String getVarietal_name() {
        return varietal_name;
    }

    public void setVarietal_name(String varietal_name) {
        this.varietal_name = varietal_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBlurb() {
        return blurb;
    }

    public void setBlurb(String blurb) {
        this.blurb = blurb;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Long getRegion_id() {
        return region_id;
    }

    /**
     * Setting region_id does not clear local_region; getLocal_region checks the cached key against
     * the current one to decide whether to load again.
     */
    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public WineType getWine_type_id() {
        return wine_type_id;
    }

    public void setWine_type_id(WineType wine_type_id) {
        this.wine_type_id = wine_type_id;
    }

    public String getBackground_image_id() {
        return background_image_id;
    }

    public void setBackground_image_id(String background_image_id) {
        this.background_image_id = background_image_id;
    }

    public Integer getAcidity() {
        return acidity;
    }

    public void setAcidity(Integer acidity) {
        this.acidity = acidity;
    }

    public Integer getBody() {
        return body;
    }

    public void setBody(Integer body) {
        this.body = body;
    }

    public String getBody_description() {
        return body_description;
    }

    public void setBody_description(String body_description) {
        this.body_description = body_description;
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        // The key is read once so the load and the cache entry use the same value even if
        // region_id changes meanwhile.
        Long __key = this.region_id;
        // Loads when the cached key is null or != the current key, so a null region_id leads to a
        // load on every call.
        if (local_region__resolvedKey == null || local_region__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
            // load returns null when no region row has this key, so local_region can be null after
            // the call.
            Region local_regionNew = targetDao.load(__key);
            // The database load runs outside the lock; only the two-field cache write is
            // synchronized, so it and setLocal_region cannot interleave between the object and its
            // key.
            synchronized (this) {
                local_region = local_regionNew;
                local_region__resolvedKey = __key;
            }
        }
        return local_region;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_region(Region local_region) {
        synchronized (this) {
            this.local_region = local_region;
            // Keeps the foreign key in step with the object, e.g. a region whose id is 7 sets
            // region_id to 7, and null clears both.
            region_id = local_region == null ? null : local_region.getId();
            // Marking the key as resolved lets getLocal_region return this object without a
            // database load.
            local_region__resolvedKey = region_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getBackgroundImage() {
        String __key = this.background_image_id;
        // Same rule as getLocal_region: a null or different cached key triggers a load through
        // WineImageDao.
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
        synchronized (this) {
            this.backgroundImage = backgroundImage;
            // The image is linked by its location string, so background_image_id holds
            // getLocation(), not a numeric id.
            background_image_id = backgroundImage == null ? null : backgroundImage.getLocation();
            backgroundImage__resolvedKey = background_image_id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<WineStyleFacts> getWineStyleFactsList() {
        // The query runs only while the list is null; an empty result is kept as an empty list and
        // is not queried again until resetWineStyleFactsList.
        if (wineStyleFactsList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleFactsDao targetDao = daoSession.getWineStyleFactsDao();
            // Runs WineStyleFactsDao's query keyed by this style's id.
            List<WineStyleFacts> wineStyleFactsListNew = targetDao._queryWineStyle_WineStyleFactsList(id);
            synchronized (this) {
                // Checked again under the lock so a list stored by another thread after the first
                // check is kept and this result is dropped.
                if (wineStyleFactsList == null) {
                    wineStyleFactsList = wineStyleFactsListNew;
                }
            }
        }
        return wineStyleFactsList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetWineStyleFactsList() {
        // Only clears the cache; the next getWineStyleFactsList call queries again.
        wineStyleFactsList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GrapeToWineStyle> getGrapeToWineStyleList() {
        if (grapeToWineStyleList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeToWineStyleDao targetDao = daoSession.getGrapeToWineStyleDao();
            // Runs GrapeToWineStyleDao's query keyed by this style's id, cached by the same
            // double-checked pattern.
            List<GrapeToWineStyle> grapeToWineStyleListNew = targetDao._queryWineStyle_GrapeToWineStyleList(id);
            synchronized (this) {
                if (grapeToWineStyleList == null) {
                    grapeToWineStyleList = grapeToWineStyleListNew;
                }
            }
        }
        return grapeToWineStyleList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeToWineStyleList() {
        grapeToWineStyleList = null;
    }

    /**
     * To-many relationship through FoodToWineStyle, resolved on first access (and after reset).
     */
    public List<Food> getFoodList() {
        if (foodList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueryBuilder<Food> queryBuilder = daoSession.getFoodDao().queryBuilder();
            // Joins Food to FoodToWineStyle on FoodId and keeps link rows whose StyleId equals
            // this id, so a food with two link rows for this style is listed twice.
            queryBuilder.join(FoodToWineStyle.class, FoodToWineStyleDao.Properties.FoodId).where(FoodToWineStyleDao.Properties.StyleId.eq(id));
            List<Food> foodListNew = queryBuilder.list();
            synchronized (this) {
                if (foodList == null) {
                    foodList = foodListNew;
                }
            }
        }
        return foodList;
    }

    /**
     * Clears the cached foods so the next getFoodList runs the join query again.
     */
    public synchronized void resetFoodList() {
        foodList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Throws while detached, that is, before __setDaoSession has run with a non-null session.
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
        // Writes every column from the current field values through WineStyleDao's bindValues.
        myDao.update(this);
    }

}
