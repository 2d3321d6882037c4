/*
 * Maps WineryStatistics objects to WINERY_STATISTICS for greenDAO: an explicit numeric key, two
 * integer counts and a float average, all NOT NULL. Because every field is a primitive, bindValues
 * binds all four parameters and readEntity reads every column without null checks. Entities this
 * DAO hands out receive its session, which their delete, refresh and update calls depend on.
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
 * DAO for table "WINERY_STATISTICS".
*/
public class WineryStatisticsDao extends AbstractDao<WineryStatistics, Long> {

    public static final String TABLENAME = "WINERY_STATISTICS";

    /**
     * Properties of entity WineryStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Wines_count = new Property(1, int.class, "wines_count", false, "WINES_COUNT");
        public final static Property Ratings_count = new Property(2, int.class, "ratings_count", false, "RATINGS_COUNT");
        /**
         * Declared as a float, stored in a REAL column.
         */
        public final static Property Ratings_average = new Property(3, float.class, "ratings_average", false, "RATINGS_AVERAGE");
    }

    private DaoSession daoSession;

    public WineryStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    public WineryStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column is NOT NULL, matching the primitive fields, which have no null state.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"WINES_COUNT\" INTEGER NOT NULL ,"  + // 1: wines_count
                "\"RATINGS_COUNT\" INTEGER NOT NULL ,"  + // 2: ratings_count
                "\"RATINGS_AVERAGE\" REAL NOT NULL );"); // 3: ratings_average
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineryStatistics entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        // The int counts widen to long for binding and are read back with getInt; they stay within
        // int range because they start as ints.
        stmt.bindLong(2, entity.getWines_count());
        stmt.bindLong(3, entity.getRatings_count());
        // The float widens to double for binding: 4.2f is stored as 4.199999809265137, and
        // getFloat in readEntity narrows it back to 4.2f.
        stmt.bindDouble(4, entity.getRatings_average());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineryStatistics entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getWines_count());
        stmt.bindLong(3, entity.getRatings_count());
        stmt.bindDouble(4, entity.getRatings_average());
    }

    @Override
    protected final void attachEntity(WineryStatistics entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The primary key is a primitive long, so this never returns null.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public WineryStatistics readEntity(Cursor cursor, int offset) {
        // Column positions follow the Property ordinals counted from offset: with offset 0,
        // ratings_average is column 3.
        WineryStatistics entity = new WineryStatistics( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // wines_count
            cursor.getInt(offset + 2), // ratings_count
            cursor.getFloat(offset + 3) // ratings_average
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineryStatistics entity, int offset) {
        // Overwrites every field of an existing entity in place, reading the same positions as the
        // constructing variant above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setWines_count(cursor.getInt(offset + 1));
        entity.setRatings_count(cursor.getInt(offset + 2));
        entity.setRatings_average(cursor.getFloat(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineryStatistics entity, long rowId) {
        // rowId equals ID here because an INTEGER PRIMARY KEY column holds the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineryStatistics entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineryStatistics entity) {
        // Throws for every entity; with a primitive key there is no missing-key state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
