/*
 * Maps WineSearchHistory entities to and from the WINE_SEARCH_HISTORY table for greenDAO's
 * AbstractDao, which calls the bind methods to fill insert and update statements and the read
 * methods to build entities from query cursors. Columns are positional: index 0 is the
 * autoincrement _id, 1 is the text and 2 is the creation time stored as epoch milliseconds. The
 * Properties ordinals, the CREATE TABLE column order, the bind slots (ordinal plus one) and the
 * cursor offsets must all agree. Entities passing through attachEntity get the session kept by the
 * two-argument constructor, and an insert writes the generated row id back into the entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_SEARCH_HISTORY".
*/
public class WineSearchHistoryDao extends AbstractDao<WineSearchHistory, Long> {

    public static final String TABLENAME = "WINE_SEARCH_HISTORY";

    /**
     * Properties of entity WineSearchHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks id as the primary key; its column is named _id rather than ID, the
         * name Android cursor adapters require for a row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Text = new Property(1, String.class, "text", false, "TEXT");
        public final static Property Created_at = new Property(2, java.util.Date.class, "created_at", false, "CREATED_AT");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * the entity.
     */
    private DaoSession daoSession;

    public WineSearchHistoryDao(DaoConfig config) {
        super(config);
    }
    
    public WineSearchHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id lets SQLite assign the key when bindValues leaves slot 1 unbound
        // for a null id.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_SEARCH_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"TEXT\" TEXT,"  + // 1: text
                "\"CREATED_AT\" INTEGER);"); // 2: created_at
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_SEARCH_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineSearchHistory entity) {
        // Clearing first matters because a statement is reused: a null field skips its bind, and
        // without this the slot would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // The Date becomes epoch milliseconds, e.g. one second after the epoch binds 1000;
            // readEntity reverses this with new Date(long).
            stmt.bindLong(3, created_at.getTime());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineSearchHistory entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; any column
        // change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(2, text);
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(3, created_at.getTime());
        }
    }

    @Override
    protected final void attachEntity(WineSearchHistory entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session after the base class has registered it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, which is non-zero when
        // other columns precede them; a NULL _id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WineSearchHistory readEntity(Cursor cursor, int offset) {
        WineSearchHistory entity = new WineSearchHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // text
            cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)) // created_at
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineSearchHistory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setText(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Refills an existing instance in place, using the same offsets and null handling as the
        // constructing form.
        entity.setCreated_at(cursor.isNull(offset + 2) ? null : new java.util.Date(cursor.getLong(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineSearchHistory entity, long rowId) {
        // Copies the row id SQLite assigned on insert into the entity, so a null id becomes e.g. 5
        // when the largest id used so far was 4.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineSearchHistory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineSearchHistory entity) {
        // A null id means the row has not been inserted yet; unlike getKey this does not check
        // entity itself for null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
