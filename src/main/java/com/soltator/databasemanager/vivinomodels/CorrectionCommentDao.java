/*
 * Maps CorrectionComment objects to the CORRECTION_COMMENT table for greenDAO's AbstractDao.
 * Writes go through bindValues, which puts each field into a statement parameter; reads go through
 * readKey and the readEntity overloads, which pull the same fields back from cursor columns
 * starting at a given offset. Property ordinals, parameter indexes (ordinal plus one) and cursor
 * offsets share one column order. After an insert, updateKeyAfterInsert stores the generated id in
 * the entity, and attachEntity hands it the session its delete, refresh and update calls need.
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
 * DAO for table "CORRECTION_COMMENT".
*/
public class CorrectionCommentDao extends AbstractDao<CorrectionComment, Long> {

    public static final String TABLENAME = "CORRECTION_COMMENT";

    /**
     * Properties of entity CorrectionComment.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key maps to column _id and is a nullable Long, so an entity without an id can be
         * inserted and receive one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CorrectionsId = new Property(1, long.class, "correctionsId", false, "CORRECTIONS_ID");
        public final static Property Comment = new Property(2, String.class, "comment", false, "COMMENT");
    }

    /**
     * Null when the one-argument constructor is used, in which case attached entities cannot run
     * their own delete, refresh or update.
     */
    private DaoSession daoSession;

    public CorrectionCommentDao(DaoConfig config) {
        super(config);
    }
    
    public CorrectionCommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT stops SQLite from reusing ids of deleted rows; CORRECTIONS_ID is NOT NULL
        // from a primitive long, while COMMENT is optional text.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECTION_COMMENT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"CORRECTIONS_ID\" INTEGER NOT NULL ,"  + // 1: correctionsId
                "\"COMMENT\" TEXT);"); // 2: comment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECTION_COMMENT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CorrectionComment entity) {
        // Clearing sets every parameter to NULL, so a null id lets SQLite generate one and a null
        // comment is stored as NULL without an explicit bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCorrectionsId());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(3, comment);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android statement; edits must be made to
     * both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CorrectionComment entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCorrectionsId());
 
        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(3, comment);
        }
    }

    @Override
    protected final void attachEntity(CorrectionComment entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key cell, which only an unsaved row could have.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CorrectionComment readEntity(Cursor cursor, int offset) {
        CorrectionComment entity = new CorrectionComment( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // correctionsId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // comment
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CorrectionComment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCorrectionsId(cursor.getLong(offset + 1));
        // Only the id and comment need isNull checks; correctionsId is a NOT NULL column read as a
        // plain long.
        entity.setComment(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CorrectionComment entity, long rowId) {
        // Example: inserting a comment with a null id that SQLite numbers 5 sets its id to 5, so
        // hasKey turns true and update can find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CorrectionComment entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CorrectionComment entity) {
        // No null check here, unlike getKey, so the entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
