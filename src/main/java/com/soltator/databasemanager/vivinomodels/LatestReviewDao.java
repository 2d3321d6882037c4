/*
 * Maps LatestReview objects to rows of the LATEST_REVIEW table for greenDAO's AbstractDao, which
 * calls the methods here to write fields into statement parameters and to rebuild objects from
 * cursor rows. Column order is fixed in three places that must agree: the Properties ordinals, the
 * CREATE TABLE column list and the bind indexes, which are the ordinal plus one. The key is the
 * nullable _id, so a new entity with a null id gets its key from SQLite and receives it back
 * through updateKeyAfterInsert.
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
 * DAO for table "LATEST_REVIEW".
*/
public class LatestReviewDao extends AbstractDao<LatestReview, Long> {

    public static final String TABLENAME = "LATEST_REVIEW";

    /**
     * Properties of entity LatestReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 marks the primary key; its column is named _id, not after the Java field.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ReviewId = new Property(1, long.class, "reviewId", false, "REVIEW_ID");
        public final static Property VintageId = new Property(2, long.class, "vintageId", false, "VINTAGE_ID");
    }

    private DaoSession daoSession;

    public LatestReviewDao(DaoConfig config) {
        super(config);
    }
    
    public LatestReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is AUTOINCREMENT, so SQLite picks a new key on insert when that parameter is left
        // NULL; the two id columns are NOT NULL and take the primitive longs.
        db.execSQL("CREATE TABLE " + constraint + "\"LATEST_REVIEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"REVIEW_ID\" INTEGER NOT NULL ,"  + // 1: reviewId
                "\"VINTAGE_ID\" INTEGER NOT NULL );"); // 2: vintageId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LATEST_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LatestReview entity) {
        // Clears earlier parameters first, so on a reused statement a null id stays NULL instead
        // of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Only a set id is bound; leaving parameter 1 unbound lets the database choose the
            // key.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReviewId());
        stmt.bindLong(3, entity.getVintageId());
    }

    /**
     * Same binding as the overload above, for Android's own statement type; the two must be
     * changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LatestReview entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getReviewId());
        stmt.bindLong(3, entity.getVintageId());
    }

    @Override
    protected final void attachEntity(LatestReview entity) {
        // The base class handles the entity first; passing the session afterwards is what lets the
        // entity's own delete, refresh and update work instead of throwing DaoException.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column within the cursor, so rows whose
        // columns do not start at 0 can be read too.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LatestReview readEntity(Cursor cursor, int offset) {
        LatestReview entity = new LatestReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // reviewId
            cursor.getLong(offset + 2) // vintageId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LatestReview entity, int offset) {
        // Fills an existing object in place, column for column like the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setReviewId(cursor.getLong(offset + 1));
        entity.setVintageId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LatestReview entity, long rowId) {
        // Stores the SQLite row id as the key; since _id is the INTEGER PRIMARY KEY they are the
        // same value, e.g. a first insert into an empty table gives 1.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LatestReview entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LatestReview entity) {
        // A null id means the entity has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
