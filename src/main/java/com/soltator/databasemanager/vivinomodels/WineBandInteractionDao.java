/*
 * Maps WineBandInteraction objects to the WINE_BAND_INTERACTION table for the greenDAO base class.
 * It creates and drops the table, binds entity fields into insert and update statements, and reads
 * cursor rows back into entities. The view type is stored by its enum constant name, and dates are
 * stored as epoch milliseconds. The id is assigned by SQLite on insert and copied back into the
 * entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.Date;

import app.useranalysis.SectionType2;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_BAND_INTERACTION".
*/
public class WineBandInteractionDao extends AbstractDao<WineBandInteraction, Long> {

    public static final String TABLENAME = "WINE_BAND_INTERACTION";

    /**
     * Properties of entity WineBandInteraction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id maps to the "_id" column and is a nullable Long, so an entity without an id is
         * inserted and gets one assigned.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as String because the column holds the constant's name, so query conditions
         * must compare against constant names.
         */
        public final static Property ViewType = new Property(1, String.class, "viewType", false, "VIEW_TYPE");
        public final static Property Weight = new Property(2, int.class, "weight", false, "WEIGHT");
        /**
         * Stored as an INTEGER of epoch milliseconds, as bindValues and readEntity convert.
         */
        public final static Property LastInteracted = new Property(3, java.util.Date.class, "lastInteracted", false, "LAST_INTERACTED");
    }

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity passes null
     * and the entities stay detached.
     */
    private DaoSession daoSession;

    public WineBandInteractionDao(DaoConfig config) {
        super(config);
    }
    
    public WineBandInteractionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, a row inserted with a NULL id gets a new key, and SQLite does not
        // reuse keys of deleted rows. WEIGHT is NOT NULL, matching the primitive int field.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_BAND_INTERACTION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"VIEW_TYPE\" TEXT,"  + // 1: viewType
                "\"WEIGHT\" INTEGER NOT NULL ,"  + // 2: weight
                "\"LAST_INTERACTED\" INTEGER);"); // 3: lastInteracted
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_BAND_INTERACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineBandInteraction entity) {
        // Clearing first keeps values from the previous entity out of parameters that are skipped
        // here; unbound parameters are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound, so an insert stores NULL and SQLite assigns the key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        SectionType2 viewType = entity.getViewType();
        if (viewType != null) {
            // The constant's name is stored, so renaming a constant breaks the link to existing
            // rows; viewTypeOf reads such rows as null.
            stmt.bindString(2, viewType.name());
        }
        // Always bound, because weight is a primitive and the column is NOT NULL.
        stmt.bindLong(3, entity.getWeight());
 
        Date lastInteracted = entity.getLastInteracted();
        if (lastInteracted != null) {
            // getTime gives epoch milliseconds, and readEntity turns them back into a Date.
            stmt.bindLong(4, lastInteracted.getTime());
        }
    }

    /**
     * Same binding as above, for the Android SQLiteStatement type.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineBandInteraction entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        SectionType2 viewType = entity.getViewType();
        if (viewType != null) {
            stmt.bindString(2, viewType.name());
        }
        stmt.bindLong(3, entity.getWeight());
 
        Date lastInteracted = entity.getLastInteracted();
        if (lastInteracted != null) {
            stmt.bindLong(4, lastInteracted.getTime());
        }
    }

    @Override
    protected final void attachEntity(WineBandInteraction entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity this DAO's session, so its delete/refresh/update
        // work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column, so with offset 4 the id is read from
        // column 4. A NULL column reads as a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WineBandInteraction readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order 0 to 3. NULL columns become null, except weight, which
        // is read directly.
        WineBandInteraction entity = new WineBandInteraction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : viewTypeOf(cursor.getString(offset + 1)), // viewType
            cursor.getInt(offset + 2), // weight
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)) // lastInteracted
        );
        return entity;
    }
     
    /**
     * Fills an existing entity in place, field by field, with the same conversions as the
     * constructor path.
     */
    @Override
    public void readEntity(Cursor cursor, WineBandInteraction entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setViewType(cursor.isNull(offset + 1) ? null : viewTypeOf(cursor.getString(offset + 1)));
        entity.setWeight(cursor.getInt(offset + 2));
        entity.setLastInteracted(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineBandInteraction entity, long rowId) {
        // The "_id" column is an INTEGER PRIMARY KEY, so SQLite's rowId is the new key and is
        // stored on the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineBandInteraction entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineBandInteraction entity) {
        // A null id means the entity has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** A name no longer among the constants reads as null. */
    private static SectionType2 viewTypeOf(String name) {
        // valueOf needs an exact, case-sensitive constant name. Callers check for NULL first, so
        // name is never null here.
        try {
            return SectionType2.valueOf(name);
        } catch (IllegalArgumentException e) {
            // An unknown name reads as null instead of failing the whole row read.
            return null;
        }
    }

}
