package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import java.io.Serializable;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "MARKET_PRICE".
 */
public class MarketPrice implements Serializable {

    public Long id;
    public float amount;
    public Float discounted_from;
    public PriceAvailabilityType type;


    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient MarketPriceDao myDao;

    public MarketPrice() {
    }

    public MarketPrice(Long id) {
        this.id = id;
    }

    public MarketPrice(Long id, float amount, Float discounted_from, PriceAvailabilityType type) {
        this.id = id;
        this.amount = amount;
        this.discounted_from = discounted_from;
        this.type = type;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getMarketPriceDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /** The price before the discount; 0 when the price is not discounted. */
    public float getDiscounted_from() {
        return discounted_from == null ? 0f : discounted_from;
    }

    public void setDiscounted_from(Float discounted_from) {
        this.discounted_from = discounted_from;
    }

    public PriceAvailabilityType getType() {
        return type;
    }

    public void setType(PriceAvailabilityType type) {
        this.type = type;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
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
