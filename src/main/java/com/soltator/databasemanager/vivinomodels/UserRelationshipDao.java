/*
 * Stores UserRelationship objects in USER_RELATIONSHIP. The table has a nullable INTEGER PRIMARY
 * KEY id and four flags held as INTEGER 1 or 0. bindValues writes the id at parameter 1 and the
 * flags at 2 to 5. readKey and the readEntity pair read the same positions from a cursor, starting
 * at an offset the caller gives. When an entity without an id is inserted, parameter 1 stays NULL,
 * SQLite assigns a rowid, and updateKeyAfterInsert writes it back into the entity. is_following_me
 * has no column, so it is never saved or loaded here.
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
 * DAO for table "USER_RELATIONSHIP".
*/
public class UserRelationshipDao extends AbstractDao<UserRelationship, Long> {

    public static final String TABLENAME = "USER_RELATIONSHIP";

    /**
     * Properties of entity UserRelationship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only property flagged as primary key (fourth argument true). Its ordinal 0 is where
         * readKey looks.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        /**
         * Declared as boolean, but the column is INTEGER; bindValues and readEntity do the 1/0
         * conversion.
         */
        public final static Property Is_followed_by_me = new Property(1, boolean.class, "is_followed_by_me", false, "IS_FOLLOWED_BY_ME");
        public final static Property Follow_requested = new Property(2, boolean.class, "follow_requested", false, "FOLLOW_REQUESTED");
        public final static Property Ignored_my_follow_request = new Property(3, boolean.class, "ignored_my_follow_request", false, "IGNORED_MY_FOLLOW_REQUEST");
        public final static Property Is_blocked_by_me = new Property(4, boolean.class, "is_blocked_by_me", false, "IS_BLOCKED_BY_ME");
    }

    /**
     * Null when built with the DaoConfig-only constructor, which leaves every attached entity
     * without a DAO.
     */
    private DaoSession daoSession;

    public UserRelationshipDao(DaoConfig config) {
        super(config);
    }
    
    public UserRelationshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes repeated creation a no-op in SQLite instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RELATIONSHIP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ,"  + // 0: id
                "\"IS_FOLLOWED_BY_ME\" INTEGER NOT NULL ,"  + // 1: is_followed_by_me
                "\"FOLLOW_REQUESTED\" INTEGER NOT NULL ,"  + // 2: follow_requested
                "\"IGNORED_MY_FOLLOW_REQUEST\" INTEGER NOT NULL ,"  + // 3: ignored_my_follow_request
                "\"IS_BLOCKED_BY_ME\" INTEGER NOT NULL );"); // 4: is_blocked_by_me
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RELATIONSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRelationship entity) {
        // Resets all parameters to NULL, so a null id on a reused statement does not carry over
        // the previous entity's id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL. For an INTEGER PRIMARY KEY column, SQLite then
            // chooses the rowid on insert.
            stmt.bindLong(1, id);
        }
        // Each flag becomes 1L for true and 0L for false.
        stmt.bindLong(2, entity.getIs_followed_by_me() ? 1L: 0L);
        stmt.bindLong(3, entity.getFollow_requested() ? 1L: 0L);
        stmt.bindLong(4, entity.getIgnored_my_follow_request() ? 1L: 0L);
        stmt.bindLong(5, entity.getIs_blocked_by_me() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRelationship entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getIs_followed_by_me() ? 1L: 0L);
        stmt.bindLong(3, entity.getFollow_requested() ? 1L: 0L);
        stmt.bindLong(4, entity.getIgnored_my_follow_request() ? 1L: 0L);
        stmt.bindLong(5, entity.getIs_blocked_by_me() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(UserRelationship entity) {
        // Superclass attachment first, then the session is handed to the entity so it can find
        // this DAO.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the id column at offset, or null when that column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserRelationship readEntity(Cursor cursor, int offset) {
        // A flag reads as true for any nonzero stored value, so 1 and 2 both give true and only 0
        // gives false. The constructor does not set is_following_me, so it stays false in each new
        // object.
        UserRelationship entity = new UserRelationship( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getShort(offset + 1) != 0, // is_followed_by_me
            cursor.getShort(offset + 2) != 0, // follow_requested
            cursor.getShort(offset + 3) != 0, // ignored_my_follow_request
            cursor.getShort(offset + 4) != 0 // is_blocked_by_me
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserRelationship entity, int offset) {
        // Updates the id and the four flags in place. is_following_me keeps whatever value the
        // instance already held.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIs_followed_by_me(cursor.getShort(offset + 1) != 0);
        entity.setFollow_requested(cursor.getShort(offset + 2) != 0);
        entity.setIgnored_my_follow_request(cursor.getShort(offset + 3) != 0);
        entity.setIs_blocked_by_me(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserRelationship entity, long rowId) {
        // Example: an entity inserted with a null id that receives rowid 42 leaves here with id
        // 42, and 42 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserRelationship entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRelationship entity) {
        // Unlike getKey, this dereferences the entity, so the argument must be non-null. It is
        // true once an id has been set by the caller or by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
