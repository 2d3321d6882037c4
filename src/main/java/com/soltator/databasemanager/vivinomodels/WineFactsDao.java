/*
 * Maps WineFacts objects to rows of a two-column SQLite table and back for greenDAO's AbstractDao,
 * which calls these hooks when it inserts, updates, loads and deletes. The indices in Properties,
 * the CREATE TABLE column order, the bind positions and the cursor offsets all describe one layout
 * and must change together. The key is nullable, so a row inserted without a key gets one from
 * SQLite, and that key is copied back into the entity.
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
 * DAO for table "WINE_FACTS".
*/
public class WineFactsDao extends AbstractDao<WineFacts, Long> {

    public static final String TABLENAME = "WINE_FACTS";

    /**
     * Properties of entity WineFacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Vintage_id = new Property(0, Long.class, "vintage_id", true, "VINTAGE_ID");
        public final static Property Facts = new Property(1, String.class, "facts", false, "FACTS");
    }

    private DaoSession daoSession;

    public WineFactsDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so that attachEntity can hand it to each entity it attaches.
     */
    public WineFactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VINTAGE_ID is INTEGER PRIMARY KEY without NOT NULL, which in SQLite makes it the rowid,
        // so binding NULL there lets the database pick the key.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_FACTS\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ,"  + // 0: vintage_id
                "\"FACTS\" TEXT);"); // 1: facts
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_FACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineFacts entity) {
        // The statement is reused and a null field is simply left unbound, so without this clear
        // it would keep the previous entity's value instead of NULL.
        stmt.clearBindings();
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
 
        String facts = entity.getFacts();
        if (facts != null) {
            stmt.bindString(2, facts);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineFacts entity) {
        // Binds the same layout as the Database overload, but to a raw Android statement; the two
        // must stay in step.
        stmt.clearBindings();
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(1, vintage_id);
        }
 
        String facts = entity.getFacts();
        if (facts != null) {
            stmt.bindString(2, facts);
        }
    }

    @Override
    protected final void attachEntity(WineFacts entity) {
        super.attachEntity(entity);
        // Runs after the base attach so that the entity's own delete, refresh and update find a
        // DAO instead of throwing DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column reads back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WineFacts readEntity(Cursor cursor, int offset) {
        WineFacts entity = new WineFacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintage_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // facts
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineFacts entity, int offset) {
        entity.setVintage_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFacts(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineFacts entity, long rowId) {
        // Example: an entity whose vintage_id is null binds NULL, SQLite assigns rowid 7, and this
        // sets vintage_id to 7.
        entity.setVintage_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineFacts entity) {
        if(entity != null) {
            return entity.getVintage_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineFacts entity) {
        // Unlike getKey, this has no null check on the entity itself.
        return entity.getVintage_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
