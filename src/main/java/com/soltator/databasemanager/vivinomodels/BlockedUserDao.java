/*
 * Maps BlockedUser objects, which hold only a nullable user id, to the one-column BLOCKED_USER
 * table and back through greenDAO's AbstractDao. That id is both the only column and the primary
 * key, so bindValues, readEntity, getKey and hasKey all work on the single value at cursor offset
 * 0 or bind index 1.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.fragment.app.i_2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "BLOCKED_USER".
*/
public class BlockedUserDao extends AbstractDao<BlockedUser, Long> {

    public static final String TABLENAME = "BLOCKED_USER";

    /**
     * Properties of entity BlockedUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as Long so the key can be null before the row is inserted.
         */
        public final static Property User_id = new Property(0, Long.class, "user_id", true, "USER_ID");
    }

    /**
     * Set only by the two-argument constructor and handed on by attachEntity.
     */
    private DaoSession daoSession;


    public BlockedUserDao(DaoConfig config) {
        super(config);
    }
    
    public BlockedUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_ID has no NOT NULL: as an INTEGER PRIMARY KEY it is SQLite's rowid alias, so a NULL
        // inserted there receives a row id assigned by SQLite.
        SqlExecutor.executeSql("CREATE TABLE ", constraint, "\"BLOCKED_USER\" (" +
                "\"USER_ID\" INTEGER PRIMARY KEY );", db); // 0: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        i_2.b(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"BLOCKED_USER\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, BlockedUser entity) {
        // Cleared first so a reused statement does not keep an earlier id; a null id stays
        // unbound, that is NULL, which leaves SQLite to choose the key.
        stmt.clearBindings();
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, BlockedUser entity) {
        // Same bindings as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(1, user_id);
        }
    }

    @Override
    public final void attachEntity(BlockedUser entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public BlockedUser readEntity(Cursor cursor, int offset) {
        // A NULL column is kept as a null id rather than read as a number.
        BlockedUser entity = new BlockedUser(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // user_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, BlockedUser entity, int offset) {
        entity.setUser_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    @Override
    public final Long updateKeyAfterInsert(BlockedUser entity, long rowId) {
        // Writes the row id back; inserting with a null id that SQLite numbers 7 leaves the entity
        // with user id 7.
        entity.setUser_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(BlockedUser entity) {
        if(entity != null) {
            return entity.getUser_id();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(BlockedUser entity) {
        // True once the id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getUser_id() != null;
    }
}
