/*
 * Connects UserRatedRegion objects to the five-column USER_RATED_REGION table through greenDAO's
 * AbstractDao, using Void as the key type since no key column exists. The static methods create
 * and drop the table. bindValues fills statement parameters 1 to 5 from an entity. The readEntity
 * pair fills an entity from cursor columns offset to offset+4, and the Properties ordinals fix
 * that shared order. attachEntity gives each entity this DAO's session so its active methods work.
 * readKey, getKey, hasKey and updateKeyAfterInsert all report that there is no key.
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
 * DAO for table "USER_RATED_REGION".
*/
public class UserRatedRegionDao extends AbstractDao<UserRatedRegion, Void> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_RATED_REGION";

    /**
     * Properties of entity UserRatedRegion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal (first argument) is the cursor column after the offset and one less than the
         * bind index. Adding a column means updating all three places together.
         */
        public final static Property UserId = new Property(0, long.class, "userId", false, "USER_ID");
        public final static Property RegionId = new Property(1, long.class, "regionId", false, "REGION_ID");
        /**
         * Declared as Long because LEVEL_ID is the one column without NOT NULL.
         */
        public final static Property LevelId = new Property(2, Long.class, "levelId", false, "LEVEL_ID");
        public final static Property RatingsAverage = new Property(3, double.class, "ratingsAverage", false, "RATINGS_AVERAGE");
        public final static Property RatingsCount = new Property(4, int.class, "ratingsCount", false, "RATINGS_COUNT");
    }

    /**
     * Stays null with the one-argument constructor. Every entity attached then gets a null session
     * and no DAO.
     */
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
        // An empty constraint gives a plain CREATE TABLE, which SQLite rejects if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER_RATED_REGION\" (" + //
                "\"USER_ID\" INTEGER NOT NULL ,"  + // 0: userId
                "\"REGION_ID\" INTEGER NOT NULL ,"  + // 1: regionId
                "\"LEVEL_ID\" INTEGER,"  + // 2: levelId
                "\"RATINGS_AVERAGE\" REAL NOT NULL ,"  + // 3: ratingsAverage
                "\"RATINGS_COUNT\" INTEGER NOT NULL );"); // 4: ratingsCount
        // No key column: the rated-region queries read the table's five columns (URR.*) and then
        // the region's name and country at indexes 5 and 6.
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS form lets this run on a database where the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_RATED_REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRatedRegion entity) {
        // The statement may be reused from an earlier entity. Example: a previous row bound level
        // 4 at index 3; if this entity's levelId is null, only the clear makes index 3 NULL
        // instead of 4.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getRegionId());
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(3, levelId);
        }
        // Indexes 4 and 5 are bound unconditionally, so the optional level never shifts them.
        stmt.bindDouble(4, entity.getRatingsAverage());
        // The int count is widened for bindLong.
        stmt.bindLong(5, entity.getRatingsCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRatedRegion entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserId());
        stmt.bindLong(2, entity.getRegionId());
 
        Long levelId = entity.getLevelId();
        if (levelId != null) {
            stmt.bindLong(3, levelId);
        }
        stmt.bindDouble(4, entity.getRatingsAverage());
        stmt.bindLong(5, entity.getRatingsCount());
    }

    @Override
    protected final void attachEntity(UserRatedRegion entity) {
        // Runs the superclass attachment first, then gives the entity this DAO's session, which
        // sets its myDao.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists to read.
        return null;
    }    

    @Override
    public UserRatedRegion readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+4. Example: at offset 0, the row (5, 40, 2, 3.8, 17)
        // gives userId 5, regionId 40, levelId 2, average 3.8, count 17 and a null id.
        UserRatedRegion entity = new UserRatedRegion( //
            cursor.getLong(offset + 0), // userId
            cursor.getLong(offset + 1), // regionId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // levelId
            cursor.getDouble(offset + 3), // ratingsAverage
            cursor.getInt(offset + 4) // ratingsCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserRatedRegion entity, int offset) {
        // Refills the five persisted fields in place; the entity's id and its session links stay
        // untouched.
        entity.setUserId(cursor.getLong(offset + 0));
        entity.setRegionId(cursor.getLong(offset + 1));
        entity.setLevelId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setRatingsAverage(cursor.getDouble(offset + 3));
        entity.setRatingsCount(cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(UserRatedRegion entity, long rowId) {
        // The rowid from the insert is dropped; no field takes it.
        return null;
    }
    
    @Override
    public Void getKey(UserRatedRegion entity) {
        // Always null, and hasKey is always false, so no entity of this table ever has a key.
        return null;
    }

    @Override
    public boolean hasKey(UserRatedRegion entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
