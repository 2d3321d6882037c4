/*
 * Maps OtherFollowers to OTHER_FOLLOWERS, a nine-column table with an AUTOINCREMENT _id. Two enum
 * fields, request_status and type, pass through their own converters to TEXT on write and back to
 * enums on read. The two boolean flags are stored as 0 or 1 in NOT NULL columns, and every other
 * column may be NULL. The Properties ordinals, createTable's column order, the 1-based bind
 * indexes and the cursor offsets all describe the same layout. Entities this DAO loads or inserts
 * receive its DaoSession, which backs their delete, refresh and update.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.EnumNameConverter;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OTHER_FOLLOWERS".
*/
public class OtherFollowersDao extends AbstractDao<OtherFollowers, Long> {

    public static final String TABLENAME = "OTHER_FOLLOWERS";

    /**
     * Properties of entity OtherFollowers.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is _id. Each ordinal is the column's position, read at offset + ordinal
         * and bound at ordinal + 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        /**
         * The Java name friend_soltatorId becomes the column FRIEND_SOLTATOR_ID.
         */
        public final static Property Friend_soltatorId = new Property(2, Long.class, "friend_soltatorId", false, "FRIEND_SOLTATOR_ID");
        public final static Property Alias = new Property(3, String.class, "alias", false, "ALIAS");
        public final static Property Icon_url = new Property(4, String.class, "icon_url", false, "ICON_URL");
        public final static Property Is_follow = new Property(5, boolean.class, "is_follow", false, "IS_FOLLOW");
        /**
         * Both enum properties are typed String, because the column holds the converter's text,
         * and query conditions compare against that text.
         */
        public final static Property Request_status = new Property(6, String.class, "request_status", false, "REQUEST_STATUS");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property Is_premium = new Property(8, boolean.class, "is_premium", false, "IS_PREMIUM");
    }

    /**
     * Each enum column has its own converter instance, reused for every bind and every read.
     */
    private final EnumNameConverter<RequestStatusType> request_statusConverter = new EnumNameConverter<>(RequestStatusType.class);
    private final EnumNameConverter<FollowersType> typeConverter = new EnumNameConverter<>(FollowersType.class);
    /**
     * Null with the config-only constructor, in which case attached entities get no DAO.
     */
    private DaoSession daoSession;

    public OtherFollowersDao(DaoConfig config) {
        super(config);
    }
    
    public OtherFollowersDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists lets this run against a database that already has the table without raising
        // an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IS_FOLLOW and IS_PREMIUM are NOT NULL because their fields are primitives, while both
        // enum columns are nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"OTHER_FOLLOWERS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"USER_ID\" INTEGER,"  + // 1: user_id
                "\"FRIEND_SOLTATOR_ID\" INTEGER,"  + // 2: friend_soltatorId
                "\"ALIAS\" TEXT,"  + // 3: alias
                "\"ICON_URL\" TEXT,"  + // 4: icon_url
                "\"IS_FOLLOW\" INTEGER NOT NULL ,"  + // 5: is_follow
                "\"REQUEST_STATUS\" TEXT,"  + // 6: request_status
                "\"TYPE\" TEXT,"  + // 7: type
                "\"IS_PREMIUM\" INTEGER NOT NULL );"); // 8: is_premium
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OTHER_FOLLOWERS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OtherFollowers entity) {
        // Cleared first because the same statement is bound again for each entity; any null field
        // below is then skipped and lands as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns the next _id on insert.
            stmt.bindLong(1, id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
 
        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(3, friend_soltatorId);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(5, icon_url);
        }
        // The boolean is stored as 1 or 0.
        stmt.bindLong(6, entity.getIs_follow() ? 1L: 0L);
 
        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            // The converter runs only for a non-null value; a null value leaves REQUEST_STATUS as
            // SQL NULL.
            stmt.bindString(7, request_statusConverter.convertToDatabaseValue(request_status));
        }
 
        FollowersType type = entity.getType();
        if (type != null) {
            stmt.bindString(8, typeConverter.convertToDatabaseValue(type));
        }
        // The last slot, 9, is the ninth column, IS_PREMIUM.
        stmt.bindLong(9, entity.getIs_premium() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OtherFollowers entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
 
        Long friend_soltatorId = entity.getFriend_soltatorId();
        if (friend_soltatorId != null) {
            stmt.bindLong(3, friend_soltatorId);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(4, alias);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(5, icon_url);
        }
        stmt.bindLong(6, entity.getIs_follow() ? 1L: 0L);
 
        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(7, request_statusConverter.convertToDatabaseValue(request_status));
        }
 
        FollowersType type = entity.getType();
        if (type != null) {
            stmt.bindString(8, typeConverter.convertToDatabaseValue(type));
        }
        stmt.bindLong(9, entity.getIs_premium() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(OtherFollowers entity) {
        super.attachEntity(entity);
        // Gives the entity the session so it can look up this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset lets this entity's columns start partway through a wider row; with offset 0, the
        // key is column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OtherFollowers readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which equals the column order.
        // Nullable columns are checked with isNull so that NULL becomes null rather than a default
        // value.
        OtherFollowers entity = new OtherFollowers( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // friend_soltatorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // alias
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // icon_url
            cursor.getShort(offset + 5) != 0, // is_follow
            cursor.isNull(offset + 6) ? null : request_statusConverter.convertToEntityProperty(cursor.getString(offset + 6)), // request_status
            cursor.isNull(offset + 7) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 7)), // type
            cursor.getShort(offset + 8) != 0 // is_premium
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, OtherFollowers entity, int offset) {
        // Refills an existing object from the row, overwriting every field, including those whose
        // columns are now NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFriend_soltatorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAlias(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIcon_url(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIs_follow(cursor.getShort(offset + 5) != 0);
        // A NULL enum column becomes null without calling the converter.
        entity.setRequest_status(cursor.isNull(offset + 6) ? null : request_statusConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setType(cursor.isNull(offset + 7) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setIs_premium(cursor.getShort(offset + 8) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(OtherFollowers entity, long rowId) {
        // Stores the assigned _id; for example, rowId 7 makes getId() return 7, so a later update
        // or delete targets that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OtherFollowers entity) {
        if(entity != null) {
            // Null-safe, unlike hasKey below.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OtherFollowers entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update and refresh for this entity.
        return true;
    }

}
