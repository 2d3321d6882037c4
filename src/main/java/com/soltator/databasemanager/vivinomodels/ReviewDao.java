/*
 * Maps Review objects to rows of the REVIEW SQLite table through greenDAO's AbstractDao, keyed by
 * the LOCAL_ID column rather than by ID. The base class calls the bindValues overloads to fill
 * insert and update statements, readEntity and readKey to turn cursor rows back into objects, and
 * updateKeyAfterInsert to copy a new row id into the entity. All of them share one column order:
 * the Properties ordinals, the CREATE TABLE column list, the 1-based bind positions and the
 * 0-based cursor offsets must stay aligned. Adding or moving a column means changing every one of
 * these in step.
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
 * DAO for table "REVIEW".
*/
public class ReviewDao extends AbstractDao<Review, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable write out themselves instead
     * of using this constant.
     */
    public static final String TABLENAME = "REVIEW";

    /**
     * Properties of entity Review.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key; each ordinal is also the cursor
         * offset used by readEntity and sits one below the bind position.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        /**
         * Not the key: a plain nullable INTEGER column with no unique constraint, separate from
         * Local_id, so several rows may hold the same value.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Note = new Property(2, String.class, "note", false, "NOTE");
        /**
         * Primitive float, so the column is declared NOT NULL and is bound and read without null
         * checks.
         */
        public final static Property Rating = new Property(3, float.class, "rating", false, "RATING");
        /**
         * Stored as INTEGER epoch milliseconds, written with Date.getTime() and read back with new
         * Date(long).
         */
        public final static Property Created_at = new Property(4, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Language = new Property(5, String.class, "language", false, "LANGUAGE");
        public final static Property User_vintage_id = new Property(6, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public final static Property VintageId = new Property(7, Long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property UserId = new Property(8, Long.class, "userId", false, "USER_ID");
        public final static Property ActivityId = new Property(9, Long.class, "activityId", false, "ACTIVITY_ID");
        public final static Property ColorMetadata = new Property(10, String.class, "colorMetadata", false, "COLOR_METADATA");
    }

    /**
     * Null when the single-argument constructor is used; attachEntity hands it to every entity the
     * base class attaches.
     */
    private DaoSession daoSession;

    public ReviewDao(DaoConfig config) {
        super(config);
    }
    
    public ReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "REVIEW", so
        // calling it on an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOCAL_ID INTEGER PRIMARY KEY is an alias of SQLite's rowid, which is why
        // updateKeyAfterInsert can use the row id as the key; without AUTOINCREMENT, SQLite may
        // hand out the id of a deleted highest row again.
        db.execSQL("CREATE TABLE " + constraint + "\"REVIEW\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ,"  + // 0: local_id
                "\"ID\" INTEGER,"  + // 1: id
                "\"NOTE\" TEXT,"  + // 2: note
                "\"RATING\" REAL NOT NULL ,"  + // 3: rating
                "\"CREATED_AT\" INTEGER,"  + // 4: created_at
                "\"LANGUAGE\" TEXT,"  + // 5: language
                "\"USER_VINTAGE_ID\" INTEGER,"  + // 6: user_vintage_id
                "\"VINTAGE_ID\" INTEGER,"  + // 7: vintageId
                "\"USER_ID\" INTEGER,"  + // 8: userId
                "\"ACTIVITY_ID\" INTEGER,"  + // 9: activityId
                "\"COLOR_METADATA\" TEXT);"); // 10: colorMetadata
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there fails with an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Review entity) {
        // The base class reuses the statement across entities; clearing resets every parameter to
        // NULL, so a null field stores NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        // A null key leaves parameter 1 NULL, and SQLite then picks the next rowid on insert.
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }
        // Always bound: a float cannot be null, which keeps the NOT NULL column satisfied.
        stmt.bindDouble(4, entity.getRating());
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Example: a Date 1000 ms after the epoch is stored as the integer 1000.
            stmt.bindLong(5, created_at.getTime());
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(6, language);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(8, vintageId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(9, userId);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(10, activityId);
        }

        String colorMetadata = entity.getColorMetadata();
        if (colorMetadata != null) {
            stmt.bindString(11, colorMetadata);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Review entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; any
        // column change has to be made in both.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(3, note);
        }
        stmt.bindDouble(4, entity.getRating());
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(5, created_at.getTime());
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(6, language);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(7, user_vintage_id);
        }
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(8, vintageId);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(9, userId);
        }
 
        Long activityId = entity.getActivityId();
        if (activityId != null) {
            stmt.bindLong(10, activityId);
        }

        String colorMetadata = entity.getColorMetadata();
        if (colorMetadata != null) {
            stmt.bindString(11, colorMetadata);
        }
    }

    @Override
    protected final void attachEntity(Review entity) {
        super.attachEntity(entity);
        // Gives the entity the session after the base class has registered it, so the entity can
        // reach its DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row slice; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Review readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of the first REVIEW column, so with offset 3 local_id comes
        // from column 3 and colorMetadata from column 13; the constructor call takes only the
        // first ten columns.
        Review entity = new Review( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // note
            cursor.getFloat(offset + 3), // rating
            cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // created_at
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // language
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // user_vintage_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // vintageId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // userId
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // activityId
        );
        // COLOR_METADATA is not passed to the constructor, so it is filled through its setter
        // here; without this line the column would be lost on every load.
        entity.setColorMetadata(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Review entity, int offset) {
        // Overwrites every field of an existing object in place, nulls included, so no value from
        // its earlier state survives.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setNote(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // No NULL check, as the RATING column is NOT NULL.
        entity.setRating(cursor.getFloat(offset + 3));
        entity.setCreated_at(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setLanguage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUser_vintage_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setVintageId(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setUserId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setActivityId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setColorMetadata(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Review entity, long rowId) {
        // rowId is the new LOCAL_ID because that column aliases the rowid; writing it back lets
        // later update and delete calls locate the row.
        entity.setLocal_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Review entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Review entity) {
        // Expects a non-null entity; a null local_id means the object carries no key.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true declares Review objects mutable, in line with updateKeyAfterInsert and readEntity
        // writing into them.
        return true;
    }

}
