/*
 * Maps UserVintage objects to and from the USER_VINTAGE SQLite table under greenDAO. The
 * Properties ordinals, the column list in createTable, the statement bind positions and the cursor
 * offsets all follow one order, from LOCAL_ID at 0 to CELLARED_AT at 14, so they must change
 * together. Writes flow through bindValues; reads flow through readKey and the two readEntity
 * overloads. Each entity the base DAO attaches receives this DAO's session, which lets its lazy
 * relation getters load. A query for all rows sharing a vintage_id is built once and then reused
 * with a new parameter on each call.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "USER_VINTAGE".
*/
public class UserVintageDao extends AbstractDao<UserVintage, Long> {

    /**
     * The table name used in the SQL below, in quoted form.
     */
    public static final String TABLENAME = "USER_VINTAGE";

    /**
     * Properties of entity UserVintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are: ordinal (matching the column position), Java type, field name,
         * primary-key flag and column name. Only Local_id has the primary-key flag set.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Vintage_id = new Property(2, Long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property User_id = new Property(3, Long.class, "user_id", false, "USER_ID");
        public final static Property Review_id = new Property(4, Long.class, "review_id", false, "REVIEW_ID");
        public final static Property Local_label_id = new Property(5, Long.class, "local_label_id", false, "LOCAL_LABEL_ID");
        public final static Property Price_id = new Property(6, Long.class, "price_id", false, "PRICE_ID");
        public final static Property Scan_location_id = new Property(7, Long.class, "scan_location_id", false, "SCAN_LOCATION_ID");
        public final static Property Drinking_window_id = new Property(8, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Personal_note = new Property(9, String.class, "personal_note", false, "PERSONAL_NOTE");
        /**
         * Declared as int.class rather than Integer, so reads and writes treat it as always
         * present.
         */
        public final static Property Cellar_count = new Property(10, int.class, "cellar_count", false, "CELLAR_COUNT");
        /**
         * Dates are declared as java.util.Date but stored as INTEGER millisecond values.
         */
        public final static Property Created_at = new Property(11, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Scanned_at = new Property(12, java.util.Date.class, "scanned_at", false, "SCANNED_AT");
        public final static Property Wishlisted_at = new Property(13, java.util.Date.class, "wishlisted_at", false, "WISHLISTED_AT");
        public final static Property Cellared_at = new Property(14, java.util.Date.class, "cellared_at", false, "CELLARED_AT");
    }

    /**
     * Only the two-argument constructor sets this. With the one-argument constructor it stays
     * null, and attached entities remain detached.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryVintage_UserVintageList and reused afterwards. Only the
     * parameter value changes between calls.
     */
    private Query<UserVintage> vintage_UserVintageListQuery;

    public UserVintageDao(DaoConfig config) {
        super(config);
    }
    
    public UserVintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it can run
        // against an existing table without failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, LOCAL_ID INTEGER PRIMARY KEY aliases the row id. CELLAR_COUNT is the only NOT
        // NULL column, matching its primitive field.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_VINTAGE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ,"  + // 0: local_id
                "\"ID\" INTEGER,"  + // 1: id
                "\"VINTAGE_ID\" INTEGER,"  + // 2: vintage_id
                "\"USER_ID\" INTEGER,"  + // 3: user_id
                "\"REVIEW_ID\" INTEGER,"  + // 4: review_id
                "\"LOCAL_LABEL_ID\" INTEGER,"  + // 5: local_label_id
                "\"PRICE_ID\" INTEGER,"  + // 6: price_id
                "\"SCAN_LOCATION_ID\" INTEGER,"  + // 7: scan_location_id
                "\"DRINKING_WINDOW_ID\" INTEGER,"  + // 8: drinking_window_id
                "\"PERSONAL_NOTE\" TEXT,"  + // 9: personal_note
                "\"CELLAR_COUNT\" INTEGER NOT NULL ,"  + // 10: cellar_count
                "\"CREATED_AT\" INTEGER,"  + // 11: created_at
                "\"SCANNED_AT\" INTEGER,"  + // 12: scanned_at
                "\"WISHLISTED_AT\" INTEGER,"  + // 13: wishlisted_at
                "\"CELLARED_AT\" INTEGER);"); // 14: cellared_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserVintage entity) {
        // Statements are reused between rows. Clearing first makes each null field below fall back
        // to SQL NULL instead of keeping the previous row's value.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            // Bind positions are 1-based, so each is the property ordinal plus one; for example,
            // vintage_id with ordinal 2 binds at position 3.
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
 
        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(5, review_id);
        }
 
        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(6, local_label_id);
        }
 
        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(7, price_id);
        }
 
        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(8, scan_location_id);
        }
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(9, drinking_window_id);
        }
 
        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            stmt.bindString(10, personal_note);
        }
        // Bound without a null check because the field is a primitive int, which satisfies the NOT
        // NULL column.
        stmt.bindLong(11, entity.getCellar_count());
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as epoch milliseconds; a Date 1500 ms after the epoch is written as 1500.
            stmt.bindLong(12, created_at.getTime());
        }
 
        Date scanned_at = entity.getScanned_at();
        if (scanned_at != null) {
            stmt.bindLong(13, scanned_at.getTime());
        }
 
        Date wishlisted_at = entity.getWishlisted_at();
        if (wishlisted_at != null) {
            stmt.bindLong(14, wishlisted_at.getTime());
        }
 
        Date cellared_at = entity.getCellared_at();
        if (cellared_at != null) {
            stmt.bindLong(15, cellared_at.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserVintage entity) {
        // Same binding as the DatabaseStatement overload but for Android's own statement type.
        // Both must keep the same positions.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(3, vintage_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(4, user_id);
        }
 
        Long review_id = entity.getReview_id();
        if (review_id != null) {
            stmt.bindLong(5, review_id);
        }
 
        Long local_label_id = entity.getLocal_label_id();
        if (local_label_id != null) {
            stmt.bindLong(6, local_label_id);
        }
 
        Long price_id = entity.getPrice_id();
        if (price_id != null) {
            stmt.bindLong(7, price_id);
        }
 
        Long scan_location_id = entity.getScan_location_id();
        if (scan_location_id != null) {
            stmt.bindLong(8, scan_location_id);
        }
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(9, drinking_window_id);
        }
 
        String personal_note = entity.getPersonal_note();
        if (personal_note != null) {
            stmt.bindString(10, personal_note);
        }
        stmt.bindLong(11, entity.getCellar_count());
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(12, created_at.getTime());
        }
 
        Date scanned_at = entity.getScanned_at();
        if (scanned_at != null) {
            stmt.bindLong(13, scanned_at.getTime());
        }
 
        Date wishlisted_at = entity.getWishlisted_at();
        if (wishlisted_at != null) {
            stmt.bindLong(14, wishlisted_at.getTime());
        }
 
        Date cellared_at = entity.getCellared_at();
        if (cellared_at != null) {
            stmt.bindLong(15, cellared_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(UserVintage entity) {
        // The base attach runs first; the session is then injected so lazy getters and
        // delete/refresh/update work on the returned entity.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor, so the key can be read from a
        // wider cursor, such as a joined query.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserVintage readEntity(Cursor cursor, int offset) {
        // Builds a new entity with columns read at offset + ordinal. A NULL column becomes null,
        // except cellar_count, which is read directly as an int.
        UserVintage entity = new UserVintage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // vintage_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // review_id
            cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5), // local_label_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // price_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // scan_location_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // drinking_window_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // personal_note
            cursor.getInt(offset + 10), // cellar_count
            cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)), // created_at
            cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)), // scanned_at
            cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)), // wishlisted_at
            cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)) // cellared_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserVintage entity, int offset) {
        // Fills an existing instance in place through plain setters. Cached relation objects are
        // left as they are, and each relation getter checks its stamped key on its next call.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVintage_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setReview_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setLocal_label_id(cursor.isNull(offset + 5) ? null : cursor.getLong(offset + 5));
        entity.setPrice_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setScan_location_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setDrinking_window_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setPersonal_note(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCellar_count(cursor.getInt(offset + 10));
        entity.setCreated_at(cursor.isNull(offset + 11) ? null : new java.util.Date(cursor.getLong(offset + 11)));
        entity.setScanned_at(cursor.isNull(offset + 12) ? null : new java.util.Date(cursor.getLong(offset + 12)));
        entity.setWishlisted_at(cursor.isNull(offset + 13) ? null : new java.util.Date(cursor.getLong(offset + 13)));
        entity.setCellared_at(cursor.isNull(offset + 14) ? null : new java.util.Date(cursor.getLong(offset + 14)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserVintage entity, long rowId) {
        // Because LOCAL_ID aliases the SQLite row id, the returned rowId is the new primary key,
        // written back onto the entity.
        entity.setLocal_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserVintage entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserVintage entity) {
        // Unlike getKey, this reads the entity without a null check, so the entity must be
        // non-null.
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "userVintageList" to-many relationship of Vintage. */
    public List<UserVintage> _queryVintage_UserVintageList(Long vintage_id) {
        // The lock ensures the shared query is built only once, even when several threads make
        // their first call at the same time.
        synchronized (this) {
            if (vintage_UserVintageListQuery == null) {
                QueryBuilder<UserVintage> queryBuilder = queryBuilder();
                // The null here is a placeholder for parameter 0, which each call replaces.
                queryBuilder.where(Properties.Vintage_id.eq(null));
                vintage_UserVintageListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own query instance, so setting the
        // parameter does not disturb other threads using the shared query.
        Query<UserVintage> query = vintage_UserVintageListQuery.forCurrentThread();
        query.setParameter(0, vintage_id);
        // Runs the query and returns every row whose VINTAGE_ID equals the argument. A null
        // argument binds NULL, and since = NULL is never true in SQL, the result is then empty.
        return query.list();
    }

}
