package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_RATED_GRAPE".
*/
public class UserRatedGrapeDao extends AbstractDao<UserRatedGrape, Long> {

    public static final String TABLENAME = "USER_RATED_GRAPE";

    /**
     * Properties of entity UserRatedGrape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property GrapeId = new Property(2, long.class, "grapeId", false, "GRAPE_ID");
        public final static Property LevelId = new Property(3, Long.class, "levelId", false, "LEVEL_ID");
        public final static Property RatingsAverage = new Property(4, double.class, "ratingsAverage", false, "RATINGS_AVERAGE");
        public final static Property RatingsCount = new Property(5, int.class, "ratingsCount", false, "RATINGS_COUNT");
    }

    private DaoSession daoSession;

    public UserRatedGrapeDao(DaoConfig config) {
        super(config);
    }
    
    public UserRatedGrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RATED_GRAPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ,"  + // 1: userId
                "\"GRAPE_ID\" INTEGER NOT NULL ,"  + // 2: grapeId
                "\"LEVEL_ID\" INTEGER,"  + // 3: levelId
                "\"RATINGS_AVERAGE\" REAL NOT NULL ,"  + // 4: ratingsAverage
                "\"RATINGS_COUNT\" INTEGER NOT NULL );"); // 5: ratingsCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RATED_GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRatedGrape entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getGrapeId());
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(4, levelId);
        }
        stmt.bindDouble(5, entity.getRatingsAverage());
        stmt.bindLong(6, entity.getRatingsCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRatedGrape entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getGrapeId());
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(4, levelId);
        }
        stmt.bindDouble(5, entity.getRatingsAverage());
        stmt.bindLong(6, entity.getRatingsCount());
    }

    @Override
    protected final void attachEntity(UserRatedGrape entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserRatedGrape readEntity(Cursor cursor, int offset) {
        UserRatedGrape entity = new UserRatedGrape( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // grapeId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // levelId
            cursor.getDouble(offset + 4), // ratingsAverage
            cursor.getInt(offset + 5) // ratingsCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserRatedGrape entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setGrapeId(cursor.getLong(offset + 2));
        entity.setLevelId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRatingsAverage(cursor.getDouble(offset + 4));
        entity.setRatingsCount(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserRatedGrape entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserRatedGrape entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRatedGrape entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
