/*
 * Maps WineryGroup objects to rows of the WINERY_GROUP table and back for greenDAO's AbstractDao,
 * which drives insert, load, refresh and update through the hooks overridden here. Rows have two
 * columns, an explicit numeric key and a nullable name. The column order in createTable, the
 * Properties ordinals and the bind and read positions must stay in step. Entities this DAO hands
 * out receive its session through attachEntity, which their own delete, refresh and update calls
 * depend on.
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
 * DAO for table "WINERY_GROUP".
*/
public class WineryGroupDao extends AbstractDao<WineryGroup, Long> {

    public static final String TABLENAME = "WINERY_GROUP";

    /**
     * Properties of entity WineryGroup.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's cursor position relative to the offset used in readEntity.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
    }

    private DaoSession daoSession;

    public WineryGroupDao(DaoConfig config) {
        super(config);
    }
    
    public WineryGroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is a required key with no AUTOINCREMENT, so each row's key comes from the entity
        // rather than being generated by SQLite.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_GROUP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_GROUP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineryGroup entity) {
        // Clearing first matters because statements are reused: with a null name, parameter 2
        // stays unbound and is written as NULL rather than as the previous entity's name. Example:
        // WineryGroup(7, null) binds parameter 1 to 7 and leaves parameter 2 NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineryGroup entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void attachEntity(WineryGroup entity) {
        super.attachEntity(entity);
        // Gives the entity the session so its myDao gets set; without this, an entity from this
        // DAO throws DaoException on delete, refresh or update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is read as a primitive long, so this never returns null.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public WineryGroup readEntity(Cursor cursor, int offset) {
        WineryGroup entity = new WineryGroup( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineryGroup entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineryGroup entity, long rowId) {
        // The rowId SQLite reports is the ID value here, because an INTEGER PRIMARY KEY column
        // holds the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineryGroup entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineryGroup entity) {
        // Throws for every entity; the key is a primitive long, so it is never absent.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
