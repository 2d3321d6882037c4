/*
 * Maps PriceAvailability objects to the PRICE_AVAILABILITY table, whose four columns are vintage
 * id, currency, market price id and median id, in that order. bindValues writes an entity into a
 * prepared statement at positions 1 to 4. readKey and readEntity read the same columns back from a
 * cursor, starting at a given offset. Both sides rely on the one column order that Properties and
 * createTable also state. Currency passes through CurrencyConverter as text in both directions,
 * and attachEntity hands the session to each entity the base class attaches, which lets the entity
 * resolve its relations and call delete, refresh and update.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.CurrencyConverter;

import java.util.Currency;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRICE_AVAILABILITY".
*/
public class PriceAvailabilityDao extends AbstractDao<PriceAvailability, Long> {

    public static final String TABLENAME = "PRICE_AVAILABILITY";

    /**
     * Properties of entity PriceAvailability.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the cursor offset used in readKey and one less than the statement
         * index 1 used in bindValues; the true flag marks the primary key.
         */
        public final static Property VintageId = new Property(0, Long.class, "vintageId", true, "VINTAGE_ID");
        /**
         * Typed String because the column holds the converter's text form, not the Currency object
         * the entity exposes.
         */
        public final static Property Currency = new Property(1, String.class, "currency", false, "CURRENCY");
        public final static Property Market_price_id = new Property(2, Long.class, "market_price_id", false, "MARKET_PRICE_ID");
        public final static Property Median_id = new Property(3, Long.class, "median_id", false, "MEDIAN_ID");
    }

    /**
     * One converter per Dao, used by both bindValues overloads and both readEntity methods.
     */
    private final CurrencyConverter currencyConverter = new CurrencyConverter();
    /**
     * Stays null when the Dao is built with the single-argument constructor; attachEntity then
     * hands entities a null session and they stay detached.
     */
    private DaoSession daoSession;

    public PriceAvailabilityDao(DaoConfig config) {
        super(config);
    }
    
    public PriceAvailabilityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VINTAGE_ID is declared INTEGER PRIMARY KEY without AUTOINCREMENT, which in SQLite makes
        // it the row id; no column is NOT NULL, matching the all-nullable fields.
        db.execSQL("CREATE TABLE " + constraint + "\"PRICE_AVAILABILITY\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ,"  + // 0: vintageId
                "\"CURRENCY\" TEXT,"  + // 1: currency
                "\"MARKET_PRICE_ID\" INTEGER,"  + // 2: market_price_id
                "\"MEDIAN_ID\" INTEGER);"); // 3: median_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRICE_AVAILABILITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PriceAvailability entity) {
        // Clearing first matters because null fields are skipped rather than bound, so a skipped
        // index must be NULL and not a value left from the previous entity.
        stmt.clearBindings();
 
        // Statement indexes are 1-based: index is the Property ordinal plus 1, for example
        // Median_id with ordinal 3 binds at 4.
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(1, vintageId);
        }
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(2, currencyConverter.convertToDatabaseValue(currency));
        }
 
        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(3, market_price_id);
        }
 
        Long median_id = entity.getMedian_id();
        if (median_id != null) {
            stmt.bindLong(4, median_id);
        }
    }

    /**
     * Same bindings as the overload above, for the raw Android statement type; the two must stay
     * identical so the stored row does not depend on which path the base class takes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PriceAvailability entity) {
        stmt.clearBindings();
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(1, vintageId);
        }
 
        Currency currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(2, currencyConverter.convertToDatabaseValue(currency));
        }
 
        Long market_price_id = entity.getMarket_price_id();
        if (market_price_id != null) {
            stmt.bindLong(3, market_price_id);
        }
 
        Long median_id = entity.getMedian_id();
        if (median_id != null) {
            stmt.bindLong(4, median_id);
        }
    }

    @Override
    protected final void attachEntity(PriceAvailability entity) {
        super.attachEntity(entity);
        // Gives the entity this Dao's session after the base attach step, so it can resolve market
        // price and median and act on itself.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, 0 for a plain query;
        // VINTAGE_ID is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PriceAvailability readEntity(Cursor cursor, int offset) {
        // Builds a new entity column by column, mapping SQL NULL to null for every field; with
        // offset 5, for instance, currency is read from cursor column 6.
        PriceAvailability entity = new PriceAvailability( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintageId
            cursor.isNull(offset + 1) ? null : currencyConverter.convertToEntityProperty(cursor.getString(offset + 1)), // currency
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // market_price_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // median_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, PriceAvailability entity, int offset) {
        // Overwrites every field of an existing entity from the cursor, including those the cursor
        // holds as NULL.
        entity.setVintageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCurrency(cursor.isNull(offset + 1) ? null : currencyConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setMarket_price_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMedian_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(PriceAvailability entity, long rowId) {
        // The SQLite row id of the inserted row is the VINTAGE_ID value, so it is written back to
        // the entity and returned as its key.
        entity.setVintageId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PriceAvailability entity) {
        // Returns null for a null entity, while hasKey below requires a non-null entity.
        if(entity != null) {
            return entity.getVintageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PriceAvailability entity) {
        return entity.getVintageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Entities may be changed and written back with update.
        return true;
    }

}
