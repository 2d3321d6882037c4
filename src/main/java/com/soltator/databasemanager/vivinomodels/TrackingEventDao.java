/*
 * Maps TrackingEvent objects to rows of the TRACKING_EVENT table for greenDAO. bindValues writes
 * an entity into a prepared statement by 1-based parameter index, and readKey and readEntity
 * rebuild it from a cursor by 0-based offset from a given start. The Properties ordinals, the
 * CREATE TABLE column order and both index schemes must stay aligned, so a column change touches
 * each of them. After an insert the row id is copied into the entity, and attachEntity passes the
 * session on to it.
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
 * DAO for table "TRACKING_EVENT".
*/
public class TrackingEventDao extends AbstractDao<TrackingEvent, Long> {

    public static final String TABLENAME = "TRACKING_EVENT";

    /**
     * Properties of entity TrackingEvent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column ordinal, Java type, field name, primary-key flag and
         * column name; the ordinal equals the cursor offset readEntity uses, and the key lives in
         * a column named "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Split = new Property(2, boolean.class, "split", false, "SPLIT");
        public final static Property Braze = new Property(3, boolean.class, "braze", false, "BRAZE");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity hands null to every entity.
     */
    private DaoSession daoSession;

    public TrackingEventDao(DaoConfig config) {
        super(config);
    }
    
    public TrackingEventDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on "_id" keeps SQLite from reusing ids of deleted rows; NAME may be NULL,
        // while SPLIT and BRAZE are NOT NULL and hold 1 or 0.
        db.execSQL("CREATE TABLE " + constraint + "\"TRACKING_EVENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"SPLIT\" INTEGER NOT NULL ," + // 2: split
                "\"BRAZE\" INTEGER NOT NULL );"); // 3: braze
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRACKING_EVENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TrackingEvent entity) {
        // The statement is reused across entities, so clearing it first makes a skipped null id or
        // name bind as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound so SQLite assigns the next row id, which updateKeyAfterInsert
        // then copies back into the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSplit() ? 1L: 0L);
        stmt.bindLong(4, entity.getBraze() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the raw Android statement; the two must
     * be changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TrackingEvent entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getSplit() ? 1L: 0L);
        stmt.bindLong(4, entity.getBraze() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(TrackingEvent entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TrackingEvent readEntity(Cursor cursor, int offset) {
        // Any nonzero flag value reads as true, so a stored 1 gives true and 0 gives false; NULL
        // id and name come back as null.
        TrackingEvent entity = new TrackingEvent( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getShort(offset + 2) != 0, // split
            cursor.getShort(offset + 3) != 0 // braze
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TrackingEvent entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSplit(cursor.getShort(offset + 2) != 0);
        entity.setBraze(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TrackingEvent entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TrackingEvent entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TrackingEvent entity) {
        // Unlike getKey, this reads the id without a null check, so the entity passed in must not
        // be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
