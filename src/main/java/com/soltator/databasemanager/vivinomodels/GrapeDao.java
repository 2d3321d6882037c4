/*
 * Reads and writes GRAPE rows, whose ID is supplied by the caller rather than generated, through
 * greenDAO's AbstractDao. The Properties ordinals, CREATE TABLE column order, bind indexes
 * (ordinal plus one) and cursor offsets all follow the same six-column layout. Nullable text
 * columns are skipped when binding and read back as null. The flag column is stored as 1 or 0 and
 * read back as non-zero. Entities passed through attachEntity get this DAO's session, which
 * Grape's delete, refresh and update need.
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
 * DAO for table "GRAPE".
*/
public class GrapeDao extends AbstractDao<Grape, Long> {

    public static final String TABLENAME = "GRAPE";

    /**
     * Properties of entity Grape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long here, so unlike the link tables it can never be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Has_detailed_info = new Property(3, boolean.class, "has_detailed_info", false, "HAS_DETAILED_INFO");
        public final static Property Wines_count = new Property(4, int.class, "wines_count", false, "WINES_COUNT");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
    }

    /**
     * Null when the one-argument constructor is used, which leaves attached grapes detached for
     * their active-entity calls.
     */
    private DaoSession daoSession;

    public GrapeDao(DaoConfig config) {
        super(config);
    }
    
    public GrapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the row id itself and takes
        // whatever value the entity carries. Inserting an id that is already present fails on the
        // primary key.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"SEO_NAME\" TEXT,"  + // 2: seo_name
                "\"HAS_DETAILED_INFO\" INTEGER NOT NULL ,"  + // 3: has_detailed_info
                "\"WINES_COUNT\" INTEGER NOT NULL ,"  + // 4: wines_count
                "\"DESCRIPTION\" TEXT);"); // 5: description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Grape entity) {
        // The statement is reused, so bindings are cleared first; otherwise a null text field
        // would keep the previous grape's value instead of becoming NULL.
        stmt.clearBindings();
        // The id is always bound, even when it is 0, because a primitive key has no unset state; a
        // new Grape that never had setId called is stored with ID 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
        // A boolean goes into an INTEGER column: true becomes 1 and false becomes 0.
        stmt.bindLong(4, entity.getHas_detailed_info() ? 1L: 0L);
        stmt.bindLong(5, entity.getWines_count());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Grape entity) {
        // Must match the DatabaseStatement overload column for column.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
        stmt.bindLong(4, entity.getHas_detailed_info() ? 1L: 0L);
        stmt.bindLong(5, entity.getWines_count());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
    }

    @Override
    protected final void attachEntity(Grape entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is made because ID is NOT NULL; getLong on a row from another source with
        // NULL there would yield 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Grape readEntity(Cursor cursor, int offset) {
        Grape entity = new Grape( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.getShort(offset + 3) != 0, // has_detailed_info
            cursor.getInt(offset + 4), // wines_count
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // description
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Grape entity, int offset) {
        // Overwrites every field of an existing grape, as a refresh needs.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHas_detailed_info(cursor.getShort(offset + 3) != 0);
        entity.setWines_count(cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Grape entity, long rowId) {
        // Because ID is the row id, rowId equals the id that was bound, for example 42 in and 42
        // back.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Grape entity) {
        if(entity != null) {
            // A non-null entity always yields a key, boxed from the primitive id.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Grape entity) {
        // With a primitive id there is no way to tell a new grape from a stored one, so this check
        // throws instead of answering.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
