/*
 * Maps Volume objects, each an id with a name and a short name, to the VOLUME table, whose ID is
 * taken from the entity rather than generated. bindValues writes the three columns in order, and
 * readKey and readEntity read them back at the same offsets; both text columns may be NULL.
 * attachEntity passes the session to every entity this DAO handles, so the entity's own delete,
 * refresh and update calls can reach it.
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
 * DAO for table "VOLUME".
*/
public class VolumeDao extends AbstractDao<Volume, Long> {

    public static final String TABLENAME = "VOLUME";

    /**
     * Properties of entity Volume.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Position 0 is both this property's ordinal and the cursor offset of the key; ID is the
         * column name used in the table.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Short_name = new Property(2, String.class, "short_name", false, "SHORT_NAME");
    }

    private DaoSession daoSession;

    public VolumeDao(DaoConfig config) {
        super(config);
    }
    
    public VolumeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is NOT NULL and has no AUTOINCREMENT, so each row keeps the id supplied by the
        // entity.
        db.execSQL("CREATE TABLE " + constraint + "\"VOLUME\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"SHORT_NAME\" TEXT);"); // 2: short_name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VOLUME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Volume entity) {
        stmt.clearBindings();
        // id is a primitive long and is always bound, so an entity never given an id is stored
        // with id 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        // A null name leaves parameter 2 NULL after clearBindings, and readEntity turns that NULL
        // back into null rather than an empty string.
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(3, short_name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Volume entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String short_name = entity.getShort_name();
        if (short_name != null) {
            stmt.bindString(3, short_name);
        }
    }

    @Override
    protected final void attachEntity(Volume entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // ID cannot be NULL, so the key is read without a null check.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Volume readEntity(Cursor cursor, int offset) {
        Volume entity = new Volume( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // short_name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Volume entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setShort_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Volume entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY and so is the row id; the rowId returned by the insert
        // matches the id already bound.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Volume entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Volume entity) {
        // A primitive id cannot show whether a Volume has a key, so this throws
        // UnsupportedOperationException instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
