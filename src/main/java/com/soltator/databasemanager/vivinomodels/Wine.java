/*
 * Holds one wine row's column values and lazily loads its related records through an attached
 * DaoSession. Each to-one getter compares the foreign key it last loaded with against the current
 * field, and reloads through the target DAO when they differ. Each to-one setter updates the
 * cached object, the foreign key and the resolved marker together. To-many lists are queried once
 * and cached until their reset method clears them. Relation getters need __setDaoSession to have
 * been called with a non-null session, and delete, refresh and update need it as well; otherwise
 * they throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.othermodels.WineSweetness;
import com.soltator.databasemanager.othermodels.WineType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Entity mapped to table "WINE".
 */
public class Wine implements Serializable {

    /**
     * Primitive primary key, so it is never null. It is also the lookup key for the ranking,
     * statistics, light winery, vintage, grape and food relations.
     */
    public long id;
    public String name;
    public String description;
    public WineType type_id;
    public Long style_id;
    public String image_id;
    public Long region_id;
    public Long winery_id;
    public Long price_average_id;
    public Boolean non_vintage;
    public ArrayList<String> vintage_mask;
    public VintageType vintage_type;
    public WineSweetness sweetness_id;

    public WineImage wineImage;
    /**
     * Each __resolvedKey field records the key value its cached object was loaded for, and null
     * means never loaded. Because these fields are transient, a deserialized copy has them null
     * and reloads on next access; its daoSession is null too, so that access throws.
     */
    private transient String wineImage__resolvedKey;
    public WineRanking wineRanking;
    private transient Long wineRanking__resolvedKey;
    public Price price;
    private transient Long price__resolvedKey;
    public WineStatistics local_statistics;
    private transient Long local_statistics__resolvedKey;
    public Winery local_winery;
    private transient Long local_winery__resolvedKey;
    public WineStyle wineStyle;
    private transient Long wineStyle__resolvedKey;
    public LightWinery lightWinery;
    private transient Long lightWinery__resolvedKey;
    public Region local_region;
    private transient Long local_region__resolvedKey;
    /**
     * Null means not yet queried. getVintageList fills this field and resetVintageList clears it.
     */
    private List<Vintage> vintageList;
    /**
     * Null means the next getGrapeList call queries the join; a non-null list is returned as is.
     */
    public List<Grape> grapeList;
    public List<Food> foodList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient WineDao myDao;

    public Wine() {
    }

    /**
     * Sets only the column fields. Relation caches, resolved keys and the session stay null, so
     * the object is detached until a DAO attaches it.
     */
    public Wine(long id, String name, String description, WineType type_id, Long style_id, String image_id, Long region_id, Long winery_id, Long price_average_id, Boolean non_vintage, ArrayList<String> vintage_mask, VintageType vintage_type, WineSweetness sweetness_id) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.type_id = type_id;
        this.style_id = style_id;
        this.image_id = image_id;
        this.region_id = region_id;
        this.winery_id = winery_id;
        this.price_average_id = price_average_id;
        this.non_vintage = non_vintage;
        this.vintage_mask = vintage_mask;
        this.vintage_type = vintage_type;
        this.sweetness_id = sweetness_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session leaves myDao null as well, so both the relation getters and
        // delete/refresh/update then throw.
        myDao = daoSession != null ? daoSession.getWineDao() : null;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public WineType getType_id() {
        return type_id;
    }

    public void setType_id(WineType type_id) {
        this.type_id = type_id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public Long getRegion_id() {
        return region_id;
    }

    public void setRegion_id(Long region_id) {
        this.region_id = region_id;
    }

    public Long getWinery_id() {
        return winery_id;
    }

    public void setWinery_id(Long winery_id) {
        this.winery_id = winery_id;
    }

    public Long getPrice_average_id() {
        return price_average_id;
    }

    public void setPrice_average_id(Long price_average_id) {
        this.price_average_id = price_average_id;
    }

    public Boolean getNon_vintage() {
        return non_vintage;
    }

    public void setNon_vintage(Boolean non_vintage) {
        this.non_vintage = non_vintage;
    }

    public ArrayList<String> getVintage_mask() {
        return vintage_mask;
    }

    public void setVintage_mask(ArrayList<String> vintage_mask) {
        this.vintage_mask = vintage_mask;
    }

    public VintageType getVintage_type() {
        return vintage_type;
    }

    public void setVintage_type(VintageType vintage_type) {
        this.vintage_type = vintage_type;
    }

    public WineSweetness getSweetness_id() {
        return sweetness_id;
    }

    public void setSweetness_id(WineSweetness sweetness_id) {
        this.sweetness_id = sweetness_id;
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // This relation is keyed by a String, image_id, while the others use numeric keys.
        String __key = this.image_id;
        // The image is loaded when it was never resolved or when image_id no longer matches the
        // key it was resolved with, such as after setImage_id.
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // The load runs outside the lock. Only the assignment of the object and its key is
            // synchronized, so readers never see one updated without the other.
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
            // The foreign key comes from the image's location rather than an id. Passing null
            // clears image_id.
            image_id = wineImage == null ? null : wineImage.getLocation();
            // Recording the new key as resolved stops the next getWineImage from querying again
            // for the object just set.
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineRanking getWineRanking() {
        // The ranking shares this wine's primary key: it is the WineRanking row whose id equals
        // this wine's id.
        long __key = this.id;
        // equals is used because the cached key is a Long and the current key a long. For example,
        // a ranking cached for id 5 is reloaded for id 7 after setId(7).
        if (wineRanking__resolvedKey == null || !wineRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineRankingDao targetDao = daoSession.getWineRankingDao();
            // If no row matches, null is cached under this key, so no further query runs until id
            // changes.
            WineRanking wineRankingNew = targetDao.load(__key);
            synchronized (this) {
                wineRanking = wineRankingNew;
                wineRanking__resolvedKey = __key;
            }
        }
        return wineRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineRanking(WineRanking wineRanking) {
        // id is a primitive and cannot be cleared, so a null ranking is rejected.
        if (wineRanking == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.wineRanking = wineRanking;
            // This overwrites this wine's own primary key with the ranking's id. That moves every
            // id-keyed relation, and the row that update and delete target, to the new id.
            id = wineRanking.getId();
            wineRanking__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Price getPrice() {
        // Nullable foreign key. After setPrice(null) both this key and the resolved key are null,
        // so the next get loads again.
        Long __key = this.price_average_id;
        if (price__resolvedKey == null || price__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price priceNew = targetDao.load(__key);
            synchronized (this) {
                price = priceNew;
                price__resolvedKey = __key;
            }
        }
        return price;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPrice(Price price) {
        synchronized (this) {
            this.price = price;
            // A null price clears price_average_id; otherwise the key becomes the price's id.
            price_average_id = price == null ? null : price.getId();
            price__resolvedKey = price_average_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStatistics getLocal_statistics() {
        // Statistics also share this wine's primary key, so they follow every id change.
        long __key = this.id;
        if (local_statistics__resolvedKey == null || !local_statistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStatisticsDao targetDao = daoSession.getWineStatisticsDao();
            WineStatistics local_statisticsNew = targetDao.load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
                local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_statistics(WineStatistics local_statistics) {
        if (local_statistics == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.local_statistics = local_statistics;
            // As with setWineRanking, this replaces the wine's own id with the statistics id.
            id = local_statistics.getId();
            local_statistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Winery getLocal_winery() {
        // Keyed by winery_id. A change to that field through setWinery_id triggers a reload on the
        // next call.
        Long __key = this.winery_id;
        if (local_winery__resolvedKey == null || local_winery__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineryDao targetDao = daoSession.getWineryDao();
            Winery local_wineryNew = targetDao.load(__key);
            synchronized (this) {
                local_winery = local_wineryNew;
                local_winery__resolvedKey = __key;
            }
        }
        return local_winery;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_winery(Winery local_winery) {
        synchronized (this) {
            this.local_winery = local_winery;
            // A null winery clears winery_id.
            winery_id = local_winery == null ? null : local_winery.getId();
            local_winery__resolvedKey = winery_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineStyle getWineStyle() {
        // Keyed by style_id and reloaded whenever that field no longer matches the resolved key.
        Long __key = this.style_id;
        if (wineStyle__resolvedKey == null || wineStyle__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineStyleDao targetDao = daoSession.getWineStyleDao();
            WineStyle wineStyleNew = targetDao.load(__key);
            synchronized (this) {
                wineStyle = wineStyleNew;
                wineStyle__resolvedKey = __key;
            }
        }
        return wineStyle;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineStyle(WineStyle wineStyle) {
        synchronized (this) {
            this.wineStyle = wineStyle;
            // A null style clears style_id.
            style_id = wineStyle == null ? null : wineStyle.getId();
            wineStyle__resolvedKey = style_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LightWinery getLightWinery() {
        // Keyed by this wine's own id, like the ranking and statistics relations.
        long __key = this.id;
        if (lightWinery__resolvedKey == null || !lightWinery__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LightWineryDao targetDao = daoSession.getLightWineryDao();
            LightWinery lightWineryNew = targetDao.load(__key);
            synchronized (this) {
                lightWinery = lightWineryNew;
                lightWinery__resolvedKey = __key;
            }
        }
        return lightWinery;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLightWinery(LightWinery lightWinery) {
        if (lightWinery == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.lightWinery = lightWinery;
            // Replaces this wine's id with the light winery's id, which moves all id-keyed
            // relations.
            id = lightWinery.getId();
            lightWinery__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Region getLocal_region() {
        // Keyed by region_id and reloaded when it no longer matches the resolved key.
        Long __key = this.region_id;
        if (local_region__resolvedKey == null || local_region__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RegionDao targetDao = daoSession.getRegionDao();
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
        synchronized (this) {
            this.local_region = local_region;
            // A null region clears region_id.
            region_id = local_region == null ? null : local_region.getId();
            local_region__resolvedKey = region_id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Vintage> getVintageList() {
        // Unlike the to-one getters, this does not track id changes. After setId the old list is
        // returned until resetVintageList is called.
        if (vintageList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // Fetches the vintages whose wine reference equals this wine's id.
            List<Vintage> vintageListNew = targetDao._queryWine_VintageList(id);
            synchronized (this) {
                // Rechecked under the lock: if another thread stored a list first, that list is
                // kept and this one is discarded, so every caller gets the same list object.
                if (vintageList == null) {
                    vintageList = vintageListNew;
                }
            }
        }
        return vintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVintageList() {
        // The next getVintageList runs a fresh query, for example after vintages were inserted or
        // id changed.
        vintageList = null;
    }

    /**
     * To-many relationship through GrapeToWine, resolved on first access (and after reset).
     */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueryBuilder<Grape> queryBuilder = daoSession.getGrapeDao().queryBuilder();
            // Grape rows are joined to GrapeToWine link rows on GrapeId and filtered by the link's
            // WineId. For example, links (wine 7, grape 3) and (wine 7, grape 4) give grapes 3 and
            // 4 for a wine with id 7.
            queryBuilder.join(GrapeToWine.class, GrapeToWineDao.Properties.GrapeId).where(GrapeToWineDao.Properties.WineId.eq(id));
            List<Grape> grapeListNew = queryBuilder.list();
            synchronized (this) {
                // As in getVintageList, a list stored by another thread first is the one kept.
                if (grapeList == null) {
                    grapeList = grapeListNew;
                }
            }
        }
        return grapeList;
    }

    /**
     * Clears the cache so the next getGrapeList queries the join again.
     */
    public synchronized void resetGrapeList() {
        grapeList = null;
    }

    /**
     * To-many relationship through FoodToWine, resolved on first access (and after reset).
     */
    public List<Food> getFoodList() {
        if (foodList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueryBuilder<Food> queryBuilder = daoSession.getFoodDao().queryBuilder();
            // Same join pattern as the grape list, through FoodToWine link rows filtered by this
            // wine's id.
            queryBuilder.join(FoodToWine.class, FoodToWineDao.Properties.FoodId).where(FoodToWineDao.Properties.WineId.eq(id));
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
     * Clears the cache so the next getFoodList queries again.
     */
    public synchronized void resetFoodList() {
        foodList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Deletes the row matching this wine's id.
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
        // Reloads the column fields from the row with this id; the cached relations are left as
        // they are.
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
        // Writes only the column fields. Relation lists are not persisted; their targets must be
        // changed directly.
        myDao.update(this);
    }

}
