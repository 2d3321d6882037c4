/*
 * Maps WineCritic objects to the WINE_CRITIC table for the greenDAO base class: it creates and
 * drops the table, binds id and name into statements, and reads them back from cursors. The id is
 * a caller-supplied primitive rather than an autoincrement key, so it is always bound and always
 * read.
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
 * DAO for table "WINE_CRITIC".
*/
public class WineCriticDao extends AbstractDao<WineCritic, Long> {

    public static final String TABLENAME = "WINE_CRITIC";

    /**
     * Properties of entity WineCritic.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive long mapped to column "ID", not "_id". It has no autoincrement, so the id
         * set on the entity is what gets stored.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    /**
     * Null when the one-argument constructor is used, which leaves the entities detached.
     */
    private DaoSession daoSession;

    public WineCriticDao(DaoConfig config) {
        super(config);
    }
    
    public WineCriticDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A plain INTEGER PRIMARY KEY with no AUTOINCREMENT, so inserting an id that already
        // exists violates the primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_CRITIC\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_CRITIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineCritic entity) {
        stmt.clearBindings();
        // Always bound, so an entity whose id was never set is inserted with key 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        // A null name is left unbound and stored as NULL.
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /**
     * Same binding as above, for the Android SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineCritic entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void attachEntity(WineCritic entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its active-entity calls work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id column as a long without a NULL check, since the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public WineCritic readEntity(Cursor cursor, int offset) {
        WineCritic entity = new WineCritic( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    /**
     * Overwrites both fields of an existing entity from the cursor row at the given offset.
     */
    @Override
    public void readEntity(Cursor cursor, WineCritic entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineCritic entity, long rowId) {
        // The ID column is the rowid alias, so rowId equals the stored id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineCritic entity) {
        if(entity != null) {
            // The primitive id is boxed, so an attached entity never yields a null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineCritic entity) {
        // A primitive id always has a value, so whether it was set cannot be told; calling this
        // throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
