/*
 * Maps UserContext objects, an id and a nullable like_id, to the USER_CONTEXT table for greenDAO.
 * bindValues writes both by 1-based parameter index and readEntity reads them back by 0-based
 * cursor offset, in the order the Properties ordinals and CREATE TABLE define. After an insert the
 * row id is copied into the entity, and attachEntity hands each entity the session behind its
 * delete, refresh and update.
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
 * DAO for table "USER_CONTEXT".
*/
public class UserContextDao extends AbstractDao<UserContext, Long> {

    public static final String TABLENAME = "USER_CONTEXT";

    /**
     * Properties of entity UserContext.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named "ID" here, not "_id" as in TRACKING_EVENT and USER_CELLAR, so
         * queries must use this Property rather than a literal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Like_id = new Property(1, Long.class, "like_id", false, "LIKE_ID");
    }

    /**
     * Null when built with the one-argument constructor, in which case attached entities get no
     * session.
     */
    private DaoSession daoSession;

    public UserContextDao(DaoConfig config) {
        super(config);
    }
    
    public UserContextDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes ID an alias of SQLite's rowid: an
        // explicit id is stored as given, a null id gets the next rowid, and ids of deleted rows
        // may be reused.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CONTEXT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ,"  + // 0: id
                "\"LIKE_ID\" INTEGER);"); // 1: like_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CONTEXT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserContext entity) {
        // Clearing first keeps a null id or like_id from carrying over the previous entity's
        // binding; an unbound parameter is written as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long like_id = entity.getLike_id();
        if (like_id != null) {
            stmt.bindLong(2, like_id);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload; change both together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserContext entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long like_id = entity.getLike_id();
        if (like_id != null) {
            stmt.bindLong(2, like_id);
        }
    }

    @Override
    protected final void attachEntity(UserContext entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserContext readEntity(Cursor cursor, int offset) {
        // Both columns are checked with isNull, so a NULL like_id stays null in the entity.
        UserContext entity = new UserContext( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1) // like_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserContext entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLike_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserContext entity, long rowId) {
        // Because ID aliases the rowid, the returned row id equals the key, whether it was given
        // by the caller or assigned by SQLite.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserContext entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserContext entity) {
        // Expects a non-null entity; getKey instead tolerates null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
