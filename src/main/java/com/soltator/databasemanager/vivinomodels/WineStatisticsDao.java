/*
 * Maps WineStatistics entities to the WINE_STATISTICS table, whose three columns are all NOT NULL:
 * the ID primary key, the integer ratings count and the real ratings average. Because the entity
 * holds primitives, both bind methods fill all three slots and both read methods take cursor
 * values without null checks. The key comes from the entity itself rather than being generated,
 * readKey returns a value for every row, and hasKey throws instead of answering.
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
 * DAO for table "WINE_STATISTICS".
*/
public class WineStatisticsDao extends AbstractDao<WineStatistics, Long> {

    public static final String TABLENAME = "WINE_STATISTICS";

    /**
     * Properties of entity WineStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Declared as primitive long with column ID, so the caller supplies the key; as an INTEGER
         * PRIMARY KEY it is also the SQLite rowid.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Ratings_count = new Property(1, int.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Ratings_average = new Property(2, float.class, "ratings_average", false, "RATINGS_AVERAGE");
    }

    private DaoSession daoSession;

    public WineStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    public WineStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"RATINGS_COUNT\" INTEGER NOT NULL ,"  + // 1: ratings_count
                "\"RATINGS_AVERAGE\" REAL NOT NULL );"); // 2: ratings_average
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStatistics entity) {
        // No field is optional, so each bind overwrites its slot; an id never set binds 0, not
        // NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getRatings_count());
        // The float average is widened to double for binding; readEntity narrows it back with
        // getFloat.
        stmt.bindDouble(3, entity.getRatings_average());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStatistics entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getRatings_count());
        stmt.bindDouble(3, entity.getRatings_average());
    }

    @Override
    protected final void attachEntity(WineStatistics entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the ID column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public WineStatistics readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which equals the column order starting at
        // offset.
        WineStatistics entity = new WineStatistics( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // ratings_count
            cursor.getFloat(offset + 2) // ratings_average
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineStatistics entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setRatings_count(cursor.getInt(offset + 1));
        entity.setRatings_average(cursor.getFloat(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineStatistics entity, long rowId) {
        // Writes back the rowid returned by the insert, which for this table is the ID that was
        // bound, e.g. 12 in gives 12 back.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineStatistics entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStatistics entity) {
        // With a primitive id there is no null to mark a missing key, so this throws
        // UnsupportedOperationException for every entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
