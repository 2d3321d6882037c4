/*
 * Holds one price-availability row keyed by vintage id, with a currency and the ids of a
 * MarketPrice row and a Median row, plus lazily loaded copies of those two rows. When the Dao
 * attaches the entity it calls __setDaoSession. That session feeds getMarketPrice and getMedian,
 * which load a target by its id and cache it together with the key they used. The stored Dao feeds
 * delete, refresh and update. The relation setters copy the target's id into the foreign-key field
 * and mark the cache as resolved, so a following get returns that object without a load.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import java.util.Currency;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PRICE_AVAILABILITY".
 */
public class PriceAvailability implements Serializable {

    /**
     * Primary key; PriceAvailabilityDao writes the SQLite row id back here after an insert.
     */
    public Long vintageId;
    /**
     * Stored as TEXT through CurrencyConverter by the Dao; null is stored as SQL NULL.
     */
    public Currency currency;
    /**
     * Foreign key read by getMarketPrice; changing it to a different value makes the next get load
     * again, while setMarketPrice keeps this field and the cache in step.
     */
    public Long market_price_id;
    public Long median_id;

    /**
     * Cached result of the last load or setMarketPrice; it belongs to the key held in
     * marketPrice__resolvedKey.
     */
    public MarketPrice marketPrice;
    /**
     * Transient like the session fields, so a deserialized copy starts with no resolved key and no
     * session, and its relation getters throw DaoException until it is attached again.
     */
    private transient Long marketPrice__resolvedKey;
    public Median median;
    private transient Long median__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceAvailabilityDao myDao;

    public PriceAvailability() {
    }

    public PriceAvailability(Long vintageId) {
        this.vintageId = vintageId;
    }

    public PriceAvailability(Long vintageId, Currency currency, Long market_price_id, Long median_id) {
        this.vintageId = vintageId;
        this.currency = currency;
        this.market_price_id = market_price_id;
        this.median_id = median_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, leaving the entity detached, so delete, refresh,
        // update and unresolved relation getters throw DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getPriceAvailabilityDao() : null;
    }

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public Long getMarket_price_id() {
        return market_price_id;
    }

    public void setMarket_price_id(Long market_price_id) {
        this.market_price_id = market_price_id;
    }

    public Long getMedian_id() {
        return median_id;
    }

    public void setMedian_id(Long median_id) {
        this.median_id = median_id;
    }

    /** To-one relationship, resolved on first access. */
    public MarketPrice getMarketPrice() {
        // Reads the key once so the load and the cache entry use the same value even if
        // market_price_id changes meanwhile.
        Long __key = this.market_price_id;
        // Loads when nothing is cached yet or the cached key is a different Long than the current
        // one; a null resolved key always forces a load, including after setMarketPrice(null).
        if (marketPrice__resolvedKey == null || marketPrice__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MarketPriceDao targetDao = daoSession.getMarketPriceDao();
            // The load runs outside the lock; only the object and its key are assigned together
            // inside it, so a reader locking on this never sees one without the other.
            MarketPrice marketPriceNew = targetDao.load(__key);
            synchronized (this) {
                marketPrice = marketPriceNew;
                marketPrice__resolvedKey = __key;
            }
        }
        return marketPrice;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMarketPrice(MarketPrice marketPrice) {
        synchronized (this) {
            this.marketPrice = marketPrice;
            // Copies the target's id into the foreign key; a null target clears it.
            market_price_id = marketPrice == null ? null : marketPrice.getId();
            // With a target whose id is non-null, the next getMarketPrice returns it without
            // touching the session; with null, the next get loads again.
            marketPrice__resolvedKey = market_price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Median getMedian() {
        // Same caching as getMarketPrice, keyed by median_id and loaded through the session's
        // MedianDao.
        Long __key = this.median_id;
        if (median__resolvedKey == null || median__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MedianDao targetDao = daoSession.getMedianDao();
            Median medianNew = targetDao.load(__key);
            synchronized (this) {
                median = medianNew;
                median__resolvedKey = __key;
            }
        }
        return median;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMedian(Median median) {
        synchronized (this) {
            this.median = median;
            // Keeps median_id and the cached key equal to the given Median's id, or null for a
            // null Median.
            median_id = median == null ? null : median.getId();
            median__resolvedKey = median_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is set only by __setDaoSession, so an entity never attached by
        // PriceAvailabilityDao fails here.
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
        // Writes all four current field values back to the row with this vintage id.
        myDao.update(this);
    }

}
