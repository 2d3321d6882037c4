/*
 * Maps UserNotification objects to and from the USER_NOTIFICATION table for greenDAO. Properties
 * lists the columns with 0-based ordinals that match the cursor offsets in readEntity, while the
 * bind methods use the same order shifted to 1-based statement indexes. Writes go through
 * bindValues and reads through readKey and the two readEntity overloads. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity. attachEntity gives each entity this
 * DAO's session so its lazy getters and its delete, refresh and update can work. The category enum
 * passes through categoryConverter in both directions, and dates are stored as millisecond
 * integers.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.EnumNameConverter;
import com.soltator.databasemanager.othermodels.NotificationCategory;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_NOTIFICATION".
*/
public class UserNotificationDao extends AbstractDao<UserNotification, Long> {

    public static final String TABLENAME = "USER_NOTIFICATION";

    /**
     * Properties of entity UserNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark ID as the primary key; the ordinals must follow the
         * CREATE TABLE column order.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as String because the column holds the converted enum text, not the enum
         * itself.
         */
        public final static Property Category = new Property(1, String.class, "category", false, "CATEGORY");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property FormattedMessage = new Property(3, String.class, "formattedMessage", false, "FORMATTED_MESSAGE");
        public final static Property LargeIcon = new Property(4, String.class, "largeIcon", false, "LARGE_ICON");
        /**
         * Typed as Date here, while the column is an INTEGER holding milliseconds.
         */
        public final static Property Created_at = new Property(5, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Related_user_id = new Property(6, Long.class, "related_user_id", false, "RELATED_USER_ID");
        public final static Property Parameters_id = new Property(7, Long.class, "parameters_id", false, "PARAMETERS_ID");
    }

    /**
     * One converter instance serves both the bind and the read paths, turning NotificationCategory
     * into a column string and back.
     */
    private final EnumNameConverter<NotificationCategory> categoryConverter = new EnumNameConverter<>(NotificationCategory.class);
    /**
     * Null when the DAO is built with the config-only constructor; attachEntity then passes null
     * and the entities stay detached.
     */
    private DaoSession daoSession;

    public UserNotificationDao(DaoConfig config) {
        super(config);
    }
    
    public UserNotificationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID as INTEGER PRIMARY KEY makes it the SQLite rowid alias, so an insert with a null id
        // gets a generated key. The column order here must match Properties and the bind indexes.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_NOTIFICATION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ,"  + // 0: id
                "\"CATEGORY\" TEXT,"  + // 1: category
                "\"MESSAGE\" TEXT,"  + // 2: message
                "\"FORMATTED_MESSAGE\" TEXT,"  + // 3: formattedMessage
                "\"LARGE_ICON\" TEXT,"  + // 4: largeIcon
                "\"CREATED_AT\" INTEGER,"  + // 5: created_at
                "\"RELATED_USER_ID\" INTEGER,"  + // 6: related_user_id
                "\"PARAMETERS_ID\" INTEGER);"); // 7: parameters_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_NOTIFICATION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserNotification entity) {
        // Clearing first keeps every null field as SQL NULL, rather than leaving a value from an
        // earlier entity on a reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Statement indexes are 1-based, so column ordinal 0 binds at 1 and parameters_id,
            // ordinal 7, binds at 8.
            stmt.bindLong(1, id);
        }
 
        NotificationCategory category = entity.getCategory();
        if (category != null) {
            // A null category is left unbound and so reads back as null; otherwise the converter's
            // string goes into the TEXT column.
            stmt.bindString(2, categoryConverter.convertToDatabaseValue(category));
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String formattedMessage = entity.getFormattedMessage();
        if (formattedMessage != null) {
            stmt.bindString(4, formattedMessage);
        }
 
        String largeIcon = entity.getLargeIcon();
        if (largeIcon != null) {
            stmt.bindString(5, largeIcon);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as milliseconds since the epoch, e.g. a Date whose getTime() is 1500 is
            // written as 1500.
            stmt.bindLong(6, created_at.getTime());
        }
 
        Long related_user_id = entity.getRelated_user_id();
        if (related_user_id != null) {
            stmt.bindLong(7, related_user_id);
        }
 
        Long parameters_id = entity.getParameters_id();
        if (parameters_id != null) {
            stmt.bindLong(8, parameters_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserNotification entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        NotificationCategory category = entity.getCategory();
        if (category != null) {
            stmt.bindString(2, categoryConverter.convertToDatabaseValue(category));
        }
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String formattedMessage = entity.getFormattedMessage();
        if (formattedMessage != null) {
            stmt.bindString(4, formattedMessage);
        }
 
        String largeIcon = entity.getLargeIcon();
        if (largeIcon != null) {
            stmt.bindString(5, largeIcon);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(6, created_at.getTime());
        }
 
        Long related_user_id = entity.getRelated_user_id();
        if (related_user_id != null) {
            stmt.bindLong(7, related_user_id);
        }
 
        Long parameters_id = entity.getParameters_id();
        if (parameters_id != null) {
            stmt.bindLong(8, parameters_id);
        }
    }

    @Override
    protected final void attachEntity(UserNotification entity) {
        // The base registration runs first, then the session is handed over; with the config-only
        // constructor that session is null.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset+0 holds the id; a NULL id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserNotification readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, e.g. with offset 3 the id comes
        // from column 3 and parameters_id from column 10; each NULL column becomes null.
        UserNotification entity = new UserNotification( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : categoryConverter.convertToEntityProperty(cursor.getString(offset + 1)), // category
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // formattedMessage
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // largeIcon
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // created_at
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // related_user_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // parameters_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserNotification entity, int offset) {
        // Overwrites every column field of an existing instance in place. The relation caches are
        // left alone, and their resolved keys make the getters load again when a foreign key
        // changed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory(cursor.isNull(offset + 1) ? null : categoryConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFormattedMessage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLargeIcon(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreated_at(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setRelated_user_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setParameters_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserNotification entity, long rowId) {
        // The SQLite row id becomes the entity's id, so an entity inserted with a null id now
        // carries its generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserNotification entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserNotification entity) {
        // A null id means the row has no key yet, e.g. before its first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
