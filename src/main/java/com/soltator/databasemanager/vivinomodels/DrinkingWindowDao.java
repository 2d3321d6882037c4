/*
 * Maps DrinkingWindow objects to rows of the DRINKING_WINDOW table through greenDAO's AbstractDao,
 * using a nullable Long id that SQLite fills in on insert. The Properties ordinals, the CREATE
 * TABLE column order, the bind parameters (ordinal plus one) and the cursor offsets all describe
 * the same four columns, so a column added or moved must change in all four places. Writes go
 * through bindValues and reads through readKey and readEntity. After an insert,
 * updateKeyAfterInsert copies the new row id back into the entity.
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
 * DAO for table "DRINKING_WINDOW".
*/
public class DrinkingWindowDao extends AbstractDao<DrinkingWindow, Long> {

    public static final String TABLENAME = "DRINKING_WINDOW";

    /**
     * Properties of entity DrinkingWindow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "_id"; ordinal 0 means cursor offset + 0 and statement parameter
         * 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Start_year = new Property(1, int.class, "start_year", false, "START_YEAR");
        public final static Property End_year = new Property(2, int.class, "end_year", false, "END_YEAR");
        public final static Property Status = new Property(3, Integer.class, "status", false, "STATUS");
    }

    /**
     * Null when the config-only constructor is used, and attachEntity then passes null to every
     * entity it attaches.
     */
    private DaoSession daoSession;

    public DrinkingWindowDao(DaoConfig config) {
        super(config);
    }
    
    public DrinkingWindowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this against an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DRINKING_WINDOW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"START_YEAR\" INTEGER NOT NULL ,"  + // 1: start_year
                "\"END_YEAR\" INTEGER NOT NULL ,"  + // 2: end_year
                "\"STATUS\" INTEGER);"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DRINKING_WINDOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DrinkingWindow entity) {
        // The statement is reused across entities, so earlier values are cleared first; a null id
        // or status is then left unbound and stored as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When id is null, "_id" gets NULL, and because it is INTEGER PRIMARY KEY
            // AUTOINCREMENT SQLite assigns a fresh row id that updateKeyAfterInsert later copies
            // back.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStart_year());
        stmt.bindLong(3, entity.getEnd_year());
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DrinkingWindow entity) {
        // Binds the same four parameters as the DatabaseStatement overload, for Android's own
        // statement type; the two must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStart_year());
        stmt.bindLong(3, entity.getEnd_year());
 
        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(4, status);
        }
    }

    @Override
    protected final void attachEntity(DrinkingWindow entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DrinkingWindow readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 2 the id comes
        // from column 2 and status from column 5; the years need no null check because their
        // columns are NOT NULL.
        DrinkingWindow entity = new DrinkingWindow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // start_year
            cursor.getInt(offset + 2), // end_year
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, DrinkingWindow entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStart_year(cursor.getInt(offset + 1));
        entity.setEnd_year(cursor.getInt(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(DrinkingWindow entity, long rowId) {
        // Stores the row id SQLite assigned, so hasKey returns true afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(DrinkingWindow entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DrinkingWindow entity) {
        // The entity must not be null here, unlike in getKey, which returns null for a null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
