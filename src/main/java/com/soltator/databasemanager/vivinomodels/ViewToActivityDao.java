/*
 * Maps ViewToActivity objects to VIEW_TO_ACTIVITY rows through greenDAO's AbstractDao, keyed by
 * the Long _id column. Properties gives each field an ordinal and column name. createTable,
 * bindValues (slot ordinal plus one) and both readEntity methods (cursor offset plus ordinal) rely
 * on that order, so they change together. The two other columns are NOT NULL integers, and
 * attachEntity passes the session to loaded or inserted entities so their own delete, refresh and
 * update work.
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
 * DAO for table "VIEW_TO_ACTIVITY".
*/
public class ViewToActivityDao extends AbstractDao<ViewToActivity, Long> {

    public static final String TABLENAME = "VIEW_TO_ACTIVITY";

    /**
     * Properties of entity ViewToActivity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * int.class marks a primitive field, so the column is declared NOT NULL and always bound.
         */
        public final static Property View = new Property(1, int.class, "view", false, "VIEW");
        public final static Property ActivityId = new Property(2, long.class, "activityId", false, "ACTIVITY_ID");
    }

    /**
     * Null when the one-argument constructor is used; entities then attach without a DAO.
     */
    private DaoSession daoSession;

    public ViewToActivityDao(DaoConfig config) {
        super(config);
    }
    
    public ViewToActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the nullable id column lacks NOT NULL, and AUTOINCREMENT keeps SQLite from reusing
        // ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"VIEW_TO_ACTIVITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"VIEW\" INTEGER NOT NULL ,"  + // 1: view
                "\"ACTIVITY_ID\" INTEGER NOT NULL );"); // 2: activityId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIEW_TO_ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ViewToActivity entity) {
        // Clearing matters for slot 1: a null id skips its bind, and without clearing, the id
        // bound for the previous row would be reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // view and activityId are primitives, so they are always bound; view widens from int to
        // long.
        stmt.bindLong(2, entity.getView());
        stmt.bindLong(3, entity.getActivityId());
    }

    /**
     * Binds the same way as the DatabaseStatement overload; keep the two in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ViewToActivity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getView());
        stmt.bindLong(3, entity.getActivityId());
    }

    @Override
    protected final void attachEntity(ViewToActivity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ViewToActivity readEntity(Cursor cursor, int offset) {
        // With offset 0, id comes from column 0 (null if NULL), view from column 1 and activityId
        // from column 2.
        ViewToActivity entity = new ViewToActivity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // view
            cursor.getLong(offset + 2) // activityId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ViewToActivity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setView(cursor.getInt(offset + 1));
        entity.setActivityId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ViewToActivity entity, long rowId) {
        // Copies the id SQLite assigned on insert into the entity so later update and delete find
        // the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ViewToActivity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ViewToActivity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
