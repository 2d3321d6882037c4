/*
 * Stores NotificationParameters rows in NOTIFICATION_PARAMETERS: six nullable INTEGER ids plus an
 * activity enum held as TEXT. Writes go through bindValues, which turns the enum into its stored
 * string with activityConverter. Reads go through readEntity, which builds the entity from the
 * first six columns and then converts the seventh string back to the enum. The Properties
 * ordinals, createTable's column order, the bind indexes and the cursor offsets follow one layout
 * and must change together. Entities that are loaded or inserted get the DaoSession, so their
 * delete, refresh and update reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.EnumNameConverter;
import com.soltator.databasemanager.othermodels.NotificationActivityType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTIFICATION_PARAMETERS".
*/
public class NotificationParametersDao extends AbstractDao<NotificationParameters, Long> {

    public static final String TABLENAME = "NOTIFICATION_PARAMETERS";

    /**
     * Properties of entity NotificationParameters.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Activity_id = new Property(1, Long.class, "activity_id", false, "ACTIVITY_ID");
        public final static Property Vintage_id = new Property(2, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_vintage_id = new Property(3, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property Cart_id = new Property(4, Long.class, "cart_id", false, "CART_ID");
        public final static Property Club_id = new Property(5, Long.class, "club_id", false, "CLUB_ID");
        /**
         * Typed String rather than NotificationActivityType, because query conditions compare
         * against the stored text that activityConverter produces.
         */
        public final static Property Activity = new Property(6, String.class, "activity", false, "ACTIVITY");
    }

    /**
     * Null when the DAO is built with the config-only constructor, which leaves attached entities
     * unable to use their active methods.
     */
    private DaoSession daoSession;

    /**
     * A single converter instance is shared by every bind and every read of the ACTIVITY column.
     */
    private final EnumNameConverter<NotificationActivityType> activityConverter = new EnumNameConverter<>(NotificationActivityType.class);

    public NotificationParametersDao(DaoConfig config) {
        super(config);
    }
    
    public NotificationParametersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists makes a repeated call harmless on a database where the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except the key accepts NULL, matching the nullable Long and enum fields.
        db.execSQL("CREATE TABLE " + constraint + "\"NOTIFICATION_PARAMETERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"ACTIVITY_ID\" INTEGER,"  + // 1: activity_id
                "\"VINTAGE_ID\" INTEGER,"  + // 2: vintage_id
                "\"USER_VINTAGE_ID\" INTEGER,"  + // 3: user_vintage_id
                "\"CART_ID\" INTEGER,"  + // 4: cart_id
                "\"CLUB_ID\" INTEGER,"  + // 5: club_id
                "\"ACTIVITY\" TEXT);"); // 6: activity
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTIFICATION_PARAMETERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NotificationParameters entity) {
        // Clearing first keeps a value from a previously bound entity out of a slot whose field is
        // now null; skipped slots bind as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Left unbound when a new entity is inserted, so SQLite picks the next AUTOINCREMENT
            // _id.
            stmt.bindLong(1, id);
        }
 
        Long activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindLong(2, activity_id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(4, user_vintage_id);
        }
 
        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(5, cart_id);
        }
 
        Long club_id = entity.getClub_id();
        if (club_id != null) {
            stmt.bindLong(6, club_id);
        }

        NotificationActivityType activity = entity.getActivity();
        if (activity != null) {
            // Only a non-null activity goes through the converter; a null activity leaves ACTIVITY
            // as SQL NULL.
            stmt.bindString(7, activityConverter.convertToDatabaseValue(activity));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NotificationParameters entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long activity_id = entity.getActivity_id();
        if (activity_id != null) {
            stmt.bindLong(2, activity_id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(4, user_vintage_id);
        }
 
        Long cart_id = entity.getCart_id();
        if (cart_id != null) {
            stmt.bindLong(5, cart_id);
        }
 
        Long club_id = entity.getClub_id();
        if (club_id != null) {
            stmt.bindLong(6, club_id);
        }

        NotificationActivityType activity = entity.getActivity();
        if (activity != null) {
            stmt.bindString(7, activityConverter.convertToDatabaseValue(activity));
        }
    }

    @Override
    protected final void attachEntity(NotificationParameters entity) {
        super.attachEntity(entity);
        // Hands the session to the entity, which looks up this DAO from it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is found exactly at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public NotificationParameters readEntity(Cursor cursor, int offset) {
        // The constructor has no activity parameter, so activity is set afterwards from column
        // offset + 6.
        NotificationParameters entity = new NotificationParameters( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // activity_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // vintage_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_vintage_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // cart_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5) // club_id
        );
        // A NULL ACTIVITY column yields a null activity without calling the converter.
        entity.setActivity(cursor.isNull(offset + 6) ? null : activityConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NotificationParameters entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting fields whose columns
        // are NULL back to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setActivity_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVintage_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_vintage_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setCart_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setClub_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setActivity(cursor.isNull(offset + 6) ? null : activityConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NotificationParameters entity, long rowId) {
        // After insert, the assigned rowid becomes the entity's id; for example, rowId 42 makes
        // getId() return 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NotificationParameters entity) {
        // Null-safe for a null entity, which hasKey below is not.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NotificationParameters entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true enables update and refresh for this entity.
        return true;
    }

}
