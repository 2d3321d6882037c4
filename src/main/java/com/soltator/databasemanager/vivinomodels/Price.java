/*
 * Holds one PRICE row plus two to-one links that load lazily: the place found by locationId and
 * the volume found by bottle_type_id. Each relation getter loads its target through the attached
 * session on first use, then caches it together with the key it was loaded for. Each relation
 * setter stores an object and copies its key into the foreign-key field, which keeps the field and
 * the cache in step. The relation getters, as well as delete, refresh and update, need the session
 * set by __setDaoSession and throw DaoException without it.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import java.util.Currency;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "PRICE".
 */
public class Price implements Serializable {

    public Long id;
    public float amount;
    public Currency currency;
    public int bottle_quantity;
    public Long bottle_type_id;
    public String type;
    public Float discounted_from;
    public Long price_group_id;
    public Long locationId;
    public Date created_at;
    public Date expires_at;

    /**
     * Cached target of locationId; local_location__resolvedKey records which key the cached place
     * was loaded for, so a changed locationId causes a reload.
     */
    public Place local_location;
    private transient Long local_location__resolvedKey;
    /**
     * Same caching pair for the volume, which is keyed by bottle_type_id.
     */
    public Volume volume;
    private transient Long volume__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient PriceDao myDao;

    public Price() {
    }

    public Price(Long id) {
        this.id = id;
    }

    /**
     * Takes only column values; both relation caches start empty and are filled on the first call
     * to their getters.
     */
    public Price(Long id, float amount, Currency currency, int bottle_quantity, Long bottle_type_id, String type, Float discounted_from, Long price_group_id, Long locationId, Date created_at, Date expires_at) {
        this.id = id;
        this.amount = amount;
        this.currency = currency;
        this.bottle_quantity = bottle_quantity;
        this.bottle_type_id = bottle_type_id;
        this.type = type;
        this.discounted_from = discounted_from;
        this.price_group_id = price_group_id;
        this.locationId = locationId;
        this.created_at = created_at;
        this.expires_at = expires_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity again.
        myDao = daoSession != null ? daoSession.getPriceDao() : null;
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

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public int getBottle_quantity() {
        return bottle_quantity;
    }

    public void setBottle_quantity(int bottle_quantity) {
        this.bottle_quantity = bottle_quantity;
    }

    public Long getBottle_type_id() {
        return bottle_type_id;
    }

    public void setBottle_type_id(Long bottle_type_id) {
        this.bottle_type_id = bottle_type_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Float getDiscounted_from() {
        return discounted_from;
    }

    public void setDiscounted_from(Float discounted_from) {
        this.discounted_from = discounted_from;
    }

    public Long getPrice_group_id() {
        return price_group_id;
    }

    public void setPrice_group_id(Long price_group_id) {
        this.price_group_id = price_group_id;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Date getExpires_at() {
        return expires_at;
    }

    public void setExpires_at(Date expires_at) {
        this.expires_at = expires_at;
    }

    /** To-one relationship, resolved on first access. */
    public Place getLocal_location() {
        // Reads the foreign key once, so the load and the recorded resolved key both use the same
        // value.
        Long __key = this.locationId;
        // Loads when no key has been resolved yet or when the recorded key is not the same as the
        // current locationId; otherwise the cached place is returned without a query.
        if (local_location__resolvedKey == null || local_location__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            Place local_locationNew = targetDao.load(__key);
            // The load runs outside the lock, and only the paired assignment of object and key is
            // synchronized, so the two fields are updated together.
            synchronized (this) {
                local_location = local_locationNew;
                local_location__resolvedKey = __key;
            }
        }
        return local_location;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_location(Place local_location) {
        synchronized (this) {
            this.local_location = local_location;
            // Uses local_id, the PLACE primary key, not Place.id. For example, a place with
            // local_id 7 sets locationId and the resolved key to 7, so the next getLocal_location
            // call returns this place without a load; null clears both fields.
            locationId = local_location == null ? null : local_location.getLocal_id();
            local_location__resolvedKey = locationId;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Volume getVolume() {
        // Same lookup as getLocal_location, except the key comes from bottle_type_id and the
        // target is loaded through the session's VolumeDao.
        Long __key = this.bottle_type_id;
        if (volume__resolvedKey == null || volume__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VolumeDao targetDao = daoSession.getVolumeDao();
            Volume volumeNew = targetDao.load(__key);
            synchronized (this) {
                volume = volumeNew;
                volume__resolvedKey = __key;
            }
        }
        return volume;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setVolume(Volume volume) {
        synchronized (this) {
            this.volume = volume;
            // Copies volume.getId() into bottle_type_id and marks it as resolved, so getVolume
            // returns this object until bottle_type_id changes; null clears both fields.
            bottle_type_id = volume == null ? null : volume.getId();
            volume__resolvedKey = bottle_type_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Fails with DaoException until __setDaoSession has supplied a non-null session.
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
