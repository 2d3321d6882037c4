/*
 * Maps Median entities to the MEDIAN SQLite table for greenDAO, keyed by an auto-incremented _id.
 * bindValues writes id, amount and type as parameters 1 to 3, and readEntity reads them back from
 * cursor columns offset to offset+2. PriceAvailabilityType is stored as TEXT through one shared
 * PriceAvailabilityTypeConverter. attachEntity passes the session from the two-argument
 * constructor to each entity, so its own delete, refresh and update reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.PriceAvailabilityTypeConverter;
import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MEDIAN".
*/
public class MedianDao extends AbstractDao<Median, Long> {

    public static final String TABLENAME = "MEDIAN";

    /**
     * Properties of entity Median.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Amount is a primitive float, so it has no null state and its column is declared NOT
         * NULL.
         */
        public final static Property Amount = new Property(1, float.class, "amount", false, "AMOUNT");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
    }

    /**
     * Only ever called with non-null values; both bindValues overloads and both readers check for
     * null first.
     */
    private final PriceAvailabilityTypeConverter typeConverter = new PriceAvailabilityTypeConverter();
    private DaoSession daoSession;

    public MedianDao(DaoConfig config) {
        super(config);
    }
    
    public MedianDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing the rowid of a deleted row for a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"MEDIAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"AMOUNT\" REAL NOT NULL ,"  + // 1: amount
                "\"TYPE\" TEXT);"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MEDIAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Median entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Always bound, with the float widened to double for the REAL column; an amount that was
        // never set is stored as 0.0.
        stmt.bindDouble(2, entity.getAmount());
 
        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            stmt.bindString(3, typeConverter.convertToDatabaseValue(type));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Median entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Mirrors the DatabaseStatement overload; the two must change together.
        stmt.bindDouble(2, entity.getAmount());
 
        PriceAvailabilityType type = entity.getType();
        if (type != null) {
            stmt.bindString(3, typeConverter.convertToDatabaseValue(type));
        }
    }

    @Override
    protected final void attachEntity(Median entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Median readEntity(Cursor cursor, int offset) {
        // The amount is read with getFloat and no null check, since the NOT NULL column always
        // holds a value; the REAL is narrowed back to float.
        Median entity = new Median( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getFloat(offset + 1), // amount
            cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Median entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAmount(cursor.getFloat(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Median entity, long rowId) {
        // The insert's rowid is the new _id: inserting with id null and getting rowId 5 sets id to
        // 5, so later update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Median entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Median entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
