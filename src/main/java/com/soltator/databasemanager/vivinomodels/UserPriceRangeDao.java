/*
 * Maps UserPriceRange objects, each an id with optional minimum and maximum floats, to the
 * USER_PRICE_RANGE table for greenDAO. Properties ordinals 0 to 2 match the cursor offsets used
 * when reading and, plus one, the statement indexes used when binding. Floats are widened to
 * double when bound and narrowed back with getFloat when read, and a null value stays NULL.
 * updateKeyAfterInsert copies the generated row id back into the entity, and attachEntity gives
 * each entity this DAO's session.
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
 * DAO for table "USER_PRICE_RANGE".
*/
public class UserPriceRangeDao extends AbstractDao<UserPriceRange, Long> {

    public static final String TABLENAME = "USER_PRICE_RANGE";

    /**
     * Properties of entity UserPriceRange.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Minimum = new Property(1, Float.class, "minimum", false, "MINIMUM");
        public final static Property Maximum = new Property(2, Float.class, "maximum", false, "MAXIMUM");
    }

    /**
     * Null with the config-only constructor, so entities attached through such a DAO stay
     * detached.
     */
    private DaoSession daoSession;

    public UserPriceRangeDao(DaoConfig config) {
        super(config);
    }
    
    public UserPriceRangeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY aliases the SQLite rowid, so an insert with a null id yields a
        // generated key; MINIMUM and MAXIMUM are REAL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_PRICE_RANGE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ,"  + // 0: id
                "\"MINIMUM\" REAL,"  + // 1: minimum
                "\"MAXIMUM\" REAL);"); // 2: maximum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_PRICE_RANGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserPriceRange entity) {
        // Clearing first keeps a null minimum or maximum as SQL NULL, rather than a value left
        // from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float minimum = entity.getMinimum();
        if (minimum != null) {
            // The float widens to double without loss, e.g. 12.5f binds as 12.5.
            stmt.bindDouble(2, minimum);
        }
 
        Float maximum = entity.getMaximum();
        if (maximum != null) {
            stmt.bindDouble(3, maximum);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserPriceRange entity) {
        // Mirror of the DatabaseStatement overload for the Android statement type; keep both in
        // step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Float minimum = entity.getMinimum();
        if (minimum != null) {
            stmt.bindDouble(2, minimum);
        }
 
        Float maximum = entity.getMaximum();
        if (maximum != null) {
            stmt.bindDouble(3, maximum);
        }
    }

    @Override
    protected final void attachEntity(UserPriceRange entity) {
        super.attachEntity(entity);
        // Hands the session to the entity so that its delete, refresh and update reach this DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserPriceRange readEntity(Cursor cursor, int offset) {
        // offset is the first column of this entity in the row; with offset 0, minimum comes from
        // column 1 and maximum from column 2.
        UserPriceRange entity = new UserPriceRange( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1), // minimum
            cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2) // maximum
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserPriceRange entity, int offset) {
        // Refills an existing instance in place, with the same null handling as the constructor
        // path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMinimum(cursor.isNull(offset + 1) ? null : cursor.getFloat(offset + 1));
        entity.setMaximum(cursor.isNull(offset + 2) ? null : cursor.getFloat(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserPriceRange entity, long rowId) {
        // The row id becomes the entity's id, so a range inserted with a null id now carries its
        // generated key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserPriceRange entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserPriceRange entity) {
        // A null id means the range has not been given a key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
