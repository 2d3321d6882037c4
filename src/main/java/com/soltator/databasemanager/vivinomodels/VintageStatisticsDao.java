/*
 * Maps VintageStatistics objects to the VINTAGE_STATISTICS table, whose ID column is supplied by
 * the caller rather than generated. Writes go through bindValues in column order, and reads go
 * through readKey and readEntity at the same positions. statusConverter turns the StatisticsStatus
 * into text on the way in and back into the enum on the way out. attachEntity passes the session
 * to every entity this DAO handles, so the entity's own delete, refresh and update methods can
 * reach it.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.EnumNameConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VINTAGE_STATISTICS".
*/
public class VintageStatisticsDao extends AbstractDao<VintageStatistics, Long> {

    public static final String TABLENAME = "VINTAGE_STATISTICS";

    /**
     * Properties of entity VintageStatistics.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Ratings_count = new Property(1, int.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Ratings_average = new Property(2, float.class, "ratings_average", false, "RATINGS_AVERAGE");
        /**
         * Declared as String because the STATUS column holds the converter's text form, not the
         * enum itself.
         */
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
    }

    /**
     * One converter instance serves both bind methods and both readEntity methods, so writing and
     * reading share the same mapping between StatisticsStatus and text.
     */
    private final EnumNameConverter<StatisticsStatus> statusConverter = new EnumNameConverter<>(StatisticsStatus.class);
    private DaoSession daoSession;

    public VintageStatisticsDao(DaoConfig config) {
        super(config);
    }
    
    public VintageStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID has no AUTOINCREMENT and is NOT NULL, so each row keeps the id the entity carries;
        // STATUS alone may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_STATISTICS\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"RATINGS_COUNT\" INTEGER NOT NULL ,"  + // 1: ratings_count
                "\"RATINGS_AVERAGE\" REAL NOT NULL ,"  + // 2: ratings_average
                "\"STATUS\" TEXT);"); // 3: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageStatistics entity) {
        stmt.clearBindings();
        // id is a primitive long and is always bound, so an entity never given an id is written
        // with id 0.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getRatings_count());
        // The float average is widened to double for the REAL column and read back with getFloat,
        // so a value such as 4.2f comes back as exactly 4.2f.
        stmt.bindDouble(3, entity.getRatings_average());
 
        StatisticsStatus status = entity.getStatus();
        // Leaving parameter 4 unbound after clearBindings stores NULL, which readEntity turns back
        // into a null status.
        if (status != null) {
            stmt.bindString(4, statusConverter.convertToDatabaseValue(status));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageStatistics entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getRatings_count());
        stmt.bindDouble(3, entity.getRatings_average());
 
        StatisticsStatus status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, statusConverter.convertToDatabaseValue(status));
        }
    }

    @Override
    protected final void attachEntity(VintageStatistics entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public VintageStatistics readEntity(Cursor cursor, int offset) {
        // A NULL STATUS becomes null here, so the converter is only handed strings actually read
        // from the column.
        VintageStatistics entity = new VintageStatistics( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // ratings_count
            cursor.getFloat(offset + 2), // ratings_average
            cursor.isNull(offset + 3) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 3)) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VintageStatistics entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setRatings_count(cursor.getInt(offset + 1));
        entity.setRatings_average(cursor.getFloat(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VintageStatistics entity, long rowId) {
        // ID is an INTEGER PRIMARY KEY and so is also the SQLite row id; the rowId returned for an
        // insert with an explicit id equals that id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VintageStatistics entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageStatistics entity) {
        // A primitive id of 0 is a valid key, so whether a key exists cannot be told from the
        // entity, and this throws UnsupportedOperationException instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
