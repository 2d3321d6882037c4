/*
 * Holds one USER_VINTAGE row as a greenDAO entity: foreign-key, note, count and timestamp fields,
 * plus seven lazily loaded to-one links to Vintage, Review, Price, Corrections, LabelScan, Place
 * and DrinkingWindow. Each link keeps three things: a foreign-key field, a cached target object,
 * and the key that object was loaded for. A getter reloads through the attached DaoSession when
 * that cache is stale. A setter stores the object and copies its key back into the foreign-key
 * field. __setDaoSession must run first (the DAO does this when it attaches an entity); otherwise
 * the link getters and delete, refresh and update throw DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.io.Serializable;
import java.util.Date;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "USER_VINTAGE".
 */
public class UserVintage implements Serializable {

    /**
     * Primary key. The DAO fills it with the SQLite row id after an insert. It is also the lookup
     * key for the corrections link, so setLocal_corrections can overwrite it.
     */
    public Long local_id;
    /**
     * Stored in its own ID column and separate from local_id. Nothing in this class derives it
     * from another field.
     */
    public Long id;
    /**
     * The targets are matched on different keys: the vintage, price and drinking-window setters
     * copy the target's getId(), while the review, label-scan and place setters copy the target's
     * getLocal_id().
     */
    public Long vintage_id;
    public Long user_id;
    public Long review_id;
    public Long local_label_id;
    public Long price_id;
    public Long scan_location_id;
    public Long drinking_window_id;
    public String personal_note;
    /**
     * A primitive, so it can never be null. It defaults to 0 and maps to a NOT NULL column.
     */
    public int cellar_count;
    /**
     * The DAO persists these timestamps as epoch milliseconds. A null Date stays NULL in the
     * table.
     */
    public Date created_at;
    public Date scanned_at;
    public Date wishlisted_at;
    public Date cellared_at;

    /**
     * Each cached object is paired with the key it was loaded for. The key fields are transient
     * and this object is not, so after deserialization the key reads null and the next getter call
     * reloads.
     */
    private Vintage local_vintage;
    private transient Long local_vintage__resolvedKey;
    private Review local_review;
    private transient Long local_review__resolvedKey;
    private Price local_price;
    private transient Long local_price__resolvedKey;
    private Corrections local_corrections;
    private transient Long local_corrections__resolvedKey;
    private LabelScan labelScan;
    private transient Long labelScan__resolvedKey;
    private Place place;
    private transient Long place__resolvedKey;
    private DrinkingWindow drinkingWindow;
    private transient Long drinkingWindow__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient UserVintageDao myDao;

    /**
     * Leaves every field null and cellar_count at 0. The entity stays detached until a DAO
     * attaches it.
     */
    public UserVintage() {
    }

    public UserVintage(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Argument order follows the table's column order, which lets the DAO's readEntity build an
     * entity in one call.
     */
    public UserVintage(Long local_id, Long id, Long vintage_id, Long user_id, Long review_id, Long local_label_id, Long price_id, Long scan_location_id, Long drinking_window_id, String personal_note, int cellar_count, Date created_at, Date scanned_at, Date wishlisted_at, Date cellared_at) {
        this.local_id = local_id;
        this.id = id;
        this.vintage_id = vintage_id;
        this.user_id = user_id;
        this.review_id = review_id;
        this.local_label_id = local_label_id;
        this.price_id = price_id;
        this.scan_location_id = scan_location_id;
        this.drinking_window_id = drinking_window_id;
        this.personal_note = personal_note;
        this.cellar_count = cellar_count;
        this.created_at = created_at;
        this.scanned_at = scanned_at;
        this.wishlisted_at = wishlisted_at;
        this.cellared_at = cellared_at;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The entity's own DAO is taken from the session. Passing null clears both, which detaches
        // the entity again.
        myDao = daoSession != null ? daoSession.getUserVintageDao() : null;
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

    public Long getVintage_id() {
        return vintage_id;
    }

    public void setVintage_id(Long vintage_id) {
        this.vintage_id = vintage_id;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

    public Long getReview_id() {
        return review_id;
    }

    public void setReview_id(Long review_id) {
        this.review_id = review_id;
    }

    public Long getLocal_label_id() {
        return local_label_id;
    }

    public void setLocal_label_id(Long local_label_id) {
        this.local_label_id = local_label_id;
    }

    public Long getPrice_id() {
        return price_id;
    }

    public void setPrice_id(Long price_id) {
        this.price_id = price_id;
    }

    public Long getScan_location_id() {
        return scan_location_id;
    }

    public void setScan_location_id(Long scan_location_id) {
        this.scan_location_id = scan_location_id;
    }

    public Long getDrinking_window_id() {
        return drinking_window_id;
    }

    public void setDrinking_window_id(Long drinking_window_id) {
        this.drinking_window_id = drinking_window_id;
    }

    public String getPersonal_note() {
        return personal_note;
    }

    public void setPersonal_note(String personal_note) {
        this.personal_note = personal_note;
    }

    public int getCellar_count() {
        return cellar_count;
    }

    public void setCellar_count(int cellar_count) {
        this.cellar_count = cellar_count;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Date getScanned_at() {
        return scanned_at;
    }

    public void setScanned_at(Date scanned_at) {
        this.scanned_at = scanned_at;
    }

    public Date getWishlisted_at() {
        return wishlisted_at;
    }

    public void setWishlisted_at(Date wishlisted_at) {
        this.wishlisted_at = wishlisted_at;
    }

    public Date getCellared_at() {
        return cellared_at;
    }

    public void setCellared_at(Date cellared_at) {
        this.cellared_at = cellared_at;
    }

    /** To-one relationship, resolved on first access. */
    public Vintage getLocal_vintage() {
        // The foreign key is read once, so the load and the cache stamp both use the same value
        // even if vintage_id is changed meanwhile.
        Long __key = this.vintage_id;
        // Loads only when no key has been stamped yet, or when the stamped Long is not the same as
        // the current key; otherwise the cached object is returned without a query.
        if (local_vintage__resolvedKey == null || local_vintage__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VintageDao targetDao = daoSession.getVintageDao();
            // The load runs outside the lock, and only the object/key pair is assigned under it.
            // Two threads may both query, but each leaves a matching object and key.
            Vintage local_vintageNew = targetDao.load(__key);
            synchronized (this) {
                local_vintage = local_vintageNew;
                local_vintage__resolvedKey = __key;
            }
        }
        return local_vintage;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_vintage(Vintage local_vintage) {
        synchronized (this) {
            this.local_vintage = local_vintage;
            // Keeps the foreign key consistent with the object: with vintage id 7 the key becomes
            // 7, and a null Vintage clears vintage_id. Stamping the same value marks the cache
            // fresh, so the next get does not query.
            vintage_id = local_vintage == null ? null : local_vintage.getId();
            local_vintage__resolvedKey = vintage_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Review getLocal_review() {
        Long __key = this.review_id;
        if (local_review__resolvedKey == null || local_review__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            ReviewDao targetDao = daoSession.getReviewDao();
            Review local_reviewNew = targetDao.load(__key);
            synchronized (this) {
                local_review = local_reviewNew;
                local_review__resolvedKey = __key;
            }
        }
        return local_review;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_review(Review local_review) {
        synchronized (this) {
            this.local_review = local_review;
            // A review is linked by its local_id, not by a server-side id, so review_id holds that
            // local key.
            review_id = local_review == null ? null : local_review.getLocal_id();
            local_review__resolvedKey = review_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Price getLocal_price() {
        Long __key = this.price_id;
        if (local_price__resolvedKey == null || local_price__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PriceDao targetDao = daoSession.getPriceDao();
            Price local_priceNew = targetDao.load(__key);
            synchronized (this) {
                local_price = local_priceNew;
                local_price__resolvedKey = __key;
            }
        }
        return local_price;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_price(Price local_price) {
        synchronized (this) {
            this.local_price = local_price;
            // A price is linked through its getId(); null clears price_id and the cached price
            // together.
            price_id = local_price == null ? null : local_price.getId();
            local_price__resolvedKey = price_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Corrections getLocal_corrections() {
        // Corrections share this entity's primary key: the lookup uses local_id itself rather than
        // a separate foreign-key column.
        Long __key = this.local_id;
        if (local_corrections__resolvedKey == null || local_corrections__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CorrectionsDao targetDao = daoSession.getCorrectionsDao();
            Corrections local_correctionsNew = targetDao.load(__key);
            synchronized (this) {
                local_corrections = local_correctionsNew;
                local_corrections__resolvedKey = __key;
            }
        }
        return local_corrections;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLocal_corrections(Corrections local_corrections) {
        synchronized (this) {
            this.local_corrections = local_corrections;
            // Setting corrections rewrites this entity's own primary key to the corrections'
            // user-vintage id. Passing null leaves local_id null, so the DAO then treats the
            // entity as having no key.
            local_id = local_corrections == null ? null : local_corrections.getUserVintageId();
            local_corrections__resolvedKey = local_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public LabelScan getLabelScan() {
        // The label scan is found through local_label_id, which setLabelScan fills from the scan's
        // local_id.
        Long __key = this.local_label_id;
        if (labelScan__resolvedKey == null || labelScan__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LabelScanDao targetDao = daoSession.getLabelScanDao();
            LabelScan labelScanNew = targetDao.load(__key);
            synchronized (this) {
                labelScan = labelScanNew;
                labelScan__resolvedKey = __key;
            }
        }
        return labelScan;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setLabelScan(LabelScan labelScan) {
        synchronized (this) {
            this.labelScan = labelScan;
            local_label_id = labelScan == null ? null : labelScan.getLocal_id();
            labelScan__resolvedKey = local_label_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public Place getPlace() {
        Long __key = this.scan_location_id;
        if (place__resolvedKey == null || place__resolvedKey != __key) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            PlaceDao targetDao = daoSession.getPlaceDao();
            Place placeNew = targetDao.load(__key);
            synchronized (this) {
                place = placeNew;
                place__resolvedKey = __key;
            }
        }
        return place;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setPlace(Place place) {
        synchronized (this) {
            this.place = place;
            // The place is linked by its local_id and stored in scan_location_id; null clears
            // both.
            scan_location_id = place == null ? null : place.getLocal_id();
            place__resolvedKey = scan_location_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public DrinkingWindow getDrinkingWindow() {
        // The drinking window is loaded by drinking_window_id, which setDrinkingWindow fills from
        // the window's getId().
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
            drinking_window_id = drinkingWindow == null ? null : drinkingWindow.getId();
            drinkingWindow__resolvedKey = drinking_window_id;
        }
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires myDao from __setDaoSession; an entity that was built by hand and never inserted
        // or loaded fails here.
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
        // Refreshing overwrites the scalar fields from the stored row, keyed by local_id.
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
        // Writes every column back to the row with this local_id.
        myDao.update(this);
    }

}
