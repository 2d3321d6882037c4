/*
 * Maps RecommendedDrinkingWindow objects to the RECOMMENDED_DRINKING_WINDOW table, keyed by
 * vintage_id, with start year, end year and status as nullable integers. Column order must agree
 * across Properties, createTable, the bindValues pair and the readEntity pair. attachEntity gives
 * an entity the session that its delete, refresh and update methods need.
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
 * DAO for table "RECOMMENDED_DRINKING_WINDOW".
*/
public class RecommendedDrinkingWindowDao extends AbstractDao<RecommendedDrinkingWindow, Long> {

    public static final String TABLENAME = "RECOMMENDED_DRINKING_WINDOW";

    /**
     * Properties of entity RecommendedDrinkingWindow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * vintage_id is both the entity's field and the table key, so the table holds at most one
         * row per vintage id.
         */
        public final static Property Vintage_id = new Property(0, Long.class, "vintage_id", true, "VINTAGE_ID");
        public final static Property Start_year = new Property(1, Integer.class, "start_year", false, "START_YEAR");
        public final static Property End_year = new Property(2, Integer.class, "end_year", false, "END_YEAR");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
    }

    /**
     * Null when the one-argument constructor is used. attachEntity then passes null, which leaves
     * the entity's myDao null, so its delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public RecommendedDrinkingWindowDao(DaoConfig config) {
        super(config);
    }
    
    public RecommendedDrinkingWindowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VINTAGE_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, which makes it SQLite's rowid
        // alias. An insert with a null key gets a rowid chosen by SQLite, and a supplied key
        // becomes the rowid itself.
        db.execSQL("CREATE TABLE " + constraint + "\"RECOMMENDED_DRINKING_WINDOW\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ,"  + // 0: vintage_id
                "\"START_YEAR\" INTEGER,"  + // 1: start_year
                "\"END_YEAR\" INTEGER,"  + // 2: end_year
                "\"STATUS\" INTEGER);"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECOMMENDED_DRINKING_WINDOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecommendedDrinkingWindow entity) {
        // Every column is nullable, so each null field is simply left unbound after clearBindings
        // and is stored as SQL NULL.
        stmt.clearBindings();
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
 
        Integer start_year = entity.getStart_year();
        if (start_year != null) {
            // Integer values are widened to long for binding; the readEntity overloads read them
            // back with getInt.
            stmt.bindLong(2, start_year);
        }
 
        Integer end_year = entity.getEnd_year();
        if (end_year != null) {
            stmt.bindLong(3, end_year);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's native statement; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RecommendedDrinkingWindow entity) {
        stmt.clearBindings();
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
 
        Integer start_year = entity.getStart_year();
        if (start_year != null) {
            stmt.bindLong(2, start_year);
        }
 
        Integer end_year = entity.getEnd_year();
        if (end_year != null) {
            stmt.bindLong(3, end_year);
        }
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
    }

    @Override
    protected final void attachEntity(RecommendedDrinkingWindow entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecommendedDrinkingWindow readEntity(Cursor cursor, int offset) {
        // Each of the four columns is checked with isNull first, so a NULL START_YEAR gives a null
        // Integer rather than 0.
        RecommendedDrinkingWindow entity = new RecommendedDrinkingWindow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintage_id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // start_year
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // end_year
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecommendedDrinkingWindow entity, int offset) {
        // Refresh path: overwrites all four fields of an existing object, with the same null
        // handling as the creating overload.
        entity.setVintage_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_year(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setEnd_year(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecommendedDrinkingWindow entity, long rowId) {
        // Because VINTAGE_ID is the rowid alias, the returned rowid equals the key. Inserting with
        // vintage_id 12 returns 12, and inserting with null writes the SQLite-chosen id back.
        entity.setVintage_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecommendedDrinkingWindow entity) {
        if(entity != null) {
            return entity.getVintage_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecommendedDrinkingWindow entity) {
        // A null vintage_id means the entity has no key yet; entity itself must be non-null.
        return entity.getVintage_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
