/*
 * Maps WineRanking objects to rows of a five-column SQLite table and back for greenDAO's
 * AbstractDao, which calls these hooks when it inserts, updates, loads and deletes. The key is a
 * primitive long in a NOT NULL INTEGER PRIMARY KEY column, so every row carries an explicit id.
 * The four ranking columns are optional integers, stored as NULL when absent. The indices in
 * Properties, the CREATE TABLE column order, the bind positions and the cursor offsets all
 * describe one layout and must change together.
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
 * DAO for table "WINE_RANKING".
*/
public class WineRankingDao extends AbstractDao<WineRanking, Long> {

    public static final String TABLENAME = "WINE_RANKING";

    /**
     * Properties of entity WineRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Global = new Property(1, Integer.class, "global", false, "GLOBAL");
        public final static Property Country = new Property(2, Integer.class, "country", false, "COUNTRY");
        public final static Property Region = new Property(3, Integer.class, "region", false, "REGION");
        public final static Property Winery = new Property(4, Integer.class, "winery", false, "WINERY");
    }

    private DaoSession daoSession;

    public WineRankingDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Stores the session so that attachEntity can give it to each entity.
     */
    public WineRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike the four ranking columns, which take NULL for a missing ranking, ID is NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"GLOBAL\" INTEGER,"  + // 1: global
                "\"COUNTRY\" INTEGER,"  + // 2: country
                "\"REGION\" INTEGER,"  + // 3: region
                "\"WINERY\" INTEGER);"); // 4: winery
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineRanking entity) {
        // The statement is reused and a null ranking below leaves its parameter unbound, so
        // without this reset that parameter would keep the previous entity's value.
        stmt.clearBindings();
        // Because id is a primitive, it is always bound: a new WineRanking() inserts under ID 0,
        // and a second such insert breaks the primary key, so callers set a distinct id before
        // inserting.
        stmt.bindLong(1, entity.getId());
 
        Integer global = entity.getGlobal();
        if (global != null) {
            // The Integer widens to long for binding; readEntity reads it back with getInt.
            stmt.bindLong(2, global);
        }
 
        Integer country = entity.getCountry();
        if (country != null) {
            stmt.bindLong(3, country);
        }
 
        Integer region = entity.getRegion();
        if (region != null) {
            stmt.bindLong(4, region);
        }
 
        Integer winery = entity.getWinery();
        if (winery != null) {
            stmt.bindLong(5, winery);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineRanking entity) {
        stmt.clearBindings();
        // Binds the same layout as the Database overload, but to a raw Android statement; keep
        // both in step.
        stmt.bindLong(1, entity.getId());
 
        Integer global = entity.getGlobal();
        if (global != null) {
            stmt.bindLong(2, global);
        }
 
        Integer country = entity.getCountry();
        if (country != null) {
            stmt.bindLong(3, country);
        }
 
        Integer region = entity.getRegion();
        if (region != null) {
            stmt.bindLong(4, region);
        }
 
        Integer winery = entity.getWinery();
        if (winery != null) {
            stmt.bindLong(5, winery);
        }
    }

    @Override
    protected final void attachEntity(WineRanking entity) {
        super.attachEntity(entity);
        // Done after the base attach so that the entity's delete, refresh and update reach this
        // DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is made, because the column is declared NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public WineRanking readEntity(Cursor cursor, int offset) {
        WineRanking entity = new WineRanking( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // global
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // country
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // region
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // winery
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineRanking entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setGlobal(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCountry(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setRegion(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setWinery(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineRanking entity, long rowId) {
        // ID is the rowid alias, so the returned rowId equals the id that was bound. Example:
        // inserting id 42 yields rowId 42, which is stored back unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineRanking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineRanking entity) {
        // Always throws, so AbstractDao.save, which uses hasKey to choose between insert and
        // update, cannot be used with this entity; call insert or update directly.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
