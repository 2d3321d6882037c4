/*
 * Maps Notification objects to rows of the NOTIFICATION table and back, as a greenDAO AbstractDao
 * keyed by the Long _id. createTable fixes the column order. The Properties ordinals, the 1-based
 * statement indexes in both bindValues overloads and the cursor offsets in both readEntity methods
 * all follow that same order, so a column that is added or moved must be changed in all of them
 * together. Entities this DAO loads or inserts are attached to the DaoSession given to the
 * constructor, which lets their own delete, refresh and update calls reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION".
*/
public class NotificationDao extends AbstractDao<Notification, Long> {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * Properties of entity Notification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key and maps to the "_id" column. Each ordinal equals the
         * column's position, so a cursor reads it at offset + ordinal and a statement binds it at
         * ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property TypeId = new Property(2, int.class, "typeId", false, "TYPE_ID");
        public final static Property Group = new Property(3, String.class, "group", false, "GROUP");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property DeliverDevice = new Property(5, boolean.class, "deliverDevice", false, "DELIVER_DEVICE");
        public final static Property DeliverEmail = new Property(6, boolean.class, "deliverEmail", false, "DELIVER_EMAIL");
        /**
         * Declared as a Date but stored as an INTEGER of epoch milliseconds; see bindValues and
         * readEntity.
         */
        public final static Property Created = new Property(7, java.util.Date.class, "created", false, "CREATED");
        public final static Property Read = new Property(8, boolean.class, "read", false, "READ");
    }

    /**
     * Stays null when the config-only constructor is used. Attached entities then get no DAO, and
     * their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public NotificationDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has the table does nothing
        // instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // GROUP is an SQL keyword, which is why every identifier is double-quoted. Boolean fields
        // become INTEGER NOT NULL columns holding 0 or 1, and CREATED may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"SERVER_ID\" INTEGER NOT NULL ,"  + // 1: serverId
                "\"TYPE_ID\" INTEGER NOT NULL ,"  + // 2: typeId
                "\"GROUP\" TEXT,"  + // 3: group
                "\"DESCRIPTION\" TEXT,"  + // 4: description
                "\"DELIVER_DEVICE\" INTEGER NOT NULL ,"  + // 5: deliverDevice
                "\"DELIVER_EMAIL\" INTEGER NOT NULL ,"  + // 6: deliverEmail
                "\"CREATED\" INTEGER,"  + // 7: created
                "\"READ\" INTEGER NOT NULL );"); // 8: read
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Notification entity) {
        // Statements are reused between entities, so old bindings are cleared first. A null field
        // is then simply skipped and its slot binds as SQL NULL, instead of keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // When no id is bound, SQLite assigns a new AUTOINCREMENT _id on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.getTypeId());
 
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(4, group);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(6, entity.getDeliverDevice() ? 1L: 0L);
        stmt.bindLong(7, entity.getDeliverEmail() ? 1L: 0L);
 
        Date created = entity.getCreated();
        if (created != null) {
            // A Date 2000 ms past the epoch is stored as 2000, and readEntity rebuilds it with new
            // Date(2000).
            stmt.bindLong(8, created.getTime());
        }
        stmt.bindLong(9, entity.getRead() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Notification entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.getTypeId());
 
        String group = entity.getGroup();
        if (group != null) {
            stmt.bindString(4, group);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
        stmt.bindLong(6, entity.getDeliverDevice() ? 1L: 0L);
        stmt.bindLong(7, entity.getDeliverEmail() ? 1L: 0L);
 
        Date created = entity.getCreated();
        if (created != null) {
            stmt.bindLong(8, created.getTime());
        }
        stmt.bindLong(9, entity.getRead() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Notification entity) {
        super.attachEntity(entity);
        // Links the entity back to this session so its active delete, refresh and update methods
        // work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; with offset 3, the key is read
        // from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Notification readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first, while NOT NULL columns are read
        // directly. A boolean counts as true for any non-zero stored value.
        Notification entity = new Notification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // serverId
            cursor.getInt(offset + 2), // typeId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // group
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.getShort(offset + 5) != 0, // deliverDevice
            cursor.getShort(offset + 6) != 0, // deliverEmail
            cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)), // created
            cursor.getShort(offset + 8) != 0 // read
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Notification entity, int offset) {
        // Fills an existing entity in place from the same column layout, which is what refresh
        // needs.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setTypeId(cursor.getInt(offset + 2));
        entity.setGroup(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDeliverDevice(cursor.getShort(offset + 5) != 0);
        entity.setDeliverEmail(cursor.getShort(offset + 6) != 0);
        entity.setCreated(cursor.isNull(offset + 7) ? null : new java.util.Date(cursor.getLong(offset + 7)));
        entity.setRead(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Notification entity, long rowId) {
        // Copies the rowid that SQLite assigned into the entity, so a later update or delete of
        // the same object finds its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Notification entity) {
        // Accepts null and returns null, whereas hasKey below dereferences its argument and must
        // not be given null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Notification entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh on this entity type.
        return true;
    }

}
