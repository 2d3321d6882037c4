/*
 * Maps QuickCompare objects to the QUICK_COMPARE table, which has an auto-incremented _id plus two
 * nullable integer columns, LABEL_ID and USER_VINTAGE_ID. QuickCompare uses those two columns to
 * load a LabelScan and a UserVintage. bindValues writes positions 1 to 3, and readKey and
 * readEntity read the same three columns at a cursor offset, in the order that Properties and
 * createTable declare. After an insert the new row id is written back into the entity.
 * attachEntity hands each entity the session that its relation getters and its delete, refresh and
 * update need.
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
 * DAO for table "QUICK_COMPARE".
*/
public class QuickCompareDao extends AbstractDao<QuickCompare, Long> {

    public static final String TABLENAME = "QUICK_COMPARE";

    /**
     * Properties of entity QuickCompare.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 matches bind index 1 and cursor offset plus 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Label_id = new Property(1, Long.class, "label_id", false, "LABEL_ID");
        public final static Property User_vintage_id = new Property(2, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
    }

    /**
     * Null under the one-argument constructor; entities attached then get a null session, and
     * their relation getters throw DaoException.
     */
    private DaoSession daoSession;

    public QuickCompareDao(DaoConfig config) {
        super(config);
    }
    
    public QuickCompareDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The two id columns are plain INTEGER with no FOREIGN KEY clause, so the database does
        // not check that the referenced label scan or user vintage exists.
        db.execSQL("CREATE TABLE " + constraint + "\"QUICK_COMPARE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"LABEL_ID\" INTEGER,"  + // 1: label_id
                "\"USER_VINTAGE_ID\" INTEGER);"); // 2: user_vintage_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"QUICK_COMPARE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QuickCompare entity) {
        // Clearing first is needed because null ids are skipped, and a skipped index must stay
        // NULL rather than hold the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves index 1 unbound, so SQLite generates one on insert.
            stmt.bindLong(1, id);
        }
 
        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            // Holds whatever QuickCompare.setLabelScan copied from LabelScan.getLocal_id, or a
            // value set directly with setLabel_id.
            stmt.bindLong(2, label_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(3, user_vintage_id);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload; the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QuickCompare entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long label_id = entity.getLabel_id();
        if (label_id != null) {
            stmt.bindLong(2, label_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(3, user_vintage_id);
        }
    }

    @Override
    protected final void attachEntity(QuickCompare entity) {
        super.attachEntity(entity);
        // Gives the entity this Dao's session after the base attach step.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this table's columns start in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public QuickCompare readEntity(Cursor cursor, int offset) {
        // Every column maps SQL NULL to null; with offset 0, label_id is cursor column 1.
        QuickCompare entity = new QuickCompare( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // label_id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // user_vintage_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QuickCompare entity, int offset) {
        // Overwrites all three fields of the given entity in column order.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLabel_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setUser_vintage_id(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QuickCompare entity, long rowId) {
        // The row id SQLite gave the insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QuickCompare entity) {
        // A null entity yields null, but hasKey below requires a non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(QuickCompare entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows may be changed and written back with update.
        return true;
    }

}
