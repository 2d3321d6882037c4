/*
 * Maps Region objects to the REGION table, whose key is the region's own id, bound on every write
 * rather than generated. Properties, createTable, both bindValues overloads and both readEntity
 * overloads share one column order. Writes bind nullable fields only when present, and reads turn
 * NULL columns back into null. attachEntity passes the session to a Region so that its lazy parent
 * and image lookups can load.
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
 * DAO for table "REGION".
*/
public class RegionDao extends AbstractDao<Region, Long> {

    public static final String TABLENAME = "REGION";

    /**
     * Properties of entity Region.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a primitive long, so readKey reads it without a null check and hasKey throws
         * instead of testing for null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Country = new Property(3, String.class, "country", false, "COUNTRY");
        /**
         * Holds another Region's ID; the column has no foreign-key constraint, so the referenced
         * row need not exist.
         */
        public final static Property Parent_id = new Property(4, Long.class, "parent_id", false, "PARENT_ID");
        public final static Property Background_image_id = new Property(5, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        public final static Property Sub_regions_count = new Property(6, int.class, "sub_regions_count", false, "SUB_REGIONS_COUNT");
    }

    /**
     * Null when the one-argument constructor is used; attached Regions then get a null session,
     * and their getParent and getWineImage throw DaoException.
     */
    private DaoSession daoSession;

    public RegionDao(DaoConfig config) {
        super(config);
    }
    
    public RegionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY NOT NULL without AUTOINCREMENT, so it is SQLite's rowid alias,
        // and bindValues always supplies it. SUB_REGIONS_COUNT is NOT NULL because it comes from a
        // primitive int.
        db.execSQL("CREATE TABLE " + constraint + "\"REGION\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"SEO_NAME\" TEXT,"  + // 2: seo_name
                "\"COUNTRY\" TEXT,"  + // 3: country
                "\"PARENT_ID\" INTEGER,"  + // 4: parent_id
                "\"BACKGROUND_IMAGE_ID\" TEXT,"  + // 5: background_image_id
                "\"SUB_REGIONS_COUNT\" INTEGER NOT NULL );"); // 6: sub_regions_count
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REGION\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Region entity) {
        stmt.clearBindings();
        // id is bound unconditionally, so an entity whose id was never set is written with key 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(5, parent_id);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(6, background_image_id);
        }
        stmt.bindLong(7, entity.getSub_regions_count());
    }

    /**
     * Mirror for Android's native statement; keep its order and null checks identical to the
     * overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Region entity) {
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
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(4, country);
        }
 
        Long parent_id = entity.getParent_id();
        if (parent_id != null) {
            stmt.bindLong(5, parent_id);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(6, background_image_id);
        }
        stmt.bindLong(7, entity.getSub_regions_count());
    }

    @Override
    protected final void attachEntity(Region entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check, because the ID column is NOT NULL; with offset 0, a row whose ID is 42
        // returns 42.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Region readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset + 6 in Properties order. parent_id and
        // background_image_id become null when their columns are NULL, while id and
        // sub_regions_count are read as plain numbers.
        Region entity = new Region( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // country
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // parent_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // background_image_id
            cursor.getInt(offset + 6) // sub_regions_count
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Region entity, int offset) {
        // Refresh path: overwrites the fields of an existing object in place, using the same
        // column mapping.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCountry(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParent_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setBackground_image_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSub_regions_count(cursor.getInt(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Region entity, long rowId) {
        // Since ID is the rowid alias and the id is bound explicitly, inserting a Region with id
        // 42 returns rowid 42, so this assignment leaves the id unchanged.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Region entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Region entity) {
        // A primitive id cannot be null, so a stored Region cannot be told from a new one this
        // way; any call raises UnsupportedOperationException.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
