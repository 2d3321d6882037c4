/*
 * Maps Price objects to the PRICE table. Its eleven columns are an auto-incremented _id, the
 * amount, currency, bottle quantity, bottle type id, a type string, a discounted-from amount,
 * price group and location ids, and created and expires timestamps. bindValues writes an entity
 * into a statement at positions 1 to 11, in the order that Properties and createTable list.
 * readKey and the readEntity methods read that same order back from a cursor at an offset, so a
 * column change has to be made in all of them together. Currency travels through CurrencyConverter
 * as text, dates are stored as epoch milliseconds, and attachEntity gives each attached Price the
 * session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.CurrencyConverter;

import java.util.Currency;
import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRICE".
*/
public class PriceDao extends AbstractDao<Price, Long> {

    public static final String TABLENAME = "PRICE";

    /**
     * Properties of entity Price.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id; ordinal 0 maps to statement index 1 and to cursor offset
         * plus 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * float.class rather than Float.class marks a primitive that cannot be null, matching the
         * NOT NULL REAL column.
         */
        public final static Property Amount = new Property(1, float.class, "amount", false, "AMOUNT");
        public final static Property Currency = new Property(2, String.class, "currency", false, "CURRENCY");
        /**
         * Primitive int, matching the NOT NULL INTEGER column, so bindValues and readEntity never
         * test it for null.
         */
        public final static Property Bottle_quantity = new Property(3, int.class, "bottle_quantity", false, "BOTTLE_QUANTITY");
        public final static Property Bottle_type_id = new Property(4, Long.class, "bottle_type_id", false, "BOTTLE_TYPE_ID");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        /**
         * Float.class, so this amount may be null, unlike Amount.
         */
        public final static Property Discounted_from = new Property(6, Float.class, "discounted_from", false, "DISCOUNTED_FROM");
        public final static Property Price_group_id = new Property(7, Long.class, "price_group_id", false, "PRICE_GROUP_ID");
        public final static Property LocationId = new Property(8, Long.class, "locationId", false, "LOCATION_ID");
        /**
         * Typed Date although the column is INTEGER; bindValues and readEntity convert through
         * milliseconds.
         */
        public final static Property Created_at = new Property(9, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Expires_at = new Property(10, java.util.Date.class, "expires_at", false, "EXPIRES_AT");
    }

    /**
     * Shared by both bindValues overloads and both readEntity methods for the currency column.
     */
    private final CurrencyConverter currencyConverter = new CurrencyConverter();
    /**
     * Null under the one-argument constructor, so entities attached by such a Dao get a null
     * session.
     */
    private DaoSession daoSession;

    public PriceDao(DaoConfig config) {
        super(config);
    }
    
    public PriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id keeps SQLite from reusing ids of deleted rows; only AMOUNT and
        // BOTTLE_QUANTITY are NOT NULL, the two primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"AMOUNT\" REAL NOT NULL ,"  + // 1: amount
                "\"CURRENCY\" TEXT,"  + // 2: currency
                "\"BOTTLE_QUANTITY\" INTEGER NOT NULL ,"  + // 3: bottle_quantity
                "\"BOTTLE_TYPE_ID\" INTEGER,"  + // 4: bottle_type_id
                "\"TYPE\" TEXT,"  + // 5: type
                "\"DISCOUNTED_FROM\" REAL,"  + // 6: discounted_from
                "\"PRICE_GROUP_ID\" INTEGER,"  + // 7: price_group_id
                "\"LOCATION_ID\" INTEGER,"  + // 8: locationId
                "\"CREATED_AT\" INTEGER,"  + // 9: created_at
                "\"EXPIRES_AT\" INTEGER);"); // 10: expires_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Price entity) {
        // Nullable fields are skipped when null, so clearing first is what makes their index bind
        // as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, so SQLite assigns a new id on insert, which
            // updateKeyAfterInsert then copies back.
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the getter returns a primitive; the float is widened
        // to double, so 12.5f is stored as 12.5.
        stmt.bindDouble(2, entity.getAmount());
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currencyConverter.convertToDatabaseValue(currency));
        }
        // Always bound, which satisfies the NOT NULL column.
        stmt.bindLong(4, entity.getBottle_quantity());
 
        Long bottle_type_id = entity.getBottle_type_id();
        if (bottle_type_id != null) {
            stmt.bindLong(5, bottle_type_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Float discounted_from = entity.getDiscounted_from();
        if (discounted_from != null) {
            // The Float is unboxed and widened to double for the REAL column.
            stmt.bindDouble(7, discounted_from);
        }
 
        Long price_group_id = entity.getPrice_group_id();
        if (price_group_id != null) {
            stmt.bindLong(8, price_group_id);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(9, locationId);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as milliseconds since the epoch; a Date one second after the epoch is stored
            // as 1000.
            stmt.bindLong(10, created_at.getTime());
        }
 
        Date expires_at = entity.getExpires_at();
        if (expires_at != null) {
            // Same millisecond encoding as created_at; null leaves the column NULL.
            stmt.bindLong(11, expires_at.getTime());
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must bind the
     * same indexes with the same conversions.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Price entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getAmount());
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currencyConverter.convertToDatabaseValue(currency));
        }
        stmt.bindLong(4, entity.getBottle_quantity());
 
        Long bottle_type_id = entity.getBottle_type_id();
        if (bottle_type_id != null) {
            stmt.bindLong(5, bottle_type_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
 
        Float discounted_from = entity.getDiscounted_from();
        if (discounted_from != null) {
            stmt.bindDouble(7, discounted_from);
        }
 
        Long price_group_id = entity.getPrice_group_id();
        if (price_group_id != null) {
            stmt.bindLong(8, price_group_id);
        }
 
        Long locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(9, locationId);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(10, created_at.getTime());
        }
 
        Date expires_at = entity.getExpires_at();
        if (expires_at != null) {
            stmt.bindLong(11, expires_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(Price entity) {
        super.attachEntity(entity);
        // Gives the Price this Dao's session after the base attach step.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where the PRICE columns begin in the cursor; _id is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Price readEntity(Cursor cursor, int offset) {
        // amount and bottle_quantity are read without an isNull check because the table declares
        // them NOT NULL; every other column turns SQL NULL into null, and dates are rebuilt from
        // stored milliseconds.
        Price entity = new Price( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : currencyConverter.convertToEntityProperty(cursor.getString(offset + 2)), // currency
            cursor.getInt(offset + 3), // bottle_quantity
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // bottle_type_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // type
            cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6), // discounted_from
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // price_group_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // locationId
            cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)), // created_at
            cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)) // expires_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Price entity, int offset) {
        // In-place variant for an existing Price, setting all eleven fields in column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.getFloat(offset + 1));
        entity.setCurrency(cursor.isNull(offset + 2) ? null : currencyConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setBottle_quantity(cursor.getInt(offset + 3));
        entity.setBottle_type_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDiscounted_from(cursor.isNull(offset + 6) ? null : cursor.getFloat(offset + 6));
        entity.setPrice_group_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setLocationId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // Rebuilds the Date from stored milliseconds, reversing the getTime call in bindValues.
        entity.setCreated_at(cursor.isNull(offset + 9) ? null : new java.util.Date(cursor.getLong(offset + 9)));
        entity.setExpires_at(cursor.isNull(offset + 10) ? null : new java.util.Date(cursor.getLong(offset + 10)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Price entity, long rowId) {
        // Copies the id SQLite gave the inserted row into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Price entity) {
        // getKey accepts a null entity and returns null, but hasKey below needs a non-null one.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Price entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Price rows may be rewritten with update.
        return true;
    }

}
