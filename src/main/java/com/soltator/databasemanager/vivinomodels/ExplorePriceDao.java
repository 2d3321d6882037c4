/*
 * Stores ExplorePrice objects in the EXPLORE_PRICE table through greenDAO's AbstractDao, keyed by
 * a primitive long id that the caller supplies. Each field's position is shared by the Properties
 * ordinals, the CREATE TABLE column order, the bindValues parameters (ordinal plus one) and the
 * readEntity offsets, so these must change together. Currency and merchantId are the only nullable
 * columns and the only ones null-checked when binding and reading. attachEntity links loaded or
 * inserted objects to the session so that their delete, refresh and update methods work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "EXPLORE_PRICE".
*/
public class ExplorePriceDao extends AbstractDao<ExplorePrice, Long> {

    public static final String TABLENAME = "EXPLORE_PRICE";

    /**
     * Properties of entity ExplorePrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is "ID", not "_id", and as a primitive long it is never null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property VintageId = new Property(1, long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property Amount = new Property(2, float.class, "amount", false, "AMOUNT");
        public final static Property Currency = new Property(3, String.class, "currency", false, "CURRENCY");
        public final static Property MerchantId = new Property(4, Long.class, "merchantId", false, "MERCHANT_ID");
        public final static Property BottleQuantity = new Property(5, int.class, "bottleQuantity", false, "BOTTLE_QUANTITY");
    }

    /**
     * Stays null when the config-only constructor is used; attached entities then get a null DAO,
     * and their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public ExplorePriceDao(DaoConfig config) {
        super(config);
    }
    
    public ExplorePriceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because ID is declared INTEGER PRIMARY KEY, it doubles as SQLite's row id, so an entity
        // left with the default id 0 is stored as row 0 rather than given a fresh id.
        db.execSQL("CREATE TABLE " + constraint + "\"EXPLORE_PRICE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"VINTAGE_ID\" INTEGER NOT NULL ,"  + // 1: vintageId
                "\"AMOUNT\" REAL NOT NULL ,"  + // 2: amount
                "\"CURRENCY\" TEXT,"  + // 3: currency
                "\"MERCHANT_ID\" INTEGER,"  + // 4: merchantId
                "\"BOTTLE_QUANTITY\" INTEGER NOT NULL );"); // 5: bottleQuantity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EXPLORE_PRICE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExplorePrice entity) {
        // The statement is reused, so clearing first keeps a null currency or merchantId from
        // carrying over the previous entity's value; left unbound, it becomes NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVintageId());
        // The float is widened to double, so 0.1f is stored as 0.10000000149011612, and
        // readEntity's getFloat narrows it back to 0.1f.
        stmt.bindDouble(3, entity.getAmount());
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currency);
        }
 
        Long merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindLong(5, merchantId);
        }
        stmt.bindLong(6, entity.getBottleQuantity());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExplorePrice entity) {
        // Mirrors the DatabaseStatement overload for Android's statement type; both must bind the
        // same six parameters in the same order.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVintageId());
        stmt.bindDouble(3, entity.getAmount());
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(4, currency);
        }
 
        Long merchantId = entity.getMerchantId();
        if (merchantId != null) {
            stmt.bindLong(5, merchantId);
        }
        stmt.bindLong(6, entity.getBottleQuantity());
    }

    @Override
    protected final void attachEntity(ExplorePrice entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because ID is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ExplorePrice readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward: if this entity starts at offset 4 in a joined row,
        // amount comes from column 6 and bottleQuantity from column 9.
        ExplorePrice entity = new ExplorePrice( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // vintageId
            cursor.getFloat(offset + 2), // amount
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // currency
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // merchantId
            cursor.getInt(offset + 5) // bottleQuantity
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ExplorePrice entity, int offset) {
        // Overwrites every field of an existing instance, id included, using the same column
        // layout.
        entity.setId(cursor.getLong(offset + 0));
        entity.setVintageId(cursor.getLong(offset + 1));
        entity.setAmount(cursor.getFloat(offset + 2));
        entity.setCurrency(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMerchantId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setBottleQuantity(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ExplorePrice entity, long rowId) {
        // For this table, rowId equals the bound id, since ID is the row id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ExplorePrice entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ExplorePrice entity) {
        // Always throws, so any AbstractDao operation that asks whether an ExplorePrice already
        // has a key is unavailable for this type; the primitive id is always present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
