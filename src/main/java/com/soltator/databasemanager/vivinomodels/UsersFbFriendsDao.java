/*
 * Maps UsersFbFriends objects to USERS_FB_FRIENDS rows for greenDAO's AbstractDao, keyed by the
 * Long _id column. Properties fixes each field's ordinal and column name. createTable declares the
 * columns in the same order, bindValues writes them to statement slots at ordinal plus one, and
 * both readEntity methods read them back at cursor offset plus ordinal, so all of these must
 * change together. The two enum fields go through EnumNameConverter instances to and from TEXT,
 * and booleans are stored as INTEGER 1 or 0. When the base class attaches an entity, attachEntity
 * hands it this DAO's session so the entity's own delete, refresh and update reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.EnumNameConverter;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USERS_FB_FRIENDS".
*/
public class UsersFbFriendsDao extends AbstractDao<UsersFbFriends, Long> {

    /**
     * Unquoted table name; the SQL in createTable and dropTable spells it again in double quotes,
     * so a rename must touch all three.
     */
    public static final String TABLENAME = "USERS_FB_FRIENDS";

    /**
     * Properties of entity UsersFbFriends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the column is "_id", not "ID", and it is the
         * key that readKey, getKey and updateKeyAfterInsert work with.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Friend_soltatorId = new Property(2, Long.class, "friend_soltatorId", false, "FRIEND_SOLTATOR_ID");
        public final static Property Friend_facebookId = new Property(3, String.class, "friend_facebookId", false, "FRIEND_FACEBOOK_ID");
        public final static Property Alias = new Property(4, String.class, "alias", false, "ALIAS");
        public final static Property Icon_url = new Property(5, String.class, "icon_url", false, "ICON_URL");
        /**
         * boolean.class marks a primitive field, which createTable declares NOT NULL and
         * bindValues always binds as 1 or 0.
         */
        public final static Property Is_soltator_member = new Property(6, boolean.class, "is_soltator_member", false, "IS_SOLTATOR_MEMBER");
        public final static Property Is_following = new Property(7, boolean.class, "is_following", false, "IS_FOLLOWING");
        /**
         * Declared as String.class because the enum is held in the table as converted text, so
         * query conditions on this column compare against converted strings, not enum values.
         */
        public final static Property Request_status = new Property(8, String.class, "request_status", false, "REQUEST_STATUS");
        public final static Property No_of_followers = new Property(9, int.class, "no_of_followers", false, "NO_OF_FOLLOWERS");
        public final static Property No_of_following = new Property(10, int.class, "no_of_following", false, "NO_OF_FOLLOWING");
        public final static Property Visibility = new Property(11, String.class, "visibility", false, "VISIBILITY");
        public final static Property Wine_rating = new Property(12, int.class, "wine_rating", false, "WINE_RATING");
        public final static Property Request_id = new Property(13, Long.class, "request_id", false, "REQUEST_ID");
        public final static Property New_friend = new Property(14, boolean.class, "new_friend", false, "NEW_FRIEND");
        /**
         * Boolean.class, unlike the primitive boolean properties, lets this column hold NULL.
         */
        public final static Property Follower_request_status = new Property(15, Boolean.class, "follower_request_status", false, "FOLLOWER_REQUEST_STATUS");
        public final static Property Screen = new Property(16, String.class, "screen", false, "SCREEN");
        public final static Property Bio = new Property(17, String.class, "bio", false, "BIO");
        public final static Property Featured = new Property(18, boolean.class, "featured", false, "FEATURED");
        public final static Property Background_image_url = new Property(19, String.class, "background_image_url", false, "BACKGROUND_IMAGE_URL");
        public final static Property Is_premium = new Property(20, boolean.class, "is_premium", false, "IS_PREMIUM");
    }

    /**
     * One converter per enum field, built once per DAO and shared by both bindValues overloads and
     * both readEntity methods, so writing and reading use the same mapping.
     */
    private final EnumNameConverter<RequestStatusType> request_statusConverter = new EnumNameConverter<>(RequestStatusType.class);
    private final EnumNameConverter<UserVisibility> visibilityConverter = new EnumNameConverter<>(UserVisibility.class);
    /**
     * Stays null when the single-argument constructor is used; attachEntity then passes null on,
     * leaving entities without a DAO.
     */
    private DaoSession daoSession;

    /**
     * Without a session, attached entities get no DAO, and their delete, refresh and update throw
     * DaoException.
     */
    public UsersFbFriendsDao(DaoConfig config) {
        super(config);
    }
    
    public UsersFbFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "USERS_FB_FRIENDS" (...), which does nothing when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Nullable Java types map to plain INTEGER or TEXT columns and primitives to NOT NULL
        // ones; the column order here must match the Properties ordinals, and AUTOINCREMENT on _id
        // keeps SQLite from reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"USERS_FB_FRIENDS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"USER_ID\" INTEGER,"  + // 1: user_id
                "\"FRIEND_SOLTATOR_ID\" INTEGER,"  + // 2: friend_soltatorId
                "\"FRIEND_FACEBOOK_ID\" TEXT,"  + // 3: friend_facebookId
                "\"ALIAS\" TEXT,"  + // 4: alias
                "\"ICON_URL\" TEXT,"  + // 5: icon_url
                "\"IS_SOLTATOR_MEMBER\" INTEGER NOT NULL ,"  + // 6: is_soltator_member
                "\"IS_FOLLOWING\" INTEGER NOT NULL ,"  + // 7: is_following
                "\"REQUEST_STATUS\" TEXT,"  + // 8: request_status
                "\"NO_OF_FOLLOWERS\" INTEGER NOT NULL ,"  + // 9: no_of_followers
                "\"NO_OF_FOLLOWING\" INTEGER NOT NULL ,"  + // 10: no_of_following
                "\"VISIBILITY\" TEXT,"  + // 11: visibility
                "\"WINE_RATING\" INTEGER NOT NULL ,"  + // 12: wine_rating
                "\"REQUEST_ID\" INTEGER,"  + // 13: request_id
                "\"NEW_FRIEND\" INTEGER NOT NULL ,"  + // 14: new_friend
                "\"FOLLOWER_REQUEST_STATUS\" INTEGER,"  + // 15: follower_request_status
                "\"SCREEN\" TEXT,"  + // 16: screen
                "\"BIO\" TEXT,"  + // 17: bio
                "\"FEATURED\" INTEGER NOT NULL ,"  + // 18: featured
                "\"BACKGROUND_IMAGE_URL\" TEXT,"  + // 19: background_image_url
                "\"IS_PREMIUM\" INTEGER NOT NULL );"); // 20: is_premium
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USERS_FB_FRIENDS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UsersFbFriends entity) {
        // The statement is reused across rows, and null fields below skip their bind, so clearing
        // first is what turns those slots into NULL instead of the previous row's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, and on insert SQLite then picks a new row id that
        // updateKeyAfterInsert copies back.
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
 
        String friend_facebookId = entity.getFriend_facebookId();
        if (friend_facebookId != null) {
            stmt.bindString(4, friend_facebookId);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(5, alias);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(6, icon_url);
        }
        // Slot numbers are ordinal plus one: is_soltator_member has ordinal 6 and binds to slot 7,
        // as 1 for true and 0 for false.
        stmt.bindLong(7, entity.getIs_soltator_member() ? 1L: 0L);
        stmt.bindLong(8, entity.getIs_following() ? 1L: 0L);
 
        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            // A null enum skips the converter entirely, so the converter only ever receives
            // non-null values here.
            stmt.bindString(9, request_statusConverter.convertToDatabaseValue(request_status));
        }
        // The int counts widen to long without loss.
        stmt.bindLong(10, entity.getNo_of_followers());
        stmt.bindLong(11, entity.getNo_of_following());
 
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(12, visibilityConverter.convertToDatabaseValue(visibility));
        }
        stmt.bindLong(13, entity.getWine_rating());
 
        Long request_id = entity.getRequest_id();
        if (request_id != null) {
            stmt.bindLong(14, request_id);
        }
        stmt.bindLong(15, entity.getNew_friend() ? 1L: 0L);
 
        Boolean follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            // Three-way mapping: true gives 1, false gives 0, and null leaves the cleared slot, so
            // the column reads back as NULL.
            stmt.bindLong(16, follower_request_status ? 1L : 0L);
        }
 
        String screen = entity.getScreen();
        if (screen != null) {
            stmt.bindString(17, screen);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(18, bio);
        }
        stmt.bindLong(19, entity.getFeatured() ? 1L: 0L);
 
        String background_image_url = entity.getBackground_image_url();
        if (background_image_url != null) {
            stmt.bindString(20, background_image_url);
        }
        // Slot 21 is the last one: ordinal 20 plus one, matching the 21 columns in createTable.
        stmt.bindLong(21, entity.getIs_premium() ? 1L: 0L);
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, for the platform SQLiteStatement type;
     * any change to one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UsersFbFriends entity) {
        // Needed for the same reason as in the other overload: skipped null fields must not keep
        // an earlier row's values.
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
 
        String friend_facebookId = entity.getFriend_facebookId();
        if (friend_facebookId != null) {
            stmt.bindString(4, friend_facebookId);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(5, alias);
        }
 
        String icon_url = entity.getIcon_url();
        if (icon_url != null) {
            stmt.bindString(6, icon_url);
        }
        stmt.bindLong(7, entity.getIs_soltator_member() ? 1L: 0L);
        stmt.bindLong(8, entity.getIs_following() ? 1L: 0L);
 
        RequestStatusType request_status = entity.getRequest_status();
        if (request_status != null) {
            stmt.bindString(9, request_statusConverter.convertToDatabaseValue(request_status));
        }
        stmt.bindLong(10, entity.getNo_of_followers());
        stmt.bindLong(11, entity.getNo_of_following());
 
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(12, visibilityConverter.convertToDatabaseValue(visibility));
        }
        stmt.bindLong(13, entity.getWine_rating());
 
        Long request_id = entity.getRequest_id();
        if (request_id != null) {
            stmt.bindLong(14, request_id);
        }
        stmt.bindLong(15, entity.getNew_friend() ? 1L: 0L);
 
        Boolean follower_request_status = entity.getFollower_request_status();
        if (follower_request_status != null) {
            stmt.bindLong(16, follower_request_status ? 1L : 0L);
        }
 
        String screen = entity.getScreen();
        if (screen != null) {
            stmt.bindString(17, screen);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(18, bio);
        }
        stmt.bindLong(19, entity.getFeatured() ? 1L: 0L);
 
        String background_image_url = entity.getBackground_image_url();
        if (background_image_url != null) {
            stmt.bindString(20, background_image_url);
        }
        stmt.bindLong(21, entity.getIs_premium() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(UsersFbFriends entity) {
        // Runs the base attach first, then gives the entity this DAO's session so its own delete,
        // refresh and update work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row as seen from offset; a NULL there yields a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UsersFbFriends readEntity(Cursor cursor, int offset) {
        // Each value is read at offset plus its ordinal; with offset 0, visibility comes from
        // column 11 and passes through the converter unless it is NULL, and the primitive booleans
        // treat any nonzero stored value as true.
        UsersFbFriends entity = new UsersFbFriends( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // friend_soltatorId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // friend_facebookId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // alias
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icon_url
            cursor.getShort(offset + 6) != 0, // is_soltator_member
            cursor.getShort(offset + 7) != 0, // is_following
            cursor.isNull(offset + 8) ? null : request_statusConverter.convertToEntityProperty(cursor.getString(offset + 8)), // request_status
            cursor.getInt(offset + 9), // no_of_followers
            cursor.getInt(offset + 10), // no_of_following
            cursor.isNull(offset + 11) ? null : visibilityConverter.convertToEntityProperty(cursor.getString(offset + 11)), // visibility
            cursor.getInt(offset + 12), // wine_rating
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13), // request_id
            cursor.getShort(offset + 14) != 0, // new_friend
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // follower_request_status
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // screen
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // bio
            cursor.getShort(offset + 18) != 0, // featured
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // background_image_url
            cursor.getShort(offset + 20) != 0 // is_premium
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UsersFbFriends entity, int offset) {
        // Overwrites every field of an existing object in place instead of creating a new one;
        // NULL columns set the matching fields to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFriend_soltatorId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setFriend_facebookId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAlias(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcon_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_soltator_member(cursor.getShort(offset + 6) != 0);
        entity.setIs_following(cursor.getShort(offset + 7) != 0);
        entity.setRequest_status(cursor.isNull(offset + 8) ? null : request_statusConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        entity.setNo_of_followers(cursor.getInt(offset + 9));
        entity.setNo_of_following(cursor.getInt(offset + 10));
        entity.setVisibility(cursor.isNull(offset + 11) ? null : visibilityConverter.convertToEntityProperty(cursor.getString(offset + 11)));
        entity.setWine_rating(cursor.getInt(offset + 12));
        entity.setRequest_id(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
        entity.setNew_friend(cursor.getShort(offset + 14) != 0);
        // The NULL check comes first so that a NULL column becomes null rather than whatever
        // getShort yields for it.
        entity.setFollower_request_status(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        // The conditional's type is String, so this calls setScreen(String), not the int overload.
        entity.setScreen(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setBio(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setFeatured(cursor.getShort(offset + 18) != 0);
        entity.setBackground_image_url(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setIs_premium(cursor.getShort(offset + 20) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UsersFbFriends entity, long rowId) {
        // rowId is the id SQLite assigned on insert; writing it into the entity makes hasKey true
        // and lets later update and delete find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UsersFbFriends entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UsersFbFriends entity) {
        // An entity counts as keyed as soon as id is set, whether or not a row with that id
        // exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
