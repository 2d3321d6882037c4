/*
 * Maps UserCellar objects to rows of USER_CELLAR for greenDAO, turning the CellarHistoryType value
 * into text through typeConverter and Date values into epoch milliseconds. bindValues writes
 * fields into prepared statements by 1-based parameter index, while readKey and readEntity read
 * them back by 0-based cursor offset from a given start. The Properties ordinals, the CREATE TABLE
 * column list and both index schemes must stay in the same order. After an insert the generated
 * row id is copied into the entity, and attachEntity gives each entity the session its own delete,
 * refresh and update rely on.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.EnumNameConverter;
import com.soltator.databasemanager.othermodels.CellarHistoryType;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_CELLAR".
*/
public class UserCellarDao extends AbstractDao<UserCellar, Long> {

    public static final String TABLENAME = "USER_CELLAR";

    /**
     * Properties of entity UserCellar.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Local_cellar_id = new Property(1, Long.class, "local_cellar_id", false, "LOCAL_CELLAR_ID");
        /**
         * Type is declared as String because the column holds the converter's text, not the enum
         * itself; Created_at is a Date kept in an INTEGER column.
         */
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Count = new Property(3, int.class, "count", false, "COUNT");
        public final static Property Comment = new Property(4, String.class, "comment", false, "COMMENT");
        public final static Property Created_at = new Property(5, java.util.Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * One converter instance is reused for every bind and read of the TYPE column.
     */
    private final EnumNameConverter<CellarHistoryType> typeConverter = new EnumNameConverter<>(CellarHistoryType.class);
    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null, leaving
     * entities detached.
     */
    private DaoSession daoSession;

    public UserCellarDao(DaoConfig config) {
        super(config);
    }
    
    public UserCellarDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only COUNT is NOT NULL, matching the primitive int field; LOCAL_CELLAR_ID, TYPE, COMMENT
        // and CREATED_AT may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_CELLAR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"LOCAL_CELLAR_ID\" INTEGER,"  + // 1: local_cellar_id
                "\"TYPE\" TEXT,"  + // 2: type
                "\"COUNT\" INTEGER NOT NULL ,"  + // 3: count
                "\"COMMENT\" TEXT,"  + // 4: comment
                "\"CREATED_AT\" INTEGER);"); // 5: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_CELLAR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserCellar entity) {
        // Clearing first matters because the statement is reused: each null field below is
        // skipped, and a cleared parameter binds as NULL instead of keeping the previous entity's
        // value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long local_cellar_id = entity.getLocal_cellar_id();
        if (local_cellar_id != null) {
            stmt.bindLong(2, local_cellar_id);
        }
 
        CellarHistoryType type = entity.getType();
        if (type != null) {
            stmt.bindString(3, typeConverter.convertToDatabaseValue(type));
        }
        stmt.bindLong(4, entity.getCount());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Dates are stored as milliseconds since the epoch, e.g. a Date 1000 ms after the
            // epoch becomes 1000, and are read back with new Date(long), so no time zone is
            // involved.
            stmt.bindLong(6, created_at.getTime());
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the raw Android statement; keep the two
     * in step when a column changes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserCellar entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long local_cellar_id = entity.getLocal_cellar_id();
        if (local_cellar_id != null) {
            stmt.bindLong(2, local_cellar_id);
        }
 
        CellarHistoryType type = entity.getType();
        if (type != null) {
            stmt.bindString(3, typeConverter.convertToDatabaseValue(type));
        }
        stmt.bindLong(4, entity.getCount());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(5, comment);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(6, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(UserCellar entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserCellar readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull before reading, so NULL becomes null in the
        // entity; count has no check because its column is NOT NULL.
        UserCellar entity = new UserCellar( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // local_cellar_id
            cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)), // type
            cursor.getInt(offset + 3), // count
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comment
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)) // created_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserCellar entity, int offset) {
        // Refreshes an existing instance in place, using the same offsets and conversions as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLocal_cellar_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setCount(cursor.getInt(offset + 3));
        entity.setComment(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCreated_at(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserCellar entity, long rowId) {
        // Writes the row id from the insert back into the entity, so an entity saved with a null
        // id holds its assigned key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserCellar entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserCellar entity) {
        // Needs a non-null entity, unlike getKey, which returns null for one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
