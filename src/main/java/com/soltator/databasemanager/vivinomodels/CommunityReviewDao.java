/*
 * Maps CommunityReview objects to the COMMUNITY_REVIEW table for greenDAO's AbstractDao, turning
 * each entity into statement parameters on write and cursor columns back into an entity on read.
 * Property ordinals, parameter indexes (ordinal plus one) and cursor offsets share one column
 * order. The session kept by the two-argument constructor is given to each entity in attachEntity,
 * which is what lets the entity's getReview load the linked Review by reviewId.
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
 * DAO for table "COMMUNITY_REVIEW".
*/
public class CommunityReviewDao extends AbstractDao<CommunityReview, Long> {

    public static final String TABLENAME = "COMMUNITY_REVIEW";

    /**
     * Properties of entity CommunityReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key maps to the column _id, not ID, and is a nullable Long so a new entity can be
         * inserted without one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReviewId = new Property(1, long.class, "reviewId", false, "REVIEW_ID");
        public final static Property WineId = new Property(2, long.class, "wineId", false, "WINE_ID");
    }

    private DaoSession daoSession;

    public CommunityReviewDao(DaoConfig config) {
        super(config);
    }
    
    public CommunityReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out ids that are never reused, even after the highest
        // row is deleted; REVIEW_ID and WINE_ID are NOT NULL and come from primitive longs.
        db.execSQL("CREATE TABLE " + constraint + "\"COMMUNITY_REVIEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"REVIEW_ID\" INTEGER NOT NULL ,"  + // 1: reviewId
                "\"WINE_ID\" INTEGER NOT NULL );"); // 2: wineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COMMUNITY_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CommunityReview entity) {
        // After clearing, a null id leaves parameter 1 NULL so SQLite generates the key on insert.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReviewId());
        stmt.bindLong(3, entity.getWineId());
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android statement; change both
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CommunityReview entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReviewId());
        stmt.bindLong(3, entity.getWineId());
    }

    @Override
    protected final void attachEntity(CommunityReview entity) {
        super.attachEntity(entity);
        // Without a session, getReview on the entity throws DaoException instead of loading the
        // Review.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CommunityReview readEntity(Cursor cursor, int offset) {
        // Only the id is read with an isNull check; the two foreign ids are NOT NULL columns read
        // as plain longs.
        CommunityReview entity = new CommunityReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // reviewId
            cursor.getLong(offset + 2) // wineId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CommunityReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReviewId(cursor.getLong(offset + 1));
        entity.setWineId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CommunityReview entity, long rowId) {
        // Example: inserting an entity with a null id that SQLite numbers 12 sets its id to 12,
        // after which hasKey returns true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CommunityReview entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CommunityReview entity) {
        // No null check here, unlike getKey, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
