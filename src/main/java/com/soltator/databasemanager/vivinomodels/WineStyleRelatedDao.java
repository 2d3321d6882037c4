/*
 * Maps WineStyleRelated objects, which pair a STYLE_ID with a RELATED_ID, to rows of
 * WINE_STYLE_RELATED and back for greenDAO's AbstractDao. The _id key is an auto-increment column;
 * both link columns are NOT NULL integers. Reading and writing use cursor offsets 0 to 2 and bind
 * indexes 1 to 3. attachEntity hands over the DaoSession that the entity's getRelatedStyle uses to
 * load the WineStyle named by related_id, so only attached entities can resolve that link.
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
 * DAO for table "WINE_STYLE_RELATED".
*/
public class WineStyleRelatedDao extends AbstractDao<WineStyleRelated, Long> {

    public static final String TABLENAME = "WINE_STYLE_RELATED";

    /**
     * Properties of entity WineStyleRelated.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Long keeps the key nullable until SQLite assigns it on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Style_id = new Property(1, long.class, "style_id", false, "STYLE_ID");
        /**
         * This column holds the WineStyle key that the entity loads through WineStyleDao in
         * getRelatedStyle.
         */
        public final static Property Related_id = new Property(2, long.class, "related_id", false, "RELATED_ID");
    }

    /**
     * Null when built from config alone; entities attached then cannot resolve the related style.
     */
    private DaoSession daoSession;

    public WineStyleRelatedDao(DaoConfig config) {
        super(config);
    }
    
    public WineStyleRelatedDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested, so creation does nothing on an existing
        // table; otherwise SQLite reports an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_RELATED\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"STYLE_ID\" INTEGER NOT NULL ,"  + // 1: style_id
                "\"RELATED_ID\" INTEGER NOT NULL );"); // 2: related_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_RELATED\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleRelated entity) {
        // Clears leftover bindings of the reused statement, so a null id binds NULL rather than an
        // old value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving a null id unbound lets AUTOINCREMENT choose the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStyle_id());
        stmt.bindLong(3, entity.getRelated_id());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleRelated entity) {
        // Same bindings for the raw SQLiteStatement overload; both must be changed together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStyle_id());
        stmt.bindLong(3, entity.getRelated_id());
    }

    @Override
    protected final void attachEntity(WineStyleRelated entity) {
        // Gives the entity the session that both its active operations and its related-style
        // lookup need.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key may be NULL in the cursor and is then returned as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WineStyleRelated readEntity(Cursor cursor, int offset) {
        // Both link columns are NOT NULL and are read without null checks; only the id may be
        // null.
        WineStyleRelated entity = new WineStyleRelated( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // style_id
            cursor.getLong(offset + 2) // related_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineStyleRelated entity, int offset) {
        // Refills an existing instance in place, as refresh needs.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.getLong(offset + 1));
        entity.setRelated_id(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineStyleRelated entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity, so later update and delete find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineStyleRelated entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleRelated entity) {
        // A null id marks the entity as not yet inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
