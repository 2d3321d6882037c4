/*
 * Holds one row of the CART table: shipping details, amounts, validity flags and timestamps. It
 * also resolves two relations through an attached DaoSession. The merchant is a to-one relation
 * keyed by merchantId, loaded again whenever that id differs from the last resolved key. The items
 * are a to-many relation: the CartItems whose cartId equals this cart's id, fetched through
 * CartItemDao._queryCart_Items and kept until resetItems clears them. __setDaoSession must run
 * before getMerchant, getItems, delete, refresh or update, or they throw a DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;

import java.io.Serializable;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "CART".
 */
public class Cart implements Serializable {

    /**
     * Primitive key, 0 when unset. getItems passes it as the cartId to match, so items are only
     * found once it holds the stored id.
     */
    public long id;
    public String userKey;
    public long merchantId;
    public Currency currency;
    public String shippingMessage;
    public String shippingCountry;
    public String shippingState;
    public String shippingZip;
    public float shippingAmount;
    public float taxAmount;
    public float subtotalAmount;
    public float totalAmount;
    public int totalBottleCount;
    /**
     * Cart validity flag. invalidMessage and invalidCode are separate nullable fields and are not
     * derived from it.
     */
    public boolean valid;
    public String invalidMessage;
    public String invalidCode;
    public Date createdAt;
    public Date updatedAt;
    public String purchaseOrderId;
    public boolean icePack;
    /**
     * Boxed, so unlike icePack it can be null when no amount was given. The same holds for
     * icePackOptionAmount.
     */
    public Float icePackAmount;
    public Float icePackOptionAmount;
    public List<CarrierService> carrierServices;
    public String carrierServiceSystemId;
    public Coupon coupon;

    /**
     * Cached target of merchantId, filled by getMerchant or setMerchant.
     */
    public Merchant merchant;
    /**
     * Key the cached merchant was loaded for. Null means it was never resolved.
     */
    private transient Long merchant__resolvedKey;
    /**
     * Null means not loaded yet. getItems fills it on demand and resetItems empties it again.
     */
    public List<CartItem> items;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CartDao myDao;

    public Cart() {
    }

    /**
     * Sets only the column values. merchant, items and the session stay null, so the first
     * getMerchant or getItems call has to query.
     */
    public Cart(long id, String userKey, long merchantId, Currency currency, String shippingMessage, String shippingCountry, String shippingState, String shippingZip, float shippingAmount, float taxAmount, float subtotalAmount, float totalAmount, int totalBottleCount, boolean valid, String invalidMessage, String invalidCode, Date createdAt, Date updatedAt, String purchaseOrderId, boolean icePack, Float icePackAmount, Float icePackOptionAmount, List<CarrierService> carrierServices, String carrierServiceSystemId, Coupon coupon) {
        this.id = id;
        this.userKey = userKey;
        this.merchantId = merchantId;
        this.currency = currency;
        this.shippingMessage = shippingMessage;
        this.shippingCountry = shippingCountry;
        this.shippingState = shippingState;
        this.shippingZip = shippingZip;
        this.shippingAmount = shippingAmount;
        this.taxAmount = taxAmount;
        this.subtotalAmount = subtotalAmount;
        this.totalAmount = totalAmount;
        this.totalBottleCount = totalBottleCount;
        this.valid = valid;
        this.invalidMessage = invalidMessage;
        this.invalidCode = invalidCode;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.purchaseOrderId = purchaseOrderId;
        this.icePack = icePack;
        this.icePackAmount = icePackAmount;
        this.icePackOptionAmount = icePackOptionAmount;
        this.carrierServices = carrierServices;
        this.carrierServiceSystemId = carrierServiceSystemId;
        this.coupon = coupon;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session also clears myDao, which makes the entity behave as detached.
        myDao = daoSession != null ? daoSession.getCartDao() : null;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public Currency getCurrency() {
        return currency;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public String getShippingMessage() {
        return shippingMessage;
    }

    public void setShippingMessage(String shippingMessage) {
        this.shippingMessage = shippingMessage;
    }

    public String getShippingCountry() {
        return shippingCountry;
    }

    public void setShippingCountry(String shippingCountry) {
        this.shippingCountry = shippingCountry;
    }

    public String getShippingState() {
        return shippingState;
    }

    public void setShippingState(String shippingState) {
        this.shippingState = shippingState;
    }

    public String getShippingZip() {
        return shippingZip;
    }

    public void setShippingZip(String shippingZip) {
        this.shippingZip = shippingZip;
    }

    public float getShippingAmount() {
        return shippingAmount;
    }

    public void setShippingAmount(float shippingAmount) {
        this.shippingAmount = shippingAmount;
    }

    public float getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(float taxAmount) {
        this.taxAmount = taxAmount;
    }

    public float getSubtotalAmount() {
        return subtotalAmount;
    }

    public void setSubtotalAmount(float subtotalAmount) {
        this.subtotalAmount = subtotalAmount;
    }

    public float getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalBottleCount() {
        return totalBottleCount;
    }

    public void setTotalBottleCount(int totalBottleCount) {
        this.totalBottleCount = totalBottleCount;
    }

    public boolean getValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public String getInvalidMessage() {
        return invalidMessage;
    }

    public void setInvalidMessage(String invalidMessage) {
        this.invalidMessage = invalidMessage;
    }

    public String getInvalidCode() {
        return invalidCode;
    }

    public void setInvalidCode(String invalidCode) {
        this.invalidCode = invalidCode;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getPurchaseOrderId() {
        return purchaseOrderId;
    }

    public void setPurchaseOrderId(String purchaseOrderId) {
        this.purchaseOrderId = purchaseOrderId;
    }

    public boolean getIcePack() {
        return icePack;
    }

    public void setIcePack(boolean icePack) {
        this.icePack = icePack;
    }

    public Float getIcePackAmount() {
        return icePackAmount;
    }

    public void setIcePackAmount(Float icePackAmount) {
        this.icePackAmount = icePackAmount;
    }

    public Float getIcePackOptionAmount() {
        return icePackOptionAmount;
    }

    public void setIcePackOptionAmount(Float icePackOptionAmount) {
        this.icePackOptionAmount = icePackOptionAmount;
    }

    public List<CarrierService> getCarrierServices() {
        return carrierServices;
    }

    public void setCarrierServices(List<CarrierService> carrierServices) {
        this.carrierServices = carrierServices;
    }

    public String getCarrierServiceSystemId() {
        return carrierServiceSystemId;
    }

    public void setCarrierServiceSystemId(String carrierServiceSystemId) {
        this.carrierServiceSystemId = carrierServiceSystemId;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    /** To-one relationship, resolved on first access. */
    public Merchant getMerchant() {
        long __key = this.merchantId;
        // Reloads when merchantId no longer equals the resolved key. For example, after
        // setMerchantId(42) replaces 17, the next call loads merchant 42.
        if (merchant__resolvedKey == null || !merchant__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            MerchantDao targetDao = daoSession.getMerchantDao();
            // A missing row gives null. That null is cached under the key until merchantId
            // changes.
            Merchant merchantNew = targetDao.load(__key);
            // The query runs outside the lock. The lock only keeps the merchant and its key
            // changing as a pair.
            synchronized (this) {
                merchant = merchantNew;
                merchant__resolvedKey = __key;
            }
        }
        return merchant;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void setMerchant(Merchant merchant) {
        if (merchant == null) {
            // merchantId is a primitive column, so a null merchant has no key to store.
            throw new DaoException("To-one property 'merchantId' has not-null constraint; cannot set to-one to null");
        }
        synchronized (this) {
            this.merchant = merchant;
            // Updates the foreign key and marks it resolved in one step, so getMerchant returns
            // this object without a query.
            merchantId = merchant.getId();
            merchant__resolvedKey = merchantId;
        }
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<CartItem> getItems() {
        // A non-null list, even an empty one, is returned as-is, so rows added later are not seen
        // until resetItems.
        if (items == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CartItemDao targetDao = daoSession.getCartItemDao();
            // Uses this cart's own id as the cartId to match in CART_ITEM.
            List<CartItem> itemsNew = targetDao._queryCart_Items(id);
            synchronized (this) {
                // Checks again under the lock because another thread may have stored a list while
                // this one was querying. The first stored list wins, so callers share one list
                // instance.
                if (items == null) {
                    items = itemsNew;
                }
            }
        }
        return items;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetItems() {
        // Shares the lock used in getItems, so a reset cannot interleave with a list being stored.
        items = null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Requires an attached session, like every operation that goes through myDao.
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
        // Refreshing may change merchantId. getMerchant then sees a key mismatch and reloads, but
        // items stays cached until resetItems.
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
        // Writes only this cart's own columns. The merchant and items objects are not saved by
        // this call.
        myDao.update(this);
    }

}
