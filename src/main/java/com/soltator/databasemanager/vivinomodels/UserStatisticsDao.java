/*
 * Maps UserStatistics objects to the nine-column USER_STATISTICS table through greenDAO's
 * AbstractDao, keyed by a Long id. createTable and dropTable manage the schema. bindValues writes
 * parameters 1 to 9, and the readEntity pair reads cursor columns offset to offset+8. Both follow
 * the order fixed by the Properties ordinals. An insert with a null id binds NULL as the key, and
 * SQLite chooses a rowid that updateKeyAfterInsert copies into the entity. attachEntity hands this
 * DAO's session to each entity it processes, which enables the entity's delete, refresh and
 * update.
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
 * DAO for table "USER_STATISTICS".
*/
public class UserStatisticsDao extends AbstractDao<UserStatistics, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_STATISTICS";

    /**
     * Properties of entity UserStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 8 and match the cursor columns after the offset and the bind indexes
         * minus one. A new property has to follow the same numbering in bindValues, both
         * readEntity methods and createTable. Id is the only property marked as primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Counter properties 1 to 7 are int, matching the NOT NULL INTEGER columns.
         */
        public final static Property Ratings_count = new Property(1, int.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Reviews_count = new Property(2, int.class, "reviews_count", false, "REVIEWS_COUNT");
        public final static Property Wishlist_count = new Property(3, int.class, "wishlist_count", false, "WISHLIST_COUNT");
        public final static Property User_vintages_count = new Property(4, int.class, "user_vintages_count", false, "USER_VINTAGES_COUNT");
        public final static Property Followers_count = new Property(5, int.class, "followers_count", false, "FOLLOWERS_COUNT");
        public final static Property Followings_count = new Property(6, int.class, "followings_count", false, "FOLLOWINGS_COUNT");
        public final static Property Activity_stories_count = new Property(7, int.class, "activity_stories_count", false, "ACTIVITY_STORIES_COUNT");
        /**
         * Long rather than long because USER_PRICE_RANGE_ID is the one non-key column without NOT
         * NULL.
         */
        public final static Property User_price_range_id = new Property(8, Long.class, "user_price_range_id", false, "USER_PRICE_RANGE_ID");
    }

    /**
     * Null when the DaoConfig-only constructor was used; attached entities then get no DAO, and
     * their active methods throw.
     */
    private DaoSession daoSession;

    public UserStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    public UserStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS, so SQLite ignores an existing table; false makes
        // an existing table an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ,"  + // 0: id
                "\"RATINGS_COUNT\" INTEGER NOT NULL ,"  + // 1: ratings_count
                "\"REVIEWS_COUNT\" INTEGER NOT NULL ,"  + // 2: reviews_count
                "\"WISHLIST_COUNT\" INTEGER NOT NULL ,"  + // 3: wishlist_count
                "\"USER_VINTAGES_COUNT\" INTEGER NOT NULL ,"  + // 4: user_vintages_count
                "\"FOLLOWERS_COUNT\" INTEGER NOT NULL ,"  + // 5: followers_count
                "\"FOLLOWINGS_COUNT\" INTEGER NOT NULL ,"  + // 6: followings_count
                "\"ACTIVITY_STORIES_COUNT\" INTEGER NOT NULL ,"  + // 7: activity_stories_count
                "\"USER_PRICE_RANGE_ID\" INTEGER);"); // 8: user_price_range_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is absent makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserStatistics entity) {
        // Clears every parameter to NULL first. A reused statement therefore cannot keep an id or
        // price-range id from an earlier entity when this one has null in either.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL. SQLite then assigns a rowid for the INTEGER
            // PRIMARY KEY on insert.
            stmt.bindLong(1, id);
        }
        // The counters fill parameters 2 to 8, each int widened to long. They are bound
        // unconditionally, because primitives cannot be null.
        stmt.bindLong(2, entity.getRatings_count());
        stmt.bindLong(3, entity.getReviews_count());
        stmt.bindLong(4, entity.getWishlist_count());
        stmt.bindLong(5, entity.getUser_vintages_count());
        stmt.bindLong(6, entity.getFollowers_count());
        stmt.bindLong(7, entity.getFollowings_count());
        stmt.bindLong(8, entity.getActivity_stories_count());
 
        Long user_price_range_id = entity.getUser_price_range_id();
        if (user_price_range_id != null) {
            // Bound last at index 9 only when present; otherwise the cleared slot stores SQL NULL.
            stmt.bindLong(9, user_price_range_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserStatistics entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getRatings_count());
        stmt.bindLong(3, entity.getReviews_count());
        stmt.bindLong(4, entity.getWishlist_count());
        stmt.bindLong(5, entity.getUser_vintages_count());
        stmt.bindLong(6, entity.getFollowers_count());
        stmt.bindLong(7, entity.getFollowings_count());
        stmt.bindLong(8, entity.getActivity_stories_count());
 
        Long user_price_range_id = entity.getUser_price_range_id();
        if (user_price_range_id != null) {
            stmt.bindLong(9, user_price_range_id);
        }
    }

    @Override
    protected final void attachEntity(UserStatistics entity) {
        // The superclass attachment runs first; the entity then receives this DAO's session and
        // finds its own DAO through it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id column at offset, giving null for SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserStatistics readEntity(Cursor cursor, int offset) {
        // Example: at offset 0, the row (9, 120, 30, 15, 200, 48, 52, 7, NULL) yields id 9,
        // ratings 120, reviews 30, wishlist 15, user vintages 200, followers 48, followings 52,
        // stories 7 and a null price-range id.
        UserStatistics entity = new UserStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // ratings_count
            cursor.getInt(offset + 2), // reviews_count
            cursor.getInt(offset + 3), // wishlist_count
            cursor.getInt(offset + 4), // user_vintages_count
            cursor.getInt(offset + 5), // followers_count
            cursor.getInt(offset + 6), // followings_count
            cursor.getInt(offset + 7), // activity_stories_count
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // user_price_range_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserStatistics entity, int offset) {
        // Overwrites all nine persisted fields of the given instance in place, leaving its session
        // links as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRatings_count(cursor.getInt(offset + 1));
        entity.setReviews_count(cursor.getInt(offset + 2));
        entity.setWishlist_count(cursor.getInt(offset + 3));
        entity.setUser_vintages_count(cursor.getInt(offset + 4));
        entity.setFollowers_count(cursor.getInt(offset + 5));
        entity.setFollowings_count(cursor.getInt(offset + 6));
        entity.setActivity_stories_count(cursor.getInt(offset + 7));
        entity.setUser_price_range_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserStatistics entity, long rowId) {
        // Example: an insert of an entity with a null id that gets rowid 17 sets id to 17 and
        // returns 17 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserStatistics entity) {
        // Returns null for a null entity, and also for an entity that has no id yet.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserStatistics entity) {
        // This dereferences the entity, so it must be non-null. It is true once an id exists,
        // whether the caller set it or an insert filled it in.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
