/*
 * Maps Food objects to the FOOD table through greenDAO's AbstractDao, keyed by a primitive long id
 * that the caller supplies, with name, seo_name and image_id as nullable text. The Properties
 * ordinals, the CREATE TABLE order, the bind parameters (ordinal plus one) and the readEntity
 * offsets must stay aligned. attachEntity hands each loaded or inserted Food the session. Food
 * needs that session for delete, refresh and update, and also for loading its WineImage through
 * image_id.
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
 * DAO for table "FOOD".
*/
public class FoodDao extends AbstractDao<Food, Long> {

    public static final String TABLENAME = "FOOD";

    /**
     * Properties of entity Food.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is "ID"; as a primitive long it is always bound and never read as null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Image_id = new Property(3, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Null when the config-only constructor is used; attached Food objects then cannot load their
     * image, and their active methods throw DaoException.
     */
    private DaoSession daoSession;

    public FoodDao(DaoConfig config) {
        super(config);
    }
    
    public FoodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IMAGE_ID is plain TEXT with no foreign-key clause; Food.getWineImage uses its value as
        // the key to load a WineImage.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"SEO_NAME\" TEXT,"  + // 2: seo_name
                "\"IMAGE_ID\" TEXT);"); // 3: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Food entity) {
        // The statement is reused, so clearing first keeps a null name, seo_name or image_id from
        // carrying over the last entity's value; left unbound, each becomes NULL.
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
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            // A null image_id leaves parameter 4 unbound, so the row stores NULL and the food has
            // no image key.
            stmt.bindString(4, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Food entity) {
        // Binds the same four parameters in the same order as the DatabaseStatement overload.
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
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
    }

    @Override
    protected final void attachEntity(Food entity) {
        super.attachEntity(entity);
        // Once this has run, Food.getWineImage can load the image instead of throwing
        // DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // ID is NOT NULL, so no null check is needed.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Food readEntity(Cursor cursor, int offset) {
        // Each text column is null-checked separately; with offset 0, name is column 1 and
        // image_id is column 3.
        Food entity = new Food( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // image_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Food entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Only the key changes here; Food.getWineImage compares it with the key it last resolved
        // to decide whether to load the image again.
        entity.setImage_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Food entity, long rowId) {
        // rowId equals the bound ID here, since INTEGER PRIMARY KEY makes ID the row id.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Food entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Food entity) {
        // Always throws, so operations that need to ask whether a Food has a key are unavailable;
        // its long id is always present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
