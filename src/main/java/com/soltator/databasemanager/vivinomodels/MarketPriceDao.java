/*
 * Maps MarketPrice objects to the MARKET_PRICE table for greenDAO's AbstractDao, writing fields
 * into statement parameters and reading cursor rows back into objects. The type field is an enum
 * stored as text: typeConverter turns it into a String on write and back on read, and a NULL cell
 * never reaches the converter. The key is the nullable _id, so new rows get their id from SQLite
 * through updateKeyAfterInsert. Properties ordinals, the CREATE TABLE column order and the bind
 * indexes, ordinal plus one, must agree.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.PriceAvailabilityTypeConverter;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MARKET_PRICE".
*/
public class MarketPriceDao extends AbstractDao<MarketPrice, Long> {

    public static final String TABLENAME = "MARKET_PRICE";

    /**
     * Properties of entity MarketPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Amount = new Property(1, float.class, "amount", false, "AMOUNT");
        /**
         * Declared Float so the entity field can be null, matching the nullable REAL column.
         */
        public final static Property Discounted_from = new Property(2, Float.class, "discounted_from", false, "DISCOUNTED_FROM");
        /**
         * Declared with String rather than the enum type because the column holds the converter's
         * text form.
         */
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
    }

    /**
     * One converter instance serves every bind and read in this DAO.
     */
    private final PriceAvailabilityTypeConverter typeConverter = new PriceAvailabilityTypeConverter();
    private DaoSession daoSession;

    public MarketPriceDao(DaoConfig config) {
        super(config);
    }
    
    public MarketPriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AMOUNT is NOT NULL and takes the primitive float; DISCOUNTED_FROM and TYPE may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_PRICE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"AMOUNT\" REAL NOT NULL ,"  + // 1: amount
                "\"DISCOUNTED_FROM\" REAL,"  + // 2: discounted_from
                "\"TYPE\" TEXT);"); // 3: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarketPrice entity) {
        // Clearing first keeps a reused statement from carrying the previous entity's value into a
        // parameter skipped below.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The float is widened to double for the REAL column; reading back with getFloat narrows
        // it again.
        stmt.bindDouble(2, entity.getAmount());
 
        // getDiscounted_from returns a primitive float that is 0 when the field is null, so the
        // boxed value here is not null and a missing discount is written as 0.0 rather than NULL;
        // such a row reads back with discounted_from equal to 0.
        Float discounted_from = entity.getDiscounted_from();
        if (discounted_from != null) {
            stmt.bindDouble(3, discounted_from);
        }
 
        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            // Stores the converter's String for the enum; a null type leaves the column NULL.
            stmt.bindString(4, typeConverter.convertToDatabaseValue(type));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarketPrice entity) {
        // Same binding as the overload above, for Android's SQLiteStatement; the two must be kept
        // identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindDouble(2, entity.getAmount());
 
        Float discounted_from = entity.getDiscounted_from();
        if (discounted_from != null) {
            stmt.bindDouble(3, discounted_from);
        }
 
        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            stmt.bindString(4, typeConverter.convertToDatabaseValue(type));
        }
    }

    @Override
    protected final void attachEntity(MarketPrice entity) {
        super.attachEntity(entity);
        // Gives the entity its session so its own delete, refresh and update reach this DAO
        // instead of throwing DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MarketPrice readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor; a NULL type cell gives a null
        // enum without calling the converter, and a NULL discount gives a null Float.
        MarketPrice entity = new MarketPrice( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2), // discounted_from
            cursor.isNull(offset + 3) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 3)) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MarketPrice entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.getFloat(offset + 1));
        entity.setDiscounted_from(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
        // Same mapping as the constructor call above, applied to an existing object.
        entity.setType(cursor.isNull(offset + 3) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MarketPrice entity, long rowId) {
        // The row id SQLite assigned becomes the key, since _id is the INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MarketPrice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarketPrice entity) {
        // A null id marks an entity not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
