/*
 * Maps WineStyleLevelUp objects to rows of WINE_STYLE_LEVEL_UP and back for greenDAO's
 * AbstractDao. Each row has an auto-increment _id, the NOT NULL integer ids STYLE_ID and LEVEL_ID,
 * and ANIMATED, a boolean stored as INTEGER 0 or 1. The writer binds columns at indexes 1 to 4,
 * and the readers take cursor offsets 0 to 3 from a given start. attachEntity passes the
 * DaoSession to each entity, so the entity's own delete, refresh and update can reach this DAO.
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
 * DAO for table "WINE_STYLE_LEVEL_UP".
*/
public class WineStyleLevelUpDao extends AbstractDao<WineStyleLevelUp, Long> {

    public static final String TABLENAME = "WINE_STYLE_LEVEL_UP";

    /**
     * Properties of entity WineStyleLevelUp.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long keeps the key nullable, so an unsaved entity gets its _id from SQLite on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Style_id = new Property(1, long.class, "style_id", false, "STYLE_ID");
        public final static Property Level_id = new Property(2, long.class, "level_id", false, "LEVEL_ID");
        /**
         * A Java boolean kept in an INTEGER column; the conversion happens in bindValues and
         * readEntity.
         */
        public final static Property Animated = new Property(3, boolean.class, "animated", false, "ANIMATED");
    }

    /**
     * Null when built from config alone, and then entities receive a null session.
     */
    private DaoSession daoSession;

    public WineStyleLevelUpDao(DaoConfig config) {
        super(config);
    }
    
    public WineStyleLevelUpDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation a no-op on an existing table; without it SQLite reports an
        // error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_LEVEL_UP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"STYLE_ID\" INTEGER NOT NULL ,"  + // 1: style_id
                "\"LEVEL_ID\" INTEGER NOT NULL ,"  + // 2: level_id
                "\"ANIMATED\" INTEGER NOT NULL );"); // 3: animated
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_LEVEL_UP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleLevelUp entity) {
        // Clears leftovers from the reused statement, so an unset id binds NULL instead of the
        // previous row's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // With no id bound, AUTOINCREMENT assigns a new key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStyle_id());
        stmt.bindLong(3, entity.getLevel_id());
        // true binds 1 and false binds 0; readEntity reads back with != 0, so any nonzero stored
        // value turns into true.
        stmt.bindLong(4, entity.getAnimated() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleLevelUp entity) {
        // Same bindings for the raw SQLiteStatement overload; both must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStyle_id());
        stmt.bindLong(3, entity.getLevel_id());
        stmt.bindLong(4, entity.getAnimated() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(WineStyleLevelUp entity) {
        super.attachEntity(entity);
        // After this the entity's delete, refresh and update reach this DAO; without a session
        // they throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The _id can be NULL in a cursor, so a null key is returned instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WineStyleLevelUp readEntity(Cursor cursor, int offset) {
        // ANIMATED is read with getShort and compared with 0, so a stored 1 gives true and a
        // stored 0 gives false.
        WineStyleLevelUp entity = new WineStyleLevelUp( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // style_id
            cursor.getLong(offset + 2), // level_id
            cursor.getShort(offset + 3) != 0 // animated
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineStyleLevelUp entity, int offset) {
        // Refills an existing instance in place, as done by refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.getLong(offset + 1));
        entity.setLevel_id(cursor.getLong(offset + 2));
        entity.setAnimated(cursor.getShort(offset + 3) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineStyleLevelUp entity, long rowId) {
        // Writes the new row id back so the object now carries its key, for example 5 after the
        // fifth auto-increment insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineStyleLevelUp entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleLevelUp entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
