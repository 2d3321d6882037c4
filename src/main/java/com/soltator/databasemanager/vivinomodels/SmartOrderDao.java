/*
 * Maps SmartOrder objects to the SMART_ORDER table through greenDAO's AbstractDao, with the
 * autoincrementing _id column as key. The base class fills insert and update statements through
 * bindValues, rebuilds objects from cursor rows with readEntity, and writes a new row id back with
 * updateKeyAfterInsert. The Properties ordinals, the column order in createTable, the 1-based bind
 * positions and the 0-based cursor offsets describe the same four columns and must change
 * together.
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
 * DAO for table "SMART_ORDER".
*/
public class SmartOrderDao extends AbstractDao<SmartOrder, Long> {

    /**
     * Must match the quoted name that createTable and dropTable spell out.
     */
    public static final String TABLENAME = "SMART_ORDER";

    /**
     * Properties of entity SmartOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, stored in the column named _id rather than ID.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property InteractionDate = new Property(1, java.util.Date.class, "interactionDate", false, "INTERACTION_DATE");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        /**
         * Primitive float, hence NOT NULL in the table and no null checks when binding or reading.
         */
        public final static Property Weight = new Property(3, float.class, "weight", false, "WEIGHT");
    }

    /**
     * Null with the single-argument constructor; attachEntity passes it to
     * SmartOrder.__setDaoSession, and with null there the entity's delete, refresh and update
     * throw DaoException.
     */
    private DaoSession daoSession;

    public SmartOrderDao(DaoConfig config) {
        super(config);
    }
    
    public SmartOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS so creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite never reuse the id of a deleted row, unlike a plain INTEGER
        // PRIMARY KEY.
        db.execSQL("CREATE TABLE " + constraint + "\"SMART_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"INTERACTION_DATE\" INTEGER,"  + // 1: interactionDate
                "\"TYPE\" TEXT,"  + // 2: type
                "\"WEIGHT\" REAL NOT NULL );"); // 3: weight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SMART_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SmartOrder entity) {
        // Resets all parameters to NULL first, since the statement is reused and skipped null
        // fields would otherwise keep the last entity's values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date interactionDate = entity.getInteractionDate();
        if (interactionDate != null) {
            // Example: a date 5000 ms after the epoch is stored as 5000.
            stmt.bindLong(2, interactionDate.getTime());
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        // Always bound; a SmartOrder built with the section constructor leaves weight at 0.0, and
        // that 0.0 is what gets stored.
        stmt.bindDouble(4, entity.getWeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SmartOrder entity) {
        // Same bindings as the DatabaseStatement overload for the platform statement type; both
        // must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Date interactionDate = entity.getInteractionDate();
        if (interactionDate != null) {
            stmt.bindLong(2, interactionDate.getTime());
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindDouble(4, entity.getWeight());
    }

    @Override
    protected final void attachEntity(SmartOrder entity) {
        super.attachEntity(entity);
        // After the base registration, sets the session and through it the entity's own DAO
        // reference that its delete, refresh and update rely on.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SmartOrder readEntity(Cursor cursor, int offset) {
        // offset is the cursor column of _id, so with offset 0 weight is read from column 3.
        SmartOrder entity = new SmartOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)), // interactionDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.getFloat(offset + 3) // weight
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SmartOrder entity, int offset) {
        // Overwrites all four fields of an existing object in place, nulls included.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setInteractionDate(cursor.isNull(offset + 1) ? null : new java.util.Date(cursor.getLong(offset + 1)));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWeight(cursor.getFloat(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SmartOrder entity, long rowId) {
        // Copies the new row id into the entity, so a later update finds the row by _id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SmartOrder entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SmartOrder entity) {
        // Expects a non-null entity; a null id means no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true declares SmartOrder objects mutable, as updateKeyAfterInsert and readEntity write
        // into them.
        return true;
    }

}
