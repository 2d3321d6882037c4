/*
 * Maps WineStyleLevel objects to rows of WINE_STYLE_LEVEL and back for greenDAO's AbstractDao.
 * Unlike the other tables here, the key column is "ID", a NOT NULL primary key without
 * AUTOINCREMENT. The entity holds the key as a primitive long, so it always carries one, and the
 * key is bound on every insert rather than chosen by SQLite. Columns are id, NAME (nullable text)
 * and THRESHOLDS_RATINGS_COUNT (non-null integer), at cursor offsets 0 to 2 and bind indexes 1 to
 * 3.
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
 * DAO for table "WINE_STYLE_LEVEL".
*/
public class WineStyleLevelDao extends AbstractDao<WineStyleLevel, Long> {

    public static final String TABLENAME = "WINE_STYLE_LEVEL";

    /**
     * Properties of entity WineStyleLevel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * long.class: an id that was never set is 0, and that 0 is written as the key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Thresholds_ratings_count = new Property(2, int.class, "thresholds_ratings_count", false, "THRESHOLDS_RATINGS_COUNT");
    }

    /**
     * Null when built from config alone; entities attached then receive a null session.
     */
    private DaoSession daoSession;

    public WineStyleLevelDao(DaoConfig config) {
        super(config);
    }
    
    public WineStyleLevelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it, creating an existing
        // table makes SQLite report an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_LEVEL\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"THRESHOLDS_RATINGS_COUNT\" INTEGER NOT NULL );"); // 2: thresholds_ratings_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_LEVEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleLevel entity) {
        stmt.clearBindings();
        // The id is bound every time because it cannot be null. The caller must give distinct ids;
        // a second insert with an id already stored, such as two entities left at 0, breaks the
        // primary key constraint.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // The getter returns Integer and is unboxed here; the underlying field is an int, so it is
        // never null.
        stmt.bindLong(3, entity.getThresholds_ratings_count());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleLevel entity) {
        // Mirrors the DatabaseStatement overload for a raw SQLiteStatement; both must be changed
        // together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getThresholds_ratings_count());
    }

    @Override
    protected final void attachEntity(WineStyleLevel entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check, because the ID column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public WineStyleLevel readEntity(Cursor cursor, int offset) {
        // Only NAME can be NULL and is mapped to null; both integer columns are read directly.
        WineStyleLevel entity = new WineStyleLevel( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2) // thresholds_ratings_count
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineStyleLevel entity, int offset) {
        // Overwrites the fields of an existing instance, as used by refresh.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setThresholds_ratings_count(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineStyleLevel entity, long rowId) {
        // For an INTEGER PRIMARY KEY column the row id equals the key, so storing it back leaves
        // the entity's id matching its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineStyleLevel entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleLevel entity) {
        // Every call throws instead of answering; the key is a primitive long and is never null.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
