/*
 * Maps Country entities to the COUNTRY table, keyed by the country code stored as TEXT rather than
 * by the row id. bindValues writes fields into 1-based statement slots and readEntity reads them
 * back from 0-based cursor offsets. So the order in Properties, createTable and both bind and read
 * methods must match. wines_count and regions_count are primitive ints kept in NOT NULL columns
 * and are always bound, while the text fields and id are bound only when set. attachEntity passes
 * the session on so the entity's own delete, refresh and update calls work.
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
 * DAO for table "COUNTRY".
*/
public class CountryDao extends AbstractDao<Country, String> {

    public static final String TABLENAME = "COUNTRY";

    /**
     * Properties of entity Country.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Code = new Property(0, String.class, "code", true, "CODE");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Wines_count = new Property(3, int.class, "wines_count", false, "WINES_COUNT");
        public final static Property Regions_count = new Property(4, int.class, "regions_count", false, "REGIONS_COUNT");
        /**
         * ID is an ordinary nullable column, not the key; lookups by key use Code.
         */
        public final static Property Id = new Property(5, Long.class, "id", false, "ID");
    }

    private DaoSession daoSession;

    public CountryDao(DaoConfig config) {
        super(config);
    }
    
    public CountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COUNTRY\" (" + //
                "\"CODE\" TEXT PRIMARY KEY ,"  + // 0: code
                "\"NAME\" TEXT,"  + // 1: name
                "\"SEO_NAME\" TEXT,"  + // 2: seo_name
                "\"WINES_COUNT\" INTEGER NOT NULL ,"  + // 3: wines_count
                "\"REGIONS_COUNT\" INTEGER NOT NULL ,"  + // 4: regions_count
                "\"ID\" INTEGER);"); // 5: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUNTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Country entity) {
        // Clearing first leaves unbound slots as SQL NULL. So a null name or seo_name cannot keep
        // a value bound for an earlier entity.
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
        // No null check here: the ints always bind. A Country built with the no-argument
        // constructor stores 0 in both counts.
        stmt.bindLong(4, entity.getWines_count());
        stmt.bindLong(5, entity.getRegions_count());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(6, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Country entity) {
        stmt.clearBindings();
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(1, code);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
        stmt.bindLong(4, entity.getWines_count());
        stmt.bindLong(5, entity.getRegions_count());
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(6, id);
        }
    }

    @Override
    protected final void attachEntity(Country entity) {
        super.attachEntity(entity);
        // Links the entity to this session so its delete, refresh and update calls can reach
        // CountryDao.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public Country readEntity(Cursor cursor, int offset) {
        Country entity = new Country( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // code
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.getInt(offset + 3), // wines_count
            cursor.getInt(offset + 4), // regions_count
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Country entity, int offset) {
        entity.setCode(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWines_count(cursor.getInt(offset + 3));
        entity.setRegions_count(cursor.getInt(offset + 4));
        entity.setId(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(Country entity, long rowId) {
        // rowId is ignored because the key is the code already set on the entity. A Country
        // inserted with a null code gets a null key back.
        return entity.getCode();
    }
    
    @Override
    public String getKey(Country entity) {
        if(entity != null) {
            return entity.getCode();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Country entity) {
        // Needs a non-null entity. It returns true once a code is set, whether or not a row exists
        // for it.
        return entity.getCode() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
