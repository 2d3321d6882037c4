package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_RATED_REGION".
*/
public class UserRatedRegionDao extends AbstractDao<UserRatedRegion, Long> {

    public static final String TABLENAME = "USER_RATED_REGION";

    /**
     * Properties of entity UserRatedRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property RegionId = new Property(2, long.class, "regionId", false, "REGION_ID");
        public final static Property LevelId = new Property(3, Long.class, "levelId", false, "LEVEL_ID");
        public final static Property RatingsAverage = new Property(4, double.class, "ratingsAverage", false, "RATINGS_AVERAGE");
        public final static Property RatingsCount = new Property(5, int.class, "ratingsCount", false, "RATINGS_COUNT");
    }

    private DaoSession daoSession;

    public UserRatedRegionDao(DaoConfig config) {
        super(config);
    }
    
    public UserRatedRegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RATED_REGION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ,"  + // 1: userId
                "\"REGION_ID\" INTEGER NOT NULL ,"  + // 2: regionId
                "\"LEVEL_ID\" INTEGER,"  + // 3: levelId
                "\"RATINGS_AVERAGE\" REAL NOT NULL ,"  + // 4: ratingsAverage
                "\"RATINGS_COUNT\" INTEGER NOT NULL );"); // 5: ratingsCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RATED_REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRatedRegion entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getRegionId());
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(4, levelId);
        }
        stmt.bindDouble(5, entity.getRatingsAverage());
        stmt.bindLong(6, entity.getRatingsCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRatedRegion entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getRegionId());
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(4, levelId);
        }
        stmt.bindDouble(5, entity.getRatingsAverage());
        stmt.bindLong(6, entity.getRatingsCount());
    }

    @Override
    protected final void attachEntity(UserRatedRegion entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserRatedRegion readEntity(Cursor cursor, int offset) {
        UserRatedRegion entity = new UserRatedRegion( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // regionId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // levelId
            cursor.getDouble(offset + 4), // ratingsAverage
            cursor.getInt(offset + 5) // ratingsCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserRatedRegion entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setRegionId(cursor.getLong(offset + 2));
        entity.setLevelId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRatingsAverage(cursor.getDouble(offset + 4));
        entity.setRatingsCount(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserRatedRegion entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserRatedRegion entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRatedRegion entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
