/*
 * Maps MarketSettings objects to the MARKET_SETTINGS table for greenDAO's AbstractDao, with the
 * text country_code as the key instead of a row id. The two boolean flags are stored as INTEGER 1
 * or 0 and read back as true for any nonzero value. Because the key is text, the row id SQLite
 * returns from an insert is not used as the key; the entity's own country_code is. Properties
 * ordinals, CREATE TABLE order and bind indexes, ordinal plus one, must agree.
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
 * DAO for table "MARKET_SETTINGS".
*/
public class MarketSettingsDao extends AbstractDao<MarketSettings, String> {

    public static final String TABLENAME = "MARKET_SETTINGS";

    /**
     * Properties of entity MarketSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The String key; the DAO's second type argument is String to match.
         */
        public final static Property Country_code = new Property(0, String.class, "country_code", true, "COUNTRY_CODE");
        public final static Property Has_deals = new Property(1, boolean.class, "has_deals", false, "HAS_DEALS");
        public final static Property Has_vc = new Property(2, boolean.class, "has_vc", false, "HAS_VC");
    }

    private DaoSession daoSession;

    public MarketSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public MarketSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COUNTRY_CODE is a TEXT PRIMARY KEY without NOT NULL; the flag columns are NOT NULL
        // because their fields are primitive.
        db.execSQL("CREATE TABLE " + constraint + "\"MARKET_SETTINGS\" (" + //
                "\"COUNTRY_CODE\" TEXT PRIMARY KEY ,"  + // 0: country_code
                "\"HAS_DEALS\" INTEGER NOT NULL ,"  + // 1: has_deals
                "\"HAS_VC\" INTEGER NOT NULL );"); // 2: has_vc
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MARKET_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MarketSettings entity) {
        // Clears leftover parameters so a null country_code goes in as NULL on a reused statement.
        stmt.clearBindings();
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(1, country_code);
        }
        // Booleans become 1L or 0L, e.g. has_deals true binds 1.
        stmt.bindLong(2, entity.getHas_deals() ? 1L: 0L);
        stmt.bindLong(3, entity.getHas_vc() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MarketSettings entity) {
        // Same as the overload above for Android's SQLiteStatement; keep the two in step.
        stmt.clearBindings();
 
        String country_code = entity.getCountry_code();
        if (country_code != null) {
            stmt.bindString(1, country_code);
        }
        stmt.bindLong(2, entity.getHas_deals() ? 1L: 0L);
        stmt.bindLong(3, entity.getHas_vc() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(MarketSettings entity) {
        super.attachEntity(entity);
        // Gives the entity its session so its delete, refresh and update work rather than throwing
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MarketSettings readEntity(Cursor cursor, int offset) {
        // Any nonzero stored value reads as true, so 1 and 2 both give true and 0 gives false.
        MarketSettings entity = new MarketSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // country_code
            cursor.getShort(offset + 1) != 0, // has_deals
            cursor.getShort(offset + 2) != 0 // has_vc
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MarketSettings entity, int offset) {
        // Fills an existing object in place with the mapping used by the constructor above.
        entity.setCountry_code(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHas_deals(cursor.getShort(offset + 1) != 0);
        entity.setHas_vc(cursor.getShort(offset + 2) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(MarketSettings entity, long rowId) {
        // rowId is ignored: the key of a text-keyed row is its country_code, which the entity
        // already held before the insert.
        return entity.getCountry_code();
    }
    
    @Override
    public String getKey(MarketSettings entity) {
        if(entity != null) {
            return entity.getCountry_code();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MarketSettings entity) {
        // A null country_code counts as having no key.
        return entity.getCountry_code() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
