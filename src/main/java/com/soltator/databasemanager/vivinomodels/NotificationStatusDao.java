/*
 * Persists NotificationStatus as an id plus a read flag in NOTIFICATION_STATUS. Unlike the other
 * tables here, the key column is named ID and is a plain INTEGER PRIMARY KEY without
 * AUTOINCREMENT, so the caller may supply the id. When the id is left unbound, SQLite picks a
 * rowid that may reuse one freed by a deletion. Binding, reading and the Properties ordinals all
 * share one two-column layout.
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
 * DAO for table "NOTIFICATION_STATUS".
*/
public class NotificationStatusDao extends AbstractDao<NotificationStatus, Long> {

    public static final String TABLENAME = "NOTIFICATION_STATUS";

    /**
     * Properties of entity NotificationStatus.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Maps to the column ID, not _id as in the other tables.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Read = new Property(1, boolean.class, "read", false, "READ");
    }

    private DaoSession daoSession;

    public NotificationStatusDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationStatusDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes ID an alias of SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_STATUS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ,"  + // 0: id
                "\"READ\" INTEGER NOT NULL );"); // 1: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_STATUS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationStatus entity) {
        // Clears old bindings so a null id is sent as SQL NULL rather than as a stale value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // read is stored as 1 or 0.
        stmt.bindLong(2, entity.getRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationStatus entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRead() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(NotificationStatus entity) {
        super.attachEntity(entity);
        // Without a session, the entity's delete, refresh and update throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotificationStatus readEntity(Cursor cursor, int offset) {
        NotificationStatus entity = new NotificationStatus( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0 // read
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotificationStatus entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRead(cursor.getShort(offset + 1) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotificationStatus entity, long rowId) {
        // When the caller set an id before insert, that id is the rowid and comes back unchanged;
        // otherwise this stores the rowid SQLite chose.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotificationStatus entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationStatus entity) {
        // Throws on a null entity, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
