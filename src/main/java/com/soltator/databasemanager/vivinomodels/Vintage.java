/*
 * Holds one vintage row and lazily loads the rows related to it through a greenDAO session. Scalar
 * columns are plain fields. Each to-one relation pairs a cached object with a transient resolved
 * key, and its getter reloads through the matching DAO only when that key differs from the current
 * foreign key. For six relations that foreign key is the vintage's own id; for the other four it
 * is wine_id, image_id, drinking_window_id or verified_price_id. To-many lists are queried once by
 * id and kept until their reset method clears them. A relation getter that has to query, and
 * delete, refresh and update, throw DaoException while no session is attached.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RatingsDistribution;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Entity mapped to table "VINTAGE".
 */
public class Vintage implements Serializable {

    /**
     * Primary key, and also the lookup key for six to-one relations and for every to-many query.
     * The setters of those six relations overwrite it with a key read from the related object.
     */
    public long id;
    public String seo_name;
    public String year;
    public String name;
    public String description;
    public String image_id;
    /**
     * Foreign key of the wine. As a primitive long it can never be null, which is why
     * setLocal_wine refuses a null wine.
     */
    public long wine_id;
    /**
     * Nullable foreign keys. Setting the matching relation to null stores null here.
     */
    public Long drinking_window_id;
    public Long verified_price_id;
    public RatingsDistribution ratings_distribution;
    public String winemaker;

    /**
     * Each cached related object is paired with a transient resolved key holding the foreign key
     * it was loaded for. A null resolved key means the relation is unresolved, so the next get
     * queries. Because the keys are transient they are not serialized, and a deserialized copy
     * also lacks its transient session.
     */
    public PriceAvailability priceAvailability;
    private transient Long priceAvailability__resolvedKey;
    public WineImage wineImage;
    private transient String wineImage__resolvedKey;
    public Price local_verified_price;
    private transient Long local_verified_price__resolvedKey;
    public DrinkingWindow drinkingWindow;
    private transient Long drinkingWindow__resolvedKey;
    public VintageStatistics local_statistics;
    private transient Long local_statistics__resolvedKey;
    public VintageRanking vintageRanking;
    private transient Long vintageRanking__resolvedKey;
    /**
     * Private, unlike the other relation caches, so outside code reaches the wine only through
     * getLocal_wine and setLocal_wine.
     */
    private Wine local_wine;
    private transient Long local_wine__resolvedKey;
    public CellarHistory cellarHistory;
    private transient Long cellarHistory__resolvedKey;
    public WineFacts wineFacts;
    private transient Long wineFacts__resolvedKey;
    public RecommendedDrinkingWindow recommendedDrinkingWindow;
    private transient Long recommendedDrinkingWindow__resolvedKey;
    /**
     * To-many caches stay null until the first get. They are cleared only by the matching reset
     * method, never by a change to id.
     */
    public List<Award> awardList;
    public List<UserVintage> userVintageList;
    public List<VintageTopListRanking> vintageTopListRankingList;
    public List<GrapeToVintage> grapeToVintageList;
    public List<Grape> grapeList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VintageDao myDao;

    /**
     * Leaves the session null, so relation loading and the active-entity methods fail until
     * __setDaoSession runs.
     */
    public Vintage() {
    }

    /**
     * Sets only the column values; every relation cache and list starts unresolved.
     */
    public Vintage(long id, String seo_name, String year, String name, String description, String image_id, long wine_id, Long drinking_window_id, Long verified_price_id, RatingsDistribution ratings_distribution, String winemaker) {
        this.id = id;
        this.seo_name = seo_name;
        this.year = year;
        this.name = name;
        this.description = description;
        this.image_id = image_id;
        this.wine_id = wine_id;
        this.drinking_window_id = drinking_window_id;
        this.verified_price_id = verified_price_id;
        this.ratings_distribution = ratings_distribution;
        this.winemaker = winemaker;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the entity becomes detached for both relation
        // loading and delete, refresh and update.
        myDao = daoSession != null ? daoSession.getVintageDao() : null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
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

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public long getWine_id() {
        return wine_id;
    }

    public void setWine_id(long wine_id) {
        this.wine_id = wine_id;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public Long getVerified_price_id() {
        return verified_price_id;
    }

    public void setVerified_price_id(Long verified_price_id) {
        this.verified_price_id = verified_price_id;
    }

    public RatingsDistribution getRatings_distribution() {
        return ratings_distribution;
    }

    public void setRatings_distribution(RatingsDistribution ratings_distribution) {
        this.ratings_distribution = ratings_distribution;
    }

    public String getWinemaker() {
        return winemaker;
    }

    public void setWinemaker(String winemaker) {
        this.winemaker = winemaker;
    }

    /** To-one relationship, resolved on first access. */
    public PriceAvailability getPriceAvailability() {
        // Loads by this vintage's own id. Example: after one load with id 5 the resolved key is 5,
        // and later calls return the cache. If id becomes 7, the comparison fails and the row for
        // 7 is loaded.
        long __key = this.id;
        // The boxed resolved key is compared by value with the autoboxed primitive id.
        if (priceAvailability__resolvedKey == null || !priceAvailability__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceAvailabilityDao targetDao = daoSession.getPriceAvailabilityDao();
            // load may return null when no row has this key. That null is cached together with the
            // key, so repeat calls do not query again until the key changes.
            PriceAvailability priceAvailabilityNew = targetDao.load(__key);
            // Value and key are written together under the entity's lock, the same lock the setter
            // takes, so the pair changes as one step.
            synchronized (this) {
                priceAvailability = priceAvailabilityNew;
                priceAvailability__resolvedKey = __key;
            }
        }
        return priceAvailability;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPriceAvailability(PriceAvailability priceAvailability) {
        // id is a primitive long and has no null value to fall back to, so a null target is
        // refused before anything changes.
        if (priceAvailability == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.priceAvailability = priceAvailability;
            // Replaces this vintage's own primary key with the target's vintage key. The other
            // id-keyed caches then no longer match and reload on their next get. To-many lists
            // keep their results for the old id until they are reset.
            id = priceAvailability.getVintageId();
            priceAvailability__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineImage getWineImage() {
        // Keyed by image_id, which setWineImage fills from the image's location.
        String __key = this.image_id;
        if (wineImage__resolvedKey == null || wineImage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineImageDao targetDao = daoSession.getWineImageDao();
            // Looks up the image row whose key is the current image_id.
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
            // A null image clears image_id and leaves the relation unresolved, so the next get
            // queries again. Otherwise image_id takes the location, and the resolved key is set to
            // that same value so the next get returns this object.
            image_id = wineImage == null ? null : wineImage.getLocation();
            wineImage__resolvedKey = image_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Price getLocal_verified_price() {
        // Keyed by the nullable verified_price_id. A null key leaves the resolved key null, so
        // every call with no price id goes back to PriceDao.
        Long __key = this.verified_price_id;
        if (local_verified_price__resolvedKey == null || local_verified_price__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price local_verified_priceNew = targetDao.load(__key);
            synchronized (this) {
                local_verified_price = local_verified_priceNew;
                local_verified_price__resolvedKey = __key;
            }
        }
        return local_verified_price;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_verified_price(Price local_verified_price) {
        synchronized (this) {
            this.local_verified_price = local_verified_price;
            // The foreign key takes the price's id, or null when the price is null. The resolved
            // key follows, so the next get returns this object when the id is non-null.
            verified_price_id = local_verified_price == null ? null : local_verified_price.getId();
            local_verified_price__resolvedKey = verified_price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DrinkingWindow getDrinkingWindow() {
        // Keyed by the nullable drinking_window_id. As with the verified price, a null key is
        // never treated as resolved, and each call queries again.
        Long __key = this.drinking_window_id;
        if (drinkingWindow__resolvedKey == null || drinkingWindow__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DrinkingWindowDao targetDao = daoSession.getDrinkingWindowDao();
            DrinkingWindow drinkingWindowNew = targetDao.load(__key);
            synchronized (this) {
                drinkingWindow = drinkingWindowNew;
                drinkingWindow__resolvedKey = __key;
            }
        }
        return drinkingWindow;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setDrinkingWindow(DrinkingWindow drinkingWindow) {
        synchronized (this) {
            this.drinkingWindow = drinkingWindow;
            // The foreign key follows the new window, becoming null when there is none.
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VintageStatistics getLocal_statistics() {
        // Statistics share this vintage's primary key; the lookup works the same way as for price
        // availability.
        long __key = this.id;
        if (local_statistics__resolvedKey == null || !local_statistics__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageStatisticsDao targetDao = daoSession.getVintageStatisticsDao();
            VintageStatistics local_statisticsNew = targetDao.load(__key);
            synchronized (this) {
                local_statistics = local_statisticsNew;
                local_statistics__resolvedKey = __key;
            }
        }
        return local_statistics;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_statistics(VintageStatistics local_statistics) {
        // Refused for the same reason as in setPriceAvailability: id cannot hold null.
        if (local_statistics == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.local_statistics = local_statistics;
            // Here the new id comes from the statistics object's own id, so both rows share one
            // key.
            id = local_statistics.getId();
            local_statistics__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public VintageRanking getVintageRanking() {
        // The ranking row is also found by this vintage's id.
        long __key = this.id;
        if (vintageRanking__resolvedKey == null || !vintageRanking__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageRankingDao targetDao = daoSession.getVintageRankingDao();
            VintageRanking vintageRankingNew = targetDao.load(__key);
            synchronized (this) {
                vintageRanking = vintageRankingNew;
                vintageRanking__resolvedKey = __key;
            }
        }
        return vintageRanking;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVintageRanking(VintageRanking vintageRanking) {
        if (vintageRanking == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.vintageRanking = vintageRanking;
            // Replaces id with the ranking's id. Any other id-keyed cache loaded earlier is
            // refetched on its next get.
            id = vintageRanking.getId();
            vintageRanking__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Wine getLocal_wine() {
        // Keyed by wine_id rather than id, so setters that change id leave this cache valid.
        long __key = this.wine_id;
        if (local_wine__resolvedKey == null || !local_wine__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineDao targetDao = daoSession.getWineDao();
            Wine local_wineNew = targetDao.load(__key);
            synchronized (this) {
                local_wine = local_wineNew;
                local_wine__resolvedKey = __key;
            }
        }
        return local_wine;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_wine(Wine local_wine) {
        if (local_wine == null) {
            // wine_id is primitive, so there is no way to record a missing wine.
            throw new DaoException("To-one property 'wine_id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.local_wine = local_wine;
            // wine_id and the resolved key take the wine's id, so the next get returns this object
            // without a query.
            wine_id = local_wine.getId();
            local_wine__resolvedKey = wine_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public CellarHistory getCellarHistory() {
        // The history row is found by this vintage's id.
        long __key = this.id;
        if (cellarHistory__resolvedKey == null || !cellarHistory__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CellarHistoryDao targetDao = daoSession.getCellarHistoryDao();
            CellarHistory cellarHistoryNew = targetDao.load(__key);
            synchronized (this) {
                cellarHistory = cellarHistoryNew;
                cellarHistory__resolvedKey = __key;
            }
        }
        return cellarHistory;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setCellarHistory(CellarHistory cellarHistory) {
        if (cellarHistory == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.cellarHistory = cellarHistory;
            // The history's vintage id becomes this entity's id, changing the key used by every
            // id-keyed lookup.
            id = cellarHistory.getVintage_id();
            cellarHistory__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public WineFacts getWineFacts() {
        // Wine facts are found by this vintage's id.
        long __key = this.id;
        if (wineFacts__resolvedKey == null || !wineFacts__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WineFactsDao targetDao = daoSession.getWineFactsDao();
            WineFacts wineFactsNew = targetDao.load(__key);
            synchronized (this) {
                wineFacts = wineFactsNew;
                wineFacts__resolvedKey = __key;
            }
        }
        return wineFacts;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setWineFacts(WineFacts wineFacts) {
        if (wineFacts == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.wineFacts = wineFacts;
            // The facts' vintage id replaces this entity's id.
            id = wineFacts.getVintage_id();
            wineFacts__resolvedKey = id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public RecommendedDrinkingWindow getRecommendedDrinkingWindow() {
        // The recommended window is found by this vintage's id.
        long __key = this.id;
        if (recommendedDrinkingWindow__resolvedKey == null || !recommendedDrinkingWindow__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            RecommendedDrinkingWindowDao targetDao = daoSession.getRecommendedDrinkingWindowDao();
            RecommendedDrinkingWindow recommendedDrinkingWindowNew = targetDao.load(__key);
            synchronized (this) {
                recommendedDrinkingWindow = recommendedDrinkingWindowNew;
                recommendedDrinkingWindow__resolvedKey = __key;
            }
        }
        return recommendedDrinkingWindow;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setRecommendedDrinkingWindow(RecommendedDrinkingWindow recommendedDrinkingWindow) {
        if (recommendedDrinkingWindow == null) {
            throw new DaoException("To-one property 'id' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.recommendedDrinkingWindow = recommendedDrinkingWindow;
            // The window's vintage id replaces this entity's id.
            id = recommendedDrinkingWindow.getVintage_id();
            recommendedDrinkingWindow__resolvedKey = id;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Award> getAwardList() {
        // Queried only while the cache is null, using the id at the time of the query.
        if (awardList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            AwardDao targetDao = daoSession.getAwardDao();
            List<Award> awardListNew = targetDao._queryVintage_AwardList(id);
            synchronized (this) {
                // Checked again under the lock. If another thread stored a list during the query,
                // that list is kept and this result is dropped, although both threads have
                // queried.
                if (awardList == null) {
                    awardList = awardListNew;
                }
            }
        }
        return awardList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetAwardList() {
        // Only clears the cache; the next getAwardList queries again with the current id.
        awardList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<UserVintage> getUserVintageList() {
        // Follows the same lazy pattern as getAwardList: one query by id, kept until
        // resetUserVintageList.
        if (userVintageList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserVintageDao targetDao = daoSession.getUserVintageDao();
            List<UserVintage> userVintageListNew = targetDao._queryVintage_UserVintageList(id);
            synchronized (this) {
                if (userVintageList == null) {
                    userVintageList = userVintageListNew;
                }
            }
        }
        return userVintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetUserVintageList() {
        userVintageList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<VintageTopListRanking> getVintageTopListRankingList() {
        if (vintageTopListRankingList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageTopListRankingDao targetDao = daoSession.getVintageTopListRankingDao();
            // The result stays cached until resetVintageTopListRankingList, even if id changes in
            // the meantime.
            List<VintageTopListRanking> vintageTopListRankingListNew = targetDao._queryVintage_VintageTopListRankingList(id);
            synchronized (this) {
                if (vintageTopListRankingList == null) {
                    vintageTopListRankingList = vintageTopListRankingListNew;
                }
            }
        }
        return vintageTopListRankingList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVintageTopListRankingList() {
        vintageTopListRankingList = null;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<GrapeToVintage> getGrapeToVintageList() {
        if (grapeToVintageList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            GrapeToVintageDao targetDao = daoSession.getGrapeToVintageDao();
            // These are the link rows for this vintage. The grape list is resolved separately and
            // is not cleared when this list is reset.
            List<GrapeToVintage> grapeToVintageListNew = targetDao._queryVintage_GrapeToVintageList(id);
            synchronized (this) {
                if (grapeToVintageList == null) {
                    grapeToVintageList = grapeToVintageListNew;
                }
            }
        }
        return grapeToVintageList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetGrapeToVintageList() {
        grapeToVintageList = null;
    }

    /**
     * To-many relationship through GrapeToVintage, resolved on first access (and after reset).
     */
    public List<Grape> getGrapeList() {
        if (grapeList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QueryBuilder<Grape> queryBuilder = daoSession.getGrapeDao().queryBuilder();
            // Joins each grape's primary key to the link table's grape id column, and keeps only
            // the link rows whose vintage id equals this vintage's id.
            queryBuilder.join(GrapeToVintage.class, GrapeToVintageDao.Properties.GrapeId).where(GrapeToVintageDao.Properties.VintageId.eq(id));
            List<Grape> grapeListNew = queryBuilder.list();
            synchronized (this) {
                if (grapeList == null) {
                    grapeList = grapeListNew;
                }
            }
        }
        return grapeList;
    }

    /**
     * Clears only the grape cache; the link-row list has its own reset.
     */
    public synchronized void resetGrapeList() {
        grapeList = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only through __setDaoSession.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Removes the row that has this entity's key.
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
        // Reloads the columns stored under the current key into this object.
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
        // Writes the current field values to the row keyed by id, so a changed id targets a
        // different row.
        myDao.update(this);
    }

}
