/*
 * Maps VintageTopListRanking objects to the VINTAGE_TOP_LIST_RANKING table, whose _id SQLite
 * generates when an entity arrives without one. The bind methods write the five columns in order,
 * and the two readEntity methods read them back at the same offsets, treating id and previous_rank
 * as nullable. attachEntity gives each entity the session it needs to resolve its TopList and to
 * delete, refresh or update itself. The DAO also looks up all rankings for one vintage through a
 * query that is built once and reused with a new parameter on each call.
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
 * DAO for table "VINTAGE_TOP_LIST_RANKING".
*/
public class VintageTopListRankingDao extends AbstractDao<VintageTopListRanking, Long> {

    public static final String TABLENAME = "VINTAGE_TOP_LIST_RANKING";

    /**
     * Properties of entity VintageTopListRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VintageId = new Property(1, long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property TopListId = new Property(2, long.class, "topListId", false, "TOP_LIST_ID");
        public final static Property Rank = new Property(3, int.class, "rank", false, "RANK");
        public final static Property Previous_rank = new Property(4, Integer.class, "previous_rank", false, "PREVIOUS_RANK");
    }

    private DaoSession daoSession;

    /**
     * Built on first use and then shared; each caller runs a per-thread copy of it.
     */
    private Query<VintageTopListRanking> vintage_VintageTopListRankingListQuery;

    public VintageTopListRankingDao(DaoConfig config) {
        super(config);
    }
    
    public VintageTopListRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so a NULL key on insert gets a new value;
        // PREVIOUS_RANK is the only other column allowed to be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_TOP_LIST_RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"VINTAGE_ID\" INTEGER NOT NULL ,"  + // 1: vintageId
                "\"TOP_LIST_ID\" INTEGER NOT NULL ,"  + // 2: topListId
                "\"RANK\" INTEGER NOT NULL ,"  + // 3: rank
                "\"PREVIOUS_RANK\" INTEGER);"); // 4: previous_rank
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_TOP_LIST_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageTopListRanking entity) {
        // Clearing matters because a reused statement would otherwise keep an earlier row's
        // previous_rank when the current one is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVintageId());
        stmt.bindLong(3, entity.getTopListId());
        stmt.bindLong(4, entity.getRank());
 
        Integer previous_rank = entity.getPrevious_rank();
        // An entity with rank 3 and no previous_rank is stored with RANK 3 and PREVIOUS_RANK NULL.
        if (previous_rank != null) {
            stmt.bindLong(5, previous_rank);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageTopListRanking entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVintageId());
        stmt.bindLong(3, entity.getTopListId());
        stmt.bindLong(4, entity.getRank());
 
        Integer previous_rank = entity.getPrevious_rank();
        if (previous_rank != null) {
            stmt.bindLong(5, previous_rank);
        }
    }

    @Override
    protected final void attachEntity(VintageTopListRanking entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public VintageTopListRanking readEntity(Cursor cursor, int offset) {
        // The isNull checks map a NULL column to null for id and previous_rank, instead of relying
        // on what getLong or getInt return for NULL.
        VintageTopListRanking entity = new VintageTopListRanking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // vintageId
            cursor.getLong(offset + 2), // topListId
            cursor.getInt(offset + 3), // rank
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // previous_rank
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VintageTopListRanking entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVintageId(cursor.getLong(offset + 1));
        entity.setTopListId(cursor.getLong(offset + 2));
        entity.setRank(cursor.getInt(offset + 3));
        entity.setPrevious_rank(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VintageTopListRanking entity, long rowId) {
        // The AUTOINCREMENT key is the row id, so the rowId from the insert becomes the entity's
        // id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VintageTopListRanking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageTopListRanking entity) {
        // A null id marks an entity that has not been inserted yet, which the base class uses to
        // choose insert over update.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "vintageTopListRankingList" to-many relationship of Vintage. */
    public List<VintageTopListRanking> _queryVintage_VintageTopListRankingList(long vintageId) {
        // The lock only guards building the shared query once; the per-thread copy below is used
        // outside it.
        synchronized (this) {
            if (vintage_VintageTopListRankingListQuery == null) {
                QueryBuilder<VintageTopListRanking> queryBuilder = queryBuilder();
                // eq(null) leaves a placeholder parameter, which is filled at index 0 on each
                // call.
                queryBuilder.where(Properties.VintageId.eq(null));
                vintage_VintageTopListRankingListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own copy, so setting the parameter here
        // does not disturb the query on another thread.
        Query<VintageTopListRanking> query = vintage_VintageTopListRankingListQuery.forCurrentThread();
        query.setParameter(0, vintageId);
        // Returns every row whose VINTAGE_ID equals vintageId, or an empty list when none match.
        return query.list();
    }

}
