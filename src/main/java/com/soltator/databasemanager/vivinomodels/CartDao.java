/*
 * Maps Cart entities to rows of the CART table through greenDAO's AbstractDao. The bindValues
 * overloads write each field into statement slots 1 to 25, and both readEntity overloads read the
 * same 25 columns back from a cursor at a given offset, so the column order in createTable, the
 * Properties ordinals, the bind slots and the cursor offsets must stay in step. Currency, carrier
 * services and coupon pass through converter objects to and from strings, dates are stored as
 * epoch milliseconds and booleans as 1 or 0. The deep-load methods use a cached SELECT that
 * left-joins MERCHANT on MERCHANT_ID and reach the merchant DAO through daoSession, so they need
 * the two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.appcompat.widget.k_2;
import androidx.fragment.app.i_2;

import com.soltator.databasemanager.databaseconverters.CarrierServicesConverter;
import com.soltator.databasemanager.databaseconverters.CouponConverter;
import com.soltator.databasemanager.databaseconverters.CurrencyConverter;
import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "CART".
*/
public class CartDao extends org.greenrobot.greendao.AbstractDao<Cart, Long> {

    public static final String TABLENAME = "CART";

    /**
     * Properties of entity Cart.
    */
    public static class Properties {
        /**
         * Each ordinal is the cursor offset of its column in readEntity, and ordinal + 1 is its
         * bind slot, so Id is slot 1 and Coupon (24) is slot 25; Id is the only property flagged
         * as primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property UserKey = new Property(1, String.class, "userKey", false, "USER_KEY");
        public final static Property MerchantId = new Property(2, long.class, "merchantId", false, "MERCHANT_ID");
        public final static Property Currency = new Property(3, String.class, "currency", false, "CURRENCY");
        public final static Property ShippingMessage = new Property(4, String.class, "shippingMessage", false, "SHIPPING_MESSAGE");
        public final static Property ShippingCountry = new Property(5, String.class, "shippingCountry", false, "SHIPPING_COUNTRY");
        public final static Property ShippingState = new Property(6, String.class, "shippingState", false, "SHIPPING_STATE");
        public final static Property ShippingZip = new Property(7, String.class, "shippingZip", false, "SHIPPING_ZIP");
        public final static Property ShippingAmount = new Property(8, float.class, "shippingAmount", false, "SHIPPING_AMOUNT");
        public final static Property TaxAmount = new Property(9, float.class, "taxAmount", false, "TAX_AMOUNT");
        public final static Property SubtotalAmount = new Property(10, float.class, "subtotalAmount", false, "SUBTOTAL_AMOUNT");
        public final static Property TotalAmount = new Property(11, float.class, "totalAmount", false, "TOTAL_AMOUNT");
        public final static Property TotalBottleCount = new Property(12, int.class, "totalBottleCount", false, "TOTAL_BOTTLE_COUNT");
        public final static Property Valid = new Property(13, boolean.class, "valid", false, "VALID");
        public final static Property InvalidMessage = new Property(14, String.class, "invalidMessage", false, "INVALID_MESSAGE");
        public final static Property InvalidCode = new Property(15, String.class, "invalidCode", false, "INVALID_CODE");
        /**
         * Declared as Date, but stored in an INTEGER column as milliseconds from getTime().
         */
        public final static Property CreatedAt = new Property(16, java.util.Date.class, "createdAt", false, "CREATED_AT");
        public final static Property UpdatedAt = new Property(17, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property PurchaseOrderId = new Property(18, String.class, "purchaseOrderId", false, "PURCHASE_ORDER_ID");
        public final static Property IcePack = new Property(19, boolean.class, "icePack", false, "ICE_PACK");
        /**
         * Boxed Float, unlike the primitive float amounts above, so a missing value can be kept as
         * null rather than 0.
         */
        public final static Property IcePackAmount = new Property(20, Float.class, "icePackAmount", false, "ICE_PACK_AMOUNT");
        public final static Property IcePackOptionAmount = new Property(21, Float.class, "icePackOptionAmount", false, "ICE_PACK_OPTION_AMOUNT");
        /**
         * Declared as String because the column holds the converter's text form, while the entity
         * itself holds a List of CarrierService.
         */
        public final static Property CarrierServices = new Property(22, String.class, "carrierServices", false, "CARRIER_SERVICES");
        public final static Property CarrierServiceSystemId = new Property(23, String.class, "carrierServiceSystemId", false, "CARRIER_SERVICE_SYSTEM_ID");
        public final static Property Coupon = new Property(24, String.class, "coupon", false, "COUPON");
    }

    /**
     * Each DAO instance owns its converters, which bindValues and both readEntity overloads share
     * for the currency, carrierServices and coupon fields.
     */
    private final CurrencyConverter currencyConverter = new CurrencyConverter();
    private final CarrierServicesConverter carrierServicesConverter = new CarrierServicesConverter();
    private final CouponConverter couponConverter = new CouponConverter();

    /**
     * Stays null when the one-argument constructor is used; attachEntity then hands null to
     * entities, and getSelectDeep and loadCurrentDeep fail with NullPointerException when they
     * call getMerchantDao on it.
     */
    private DaoSession daoSession;

    /**
     * Holds the joined SELECT text, built on the first call to getSelectDeep and reused after
     * that.
     */
    private String selectDeep;

    public CartDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    public CartDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix is reused for the index statement below, so one flag governs both the
        // table and its index.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL columns match the values bindValues binds unconditionally; every nullable
        // column matches a value bound only when non-null. The index covers MERCHANT_ID, the
        // column the deep select joins on.
        i_2.b(k_2.b("CREATE TABLE ", constraint, "\"CART\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"USER_KEY\" TEXT," + // 1: userKey
                "\"MERCHANT_ID\" INTEGER NOT NULL ," + // 2: merchantId
                "\"CURRENCY\" TEXT NOT NULL ," + // 3: currency
                "\"SHIPPING_MESSAGE\" TEXT," + // 4: shippingMessage
                "\"SHIPPING_COUNTRY\" TEXT NOT NULL ," + // 5: shippingCountry
                "\"SHIPPING_STATE\" TEXT," + // 6: shippingState
                "\"SHIPPING_ZIP\" TEXT," + // 7: shippingZip
                "\"SHIPPING_AMOUNT\" REAL NOT NULL ," + // 8: shippingAmount
                "\"TAX_AMOUNT\" REAL NOT NULL ," + // 9: taxAmount
                "\"SUBTOTAL_AMOUNT\" REAL NOT NULL ," + // 10: subtotalAmount
                "\"TOTAL_AMOUNT\" REAL NOT NULL ," + // 11: totalAmount
                "\"TOTAL_BOTTLE_COUNT\" INTEGER NOT NULL ," + // 12: totalBottleCount
                "\"VALID\" INTEGER NOT NULL ," + // 13: valid
                "\"INVALID_MESSAGE\" TEXT," + // 14: invalidMessage
                "\"INVALID_CODE\" TEXT," + // 15: invalidCode
                "\"CREATED_AT\" INTEGER NOT NULL ," + // 16: createdAt
                "\"UPDATED_AT\" INTEGER NOT NULL ," + // 17: updatedAt
                "\"PURCHASE_ORDER_ID\" TEXT," + // 18: purchaseOrderId
                "\"ICE_PACK\" INTEGER NOT NULL ," + // 19: icePack
                "\"ICE_PACK_AMOUNT\" REAL," + // 20: icePackAmount
                "\"ICE_PACK_OPTION_AMOUNT\" REAL," + // 21: icePackOptionAmount
                "\"CARRIER_SERVICES\" TEXT," + // 22: carrierServices
                "\"CARRIER_SERVICE_SYSTEM_ID\" TEXT," + // 23: carrierServiceSystemId
                "\"COUPON\" TEXT);", db, "CREATE INDEX "),
                // Add Indexes
                constraint, "IDX_CART_MERCHANT_ID ON \"CART\" (\"MERCHANT_ID\" ASC);", db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists true the statement reads DROP TABLE IF EXISTS "CART"; otherwise the prefix
        // is empty.
        i_2.b(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"CART\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Cart entity) {
        // Statements are reused between entities, and nullable slots are skipped when their value
        // is null; clearing first makes those slots NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(2, userKey);
        }
        stmt.bindLong(3, entity.getMerchantId());
        // Currency has no null check, matching its NOT NULL column; the converter's string is
        // bound directly.
        stmt.bindString(4, currencyConverter.convertToDatabaseValue(entity.getCurrency()));
 
        String shippingMessage = entity.getShippingMessage();
        if (shippingMessage != null) {
            stmt.bindString(5, shippingMessage);
        }
        stmt.bindString(6, entity.getShippingCountry());
 
        String shippingState = entity.getShippingState();
        if (shippingState != null) {
            stmt.bindString(7, shippingState);
        }
 
        String shippingZip = entity.getShippingZip();
        if (shippingZip != null) {
            stmt.bindString(8, shippingZip);
        }
        // Float amounts are widened to double for binding and narrowed back by getFloat in
        // readEntity.
        stmt.bindDouble(9, entity.getShippingAmount());
        stmt.bindDouble(10, entity.getTaxAmount());
        stmt.bindDouble(11, entity.getSubtotalAmount());
        stmt.bindDouble(12, entity.getTotalAmount());
        stmt.bindLong(13, entity.getTotalBottleCount());
        // Booleans go in as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(14, entity.getValid() ? 1L: 0L);
 
        String invalidMessage = entity.getInvalidMessage();
        if (invalidMessage != null) {
            stmt.bindString(15, invalidMessage);
        }
 
        String invalidCode = entity.getInvalidCode();
        if (invalidCode != null) {
            stmt.bindString(16, invalidCode);
        }
        // Both dates are dereferenced without a null check, so an entity with a null createdAt or
        // updatedAt throws here.
        stmt.bindLong(17, entity.getCreatedAt().getTime());
        stmt.bindLong(18, entity.getUpdatedAt().getTime());
 
        String purchaseOrderId = entity.getPurchaseOrderId();
        if (purchaseOrderId != null) {
            stmt.bindString(19, purchaseOrderId);
        }
        stmt.bindLong(20, entity.getIcePack() ? 1L: 0L);
 
        Float icePackAmount = entity.getIcePackAmount();
        if (icePackAmount != null) {
            stmt.bindDouble(21, icePackAmount);
        }
 
        Float icePackOptionAmount = entity.getIcePackOptionAmount();
        if (icePackOptionAmount != null) {
            stmt.bindDouble(22, icePackOptionAmount);
        }
 
        List<CarrierService> carrierServices = entity.getCarrierServices();
        if (carrierServices != null) {
            // Only a null list is skipped; an empty list still goes through the converter and is
            // stored as whatever string it returns.
            stmt.bindString(23, carrierServicesConverter.convertToDatabaseValue(carrierServices));
        }
 
        String carrierServiceSystemId = entity.getCarrierServiceSystemId();
        if (carrierServiceSystemId != null) {
            stmt.bindString(24, carrierServiceSystemId);
        }
 
        Coupon coupon = entity.getCoupon();
        if (coupon != null) {
            stmt.bindString(25, couponConverter.convertToDatabaseValue(coupon));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Cart entity) {
        // Same mapping as the DatabaseStatement overload for Android's SQLiteStatement; a column
        // change must be made in both, with identical slots.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String userKey = entity.getUserKey();
        if (userKey != null) {
            stmt.bindString(2, userKey);
        }
        stmt.bindLong(3, entity.getMerchantId());
        stmt.bindString(4, currencyConverter.convertToDatabaseValue(entity.getCurrency()));
 
        String shippingMessage = entity.getShippingMessage();
        if (shippingMessage != null) {
            stmt.bindString(5, shippingMessage);
        }
        stmt.bindString(6, entity.getShippingCountry());
 
        String shippingState = entity.getShippingState();
        if (shippingState != null) {
            stmt.bindString(7, shippingState);
        }
 
        String shippingZip = entity.getShippingZip();
        if (shippingZip != null) {
            stmt.bindString(8, shippingZip);
        }
        stmt.bindDouble(9, entity.getShippingAmount());
        stmt.bindDouble(10, entity.getTaxAmount());
        stmt.bindDouble(11, entity.getSubtotalAmount());
        stmt.bindDouble(12, entity.getTotalAmount());
        stmt.bindLong(13, entity.getTotalBottleCount());
        stmt.bindLong(14, entity.getValid() ? 1L: 0L);
 
        String invalidMessage = entity.getInvalidMessage();
        if (invalidMessage != null) {
            stmt.bindString(15, invalidMessage);
        }
 
        String invalidCode = entity.getInvalidCode();
        if (invalidCode != null) {
            stmt.bindString(16, invalidCode);
        }
        stmt.bindLong(17, entity.getCreatedAt().getTime());
        stmt.bindLong(18, entity.getUpdatedAt().getTime());
 
        String purchaseOrderId = entity.getPurchaseOrderId();
        if (purchaseOrderId != null) {
            stmt.bindString(19, purchaseOrderId);
        }
        stmt.bindLong(20, entity.getIcePack() ? 1L: 0L);
 
        Float icePackAmount = entity.getIcePackAmount();
        if (icePackAmount != null) {
            stmt.bindDouble(21, icePackAmount);
        }
 
        Float icePackOptionAmount = entity.getIcePackOptionAmount();
        if (icePackOptionAmount != null) {
            stmt.bindDouble(22, icePackOptionAmount);
        }
 
        List<CarrierService> carrierServices = entity.getCarrierServices();
        if (carrierServices != null) {
            stmt.bindString(23, carrierServicesConverter.convertToDatabaseValue(carrierServices));
        }
 
        String carrierServiceSystemId = entity.getCarrierServiceSystemId();
        if (carrierServiceSystemId != null) {
            stmt.bindString(24, carrierServiceSystemId);
        }
 
        Coupon coupon = entity.getCoupon();
        if (coupon != null) {
            stmt.bindString(25, couponConverter.convertToDatabaseValue(coupon));
        }
    }

    @Override
    public final void attachEntity(Cart entity) {
        super.attachEntity(entity);
        // After the base class attaches the entity, it receives this DAO's session, or null under
        // the one-argument constructor.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first cart column, read at the offset itself.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Cart readEntity(Cursor cursor, int offset) {
        // Reads the columns in ordinal order relative to offset, which is nonzero when cart
        // columns follow others in a row. Nullable columns are tested with isNull first because
        // getFloat and getLong give 0 for NULL: a NULL ICE_PACK_AMOUNT becomes null, not 0f.
        Cart entity = new Cart(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userKey
            cursor.getLong(offset + 2), // merchantId
            currencyConverter.convertToEntityProperty(cursor.getString(offset + 3)), // currency
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // shippingMessage
            cursor.getString(offset + 5), // shippingCountry
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // shippingState
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // shippingZip
            cursor.getFloat(offset + 8), // shippingAmount
            cursor.getFloat(offset + 9), // taxAmount
            cursor.getFloat(offset + 10), // subtotalAmount
            cursor.getFloat(offset + 11), // totalAmount
            cursor.getInt(offset + 12), // totalBottleCount
            cursor.getShort(offset + 13) != 0, // valid
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // invalidMessage
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // invalidCode
            new java.util.Date(cursor.getLong(offset + 16)), // createdAt
            new java.util.Date(cursor.getLong(offset + 17)), // updatedAt
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // purchaseOrderId
            cursor.getShort(offset + 19) != 0, // icePack
            cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20), // icePackAmount
            cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21), // icePackOptionAmount
            cursor.isNull(offset + 22) ? null : carrierServicesConverter.convertToEntityProperty(cursor.getString(offset + 22)), // carrierServices
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // carrierServiceSystemId
            cursor.isNull(offset + 24) ? null : couponConverter.convertToEntityProperty(cursor.getString(offset + 24)) // coupon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Cart entity, int offset) {
        // Overwrites every field of an existing Cart, its id included, using the same offsets and
        // null handling as the constructing overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMerchantId(cursor.getLong(offset + 2));
        entity.setCurrency(currencyConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setShippingMessage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setShippingCountry(cursor.getString(offset + 5));
        entity.setShippingState(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setShippingZip(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShippingAmount(cursor.getFloat(offset + 8));
        entity.setTaxAmount(cursor.getFloat(offset + 9));
        entity.setSubtotalAmount(cursor.getFloat(offset + 10));
        entity.setTotalAmount(cursor.getFloat(offset + 11));
        entity.setTotalBottleCount(cursor.getInt(offset + 12));
        entity.setValid(cursor.getShort(offset + 13) != 0);
        entity.setInvalidMessage(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setInvalidCode(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCreatedAt(new java.util.Date(cursor.getLong(offset + 16)));
        entity.setUpdatedAt(new java.util.Date(cursor.getLong(offset + 17)));
        entity.setPurchaseOrderId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setIcePack(cursor.getShort(offset + 19) != 0);
        entity.setIcePackAmount(cursor.isNull(offset + 20) ? null : cursor.getFloat(offset + 20));
        entity.setIcePackOptionAmount(cursor.isNull(offset + 21) ? null : cursor.getFloat(offset + 21));
        entity.setCarrierServices(cursor.isNull(offset + 22) ? null : carrierServicesConverter.convertToEntityProperty(cursor.getString(offset + 22)));
        entity.setCarrierServiceSystemId(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setCoupon(cursor.isNull(offset + 24) ? null : couponConverter.convertToEntityProperty(cursor.getString(offset + 24)));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Cart entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY, so the SQLite row id is the key: an insert that returns
        // row 42 gives the entity id 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Cart entity) {
        // A null entity yields a null key; otherwise the id is boxed into a Long.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Cart entity) {
        // Every call throws UnsupportedOperationException, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Lets the base class update existing CART rows in place.
        return true;
    }
    
    /**
     * The finally block closes the cursor even when loading throws.
     */
    public List<Cart> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Cart> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the select, which ends in a space, so it must
        // begin with its own keyword and use alias T for cart and T0 for merchant columns, e.g.
        // queryDeep("WHERE T.\"VALID\"=?", "1").
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    public String getSelectDeep() {
        // Built once; later calls return the cached string, so merchant column changes are not
        // picked up after the first call.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Cart columns come first and merchant columns after them; loadCurrentDeep relies on
            // this order to find where merchant columns begin.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getMerchantDao().getAllColumns());
            builder.append(" FROM CART T");
            // A LEFT JOIN keeps carts whose MERCHANT_ID has no matching merchant; their T0 columns
            // come back NULL.
            builder.append(" LEFT JOIN MERCHANT T0 ON T.\"MERCHANT_ID\"=T0.\"ID\"");
            // The trailing space lets callers append WHERE clauses directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
     
    public Cart loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the cart from the first block of columns; offset is the number of cart columns,
        // where the T0 block starts.
        Cart entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        // When no merchant is loaded, e.g. a LEFT JOIN row without a match, the cart's merchant
        // field is left as it was.
        Merchant merchant = loadCurrentOther(daoSession.getMerchantDao(), cursor, offset);
        if(merchant != null) {
            entity.setMerchant(merchant);
        }

        return entity;    
    }
 
    public Cart loadDeep(Long key) {
        // Requires a single-column primary key; a null key returns null without touching the
        // database.
        assertSinglePk();
        if (key == null) {
            return null;
        }
 
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test with a placeholder on T's primary key column; the key is passed as
        // its string form.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
 
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
         
        try {
            // No row gives null; more than one row throws with the count, e.g. "count was 2".
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Passes lock true because this path holds no identity-scope lock, unlike the list
            // loader, which locks once for the whole batch.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
        
    /** Reads all available rows from the given cursor and returns a list of new Cart objects. */    
    public List<Cart> loadAllDeepFromCursor(Cursor cursor) {
        // Sizes the list to the row count up front; an empty cursor skips the loop and returns the
        // empty list without locking.
        int count = cursor.getCount();
        List<Cart> list = new ArrayList<Cart>(count);
        
        if (cursor.moveToFirst()) {
            // Locks the identity scope once for the whole batch and reserves room for count
            // entries; the finally block unlocks it even if a row fails to load.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
}
