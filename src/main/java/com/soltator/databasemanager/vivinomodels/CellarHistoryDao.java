/*
 * Maps CellarHistory objects to and from the CELLAR_HISTORY table for greenDAO's AbstractDao. On
 * writes the base class calls bindValues to fill its statement; on reads it calls readKey and
 * readEntity, and after an insert it calls updateKeyAfterInsert to store the new row id in the
 * entity. Property ordinals, statement parameters (ordinal plus one) and cursor offsets all follow
 * one column order, so a column change must be made in all of them together.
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
 * DAO for table "CELLAR_HISTORY".
*/
public class CellarHistoryDao extends AbstractDao<CellarHistory, Long> {

    public static final String TABLENAME = "CELLAR_HISTORY";

    /**
     * Properties of entity CellarHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary key; it is a nullable Long so an entity can be inserted before
         * it has a key.
         */
        public final static Property Vintage_id = new Property(0, Long.class, "vintage_id", true, "VINTAGE_ID");
        public final static Property Added = new Property(1, int.class, "added", false, "ADDED");
        public final static Property Consumed = new Property(2, int.class, "consumed", false, "CONSUMED");
        public final static Property Available = new Property(3, int.class, "available", false, "AVAILABLE");
    }

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null to
     * entities, and their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public CellarHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public CellarHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VINTAGE_ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is SQLite's rowid alias;
        // the three counters are NOT NULL, matching the primitive int fields that cannot be null.
        db.execSQL("CREATE TABLE " + constraint + "\"CELLAR_HISTORY\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ,"  + // 0: vintage_id
                "\"ADDED\" INTEGER NOT NULL ,"  + // 1: added
                "\"CONSUMED\" INTEGER NOT NULL ,"  + // 2: consumed
                "\"AVAILABLE\" INTEGER NOT NULL );"); // 3: available
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CELLAR_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CellarHistory entity) {
        // Clearing resets every parameter to NULL, so when vintage_id is null parameter 1 stays
        // NULL and SQLite picks the row id on insert.
        stmt.clearBindings();
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
        stmt.bindLong(2, entity.getAdded());
        stmt.bindLong(3, entity.getConsumed());
        stmt.bindLong(4, entity.getAvailable());
    }

    /**
     * Binds exactly like the DatabaseStatement overload, but on a raw Android statement; the two
     * must be kept in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CellarHistory entity) {
        stmt.clearBindings();
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
        stmt.bindLong(2, entity.getAdded());
        stmt.bindLong(3, entity.getConsumed());
        stmt.bindLong(4, entity.getAvailable());
    }

    @Override
    protected final void attachEntity(CellarHistory entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset is the index of this entity's first column in the cursor, so every column is
        // read relative to it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CellarHistory readEntity(Cursor cursor, int offset) {
        CellarHistory entity = new CellarHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintage_id
            cursor.getInt(offset + 1), // added
            cursor.getInt(offset + 2), // consumed
            cursor.getInt(offset + 3) // available
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CellarHistory entity, int offset) {
        // Fills an existing instance in place, reading the columns in the same order as the
        // constructor-based overload above.
        entity.setVintage_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdded(cursor.getInt(offset + 1));
        entity.setConsumed(cursor.getInt(offset + 2));
        entity.setAvailable(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CellarHistory entity, long rowId) {
        // Example: an entity inserted with vintage_id null for which SQLite picks row id 7 ends up
        // with vintage_id 7, so a later update or delete finds its row.
        entity.setVintage_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CellarHistory entity) {
        if(entity != null) {
            return entity.getVintage_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CellarHistory entity) {
        // Unlike getKey, there is no null check here, so the entity passed in must not be null.
        return entity.getVintage_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
