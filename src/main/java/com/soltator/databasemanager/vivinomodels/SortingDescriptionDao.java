/*
 * Maps SortingDescription objects to the SORTING_DESCRIPTION table through greenDAO's AbstractDao,
 * keyed by the autoincrementing _id column beside three nullable text columns. bindValues fills
 * insert and update statements, readEntity and readKey rebuild objects from cursor rows, and
 * updateKeyAfterInsert writes the new row id back. The Properties ordinals, the column order in
 * createTable, the bind positions (ordinal plus one) and the cursor offsets must stay aligned.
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
 * DAO for table "SORTING_DESCRIPTION".
*/
public class SortingDescriptionDao extends AbstractDao<SortingDescription, Long> {

    /**
     * Must match the quoted name written out in createTable and dropTable.
     */
    public static final String TABLENAME = "SORTING_DESCRIPTION";

    /**
     * Properties of entity SortingDescription.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, held in the column named _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Not the primary key and without a unique constraint, so several rows may share a key;
         * SortingDescription.getSorting_method matches it to a sort order by name, ignoring case.
         */
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
    }

    /**
     * Null with the single-argument constructor; otherwise attachEntity passes it to each attached
     * entity.
     */
    private DaoSession daoSession;

    public SortingDescriptionDao(DaoConfig config) {
        super(config);
    }
    
    public SortingDescriptionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows; every other column is
        // nullable TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"SORTING_DESCRIPTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"KEY\" TEXT,"  + // 1: key
                "\"TITLE\" TEXT,"  + // 2: title
                "\"DESCRIPTION\" TEXT);"); // 3: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SORTING_DESCRIPTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SortingDescription entity) {
        // Resets every parameter to NULL, so null fields skipped below do not keep the previous
        // entity's values in the reused statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        // A null key leaves the column NULL, and getSorting_method on the loaded entity then
        // returns null because no name equals null.
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SortingDescription entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; keep
        // both in step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
    }

    @Override
    protected final void attachEntity(SortingDescription entity) {
        super.attachEntity(entity);
        // After the base registration, gives the entity the session, from which it takes its DAO;
        // an entity without one throws DaoException from delete, refresh and update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from offset only; a NULL there yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SortingDescription readEntity(Cursor cursor, int offset) {
        // offset is the cursor column of _id, so with offset 2 description is read from column 5.
        SortingDescription entity = new SortingDescription( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // description
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SortingDescription entity, int offset) {
        // Overwrites all four fields of an existing object in place, nulls included, so nothing
        // from its earlier state survives.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SortingDescription entity, long rowId) {
        // Copies the row id into the entity so later update and delete calls address the new row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SortingDescription entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SortingDescription entity) {
        // Expects a non-null entity; a null id means the object carries no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true declares SortingDescription objects mutable, as updateKeyAfterInsert and readEntity
        // write into them.
        return true;
    }

}
