/*
 * Maps GrapeToVintage objects to the GRAPE_TO_VINTAGE table through greenDAO's AbstractDao; each
 * holds a grape id, a vintage id and an optional percentage. Writes go through bindValues and
 * reads through readEntity, both using the column order of Properties and createTable. The DAO
 * also serves the list of link rows for one vintage. _queryVintage_GrapeToVintageList builds that
 * query once, keeps it in a field and reuses it for each vintage id. attachEntity passes the
 * session to entities, which need it to load their grape relation lazily.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "GRAPE_TO_VINTAGE".
*/
public class GrapeToVintageDao extends AbstractDao<GrapeToVintage, Long> {

    public static final String TABLENAME = "GRAPE_TO_VINTAGE";

    /**
     * Properties of entity GrapeToVintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GrapeId = new Property(1, long.class, "grapeId", false, "GRAPE_ID");
        public final static Property VintageId = new Property(2, long.class, "vintageId", false, "VINTAGE_ID");
        /**
         * Float rather than float, so a missing percentage can be stored as SQL NULL.
         */
        public final static Property Percentage = new Property(3, Float.class, "percentage", false, "PERCENTAGE");
    }

    private DaoSession daoSession;

    /**
     * Built on first use by _queryVintage_GrapeToVintageList and kept for the lifetime of the DAO.
     */
    private Query<GrapeToVintage> vintage_GrapeToVintageListQuery;

    public GrapeToVintageDao(DaoConfig config) {
        super(config);
    }
    
    public GrapeToVintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only PERCENTAGE lacks NOT NULL, unlike the two id columns, so besides _id it is the only
        // column that may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_VINTAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"GRAPE_ID\" INTEGER NOT NULL ,"  + // 1: grapeId
                "\"VINTAGE_ID\" INTEGER NOT NULL ,"  + // 2: vintageId
                "\"PERCENTAGE\" REAL);"); // 3: percentage
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToVintage entity) {
        // Clearing matters here because a null percentage is skipped below; without it, the
        // previous entity's percentage would be written.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGrapeId());
        stmt.bindLong(3, entity.getVintageId());
 
        Float percentage = entity.getPercentage();
        if (percentage != null) {
            // The float is widened to a double for the REAL column. readEntity narrows it back
            // with getFloat, so the same float value comes back out.
            stmt.bindDouble(4, percentage);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToVintage entity) {
        // Must bind the same indexes as the DatabaseStatement overload above.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGrapeId());
        stmt.bindLong(3, entity.getVintageId());
 
        Float percentage = entity.getPercentage();
        if (percentage != null) {
            stmt.bindDouble(4, percentage);
        }
    }

    @Override
    protected final void attachEntity(GrapeToVintage entity) {
        // GrapeToVintage.getGrape uses the session set here; without it that call throws
        // DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GrapeToVintage readEntity(Cursor cursor, int offset) {
        // Example: at offset 0, a row (5, 2, 9, NULL) yields id 5, grapeId 2, vintageId 9 and a
        // null percentage.
        GrapeToVintage entity = new GrapeToVintage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // grapeId
            cursor.getLong(offset + 2), // vintageId
            cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3) // percentage
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GrapeToVintage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.getLong(offset + 1));
        entity.setVintageId(cursor.getLong(offset + 2));
        entity.setPercentage(cursor.isNull(offset + 3) ? null : cursor.getFloat(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GrapeToVintage entity, long rowId) {
        // The SQLite row id becomes the entity id, so a later update or delete targets the new
        // row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GrapeToVintage entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToVintage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "grapeToVintageList" to-many relationship of Vintage. */
    public List<GrapeToVintage> _queryVintage_GrapeToVintageList(long vintageId) {
        // Locking on the DAO ensures only one thread builds and stores the shared query.
        synchronized (this) {
            if (vintage_GrapeToVintageListQuery == null) {
                QueryBuilder<GrapeToVintage> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the actual vintage id is set on each call
                // below.
                queryBuilder.where(Properties.VintageId.eq(null));
                vintage_GrapeToVintageListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query instance for this thread, so setting the parameter does
        // not disturb another thread running the same query.
        Query<GrapeToVintage> query = vintage_GrapeToVintageListQuery.forCurrentThread();
        query.setParameter(0, vintageId);
        // Returns every link row whose VINTAGE_ID equals vintageId, or an empty list if there are
        // none.
        return query.list();
    }

}
