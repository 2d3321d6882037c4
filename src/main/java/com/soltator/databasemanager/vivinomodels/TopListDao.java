/*
 * Maps TopList objects to and from the ten-column TOP_LIST table, where only ID and LEVEL are NOT
 * NULL. The same column order runs through createTable, the Properties ordinals, both bindValues
 * forms and both readEntity forms: cursor position offset+n matches ordinal n and statement
 * parameter n+1. attachEntity passes this DAO's session to each entity it handles, and TopList
 * needs it to load its image and author and to run its own delete, refresh and update.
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
 * DAO for table "TOP_LIST".
*/
public class TopListDao extends AbstractDao<TopList, Long> {

    public static final String TABLENAME = "TOP_LIST";

    /**
     * Properties of entity TopList.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark ID as the primary key; ordinals must stay in step with
         * the column order in createTable.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        public final static Property Short_description = new Property(4, String.class, "short_description", false, "SHORT_DESCRIPTION");
        /**
         * Declared with int.class because LEVEL is NOT NULL and held in a primitive field.
         */
        public final static Property Level = new Property(5, int.class, "level", false, "LEVEL");
        public final static Property Country = new Property(6, String.class, "country", false, "COUNTRY");
        public final static Property State = new Property(7, String.class, "state", false, "STATE");
        public final static Property Image_id = new Property(8, String.class, "image_id", false, "IMAGE_ID");
        /**
         * AUTHOR_ID is the key TopList.getLocalAuthor loads a User by; IMAGE_ID above plays the
         * same part for getWineImage.
         */
        public final static Property Author_id = new Property(9, Long.class, "author_id", false, "AUTHOR_ID");
    }

    /**
     * Null when the config-only constructor is used; entities attached then get no session, so
     * their relation getters and their delete, refresh and update throw DaoException.
     */
    private DaoSession daoSession;

    public TopListDao(DaoConfig config) {
        super(config);
    }
    
    public TopListDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty string when ifNotExists is false, so the statement then fails if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOP_LIST\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"SEO_NAME\" TEXT,"  + // 2: seo_name
                "\"DESCRIPTION\" TEXT,"  + // 3: description
                "\"SHORT_DESCRIPTION\" TEXT,"  + // 4: short_description
                "\"LEVEL\" INTEGER NOT NULL ,"  + // 5: level
                "\"COUNTRY\" TEXT,"  + // 6: country
                "\"STATE\" TEXT,"  + // 7: state
                "\"IMAGE_ID\" TEXT,"  + // 8: image_id
                "\"AUTHOR_ID\" INTEGER);"); // 9: author_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true the statement reads DROP TABLE IF EXISTS "TOP_LIST", which succeeds
        // even when there is no such table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOP_LIST\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TopList entity) {
        // Resets parameters to NULL. Each nullable field below is bound only when non-null, so a
        // null leaves SQL NULL instead of the previous entity's value.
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
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String short_description = entity.getShort_description();
        if (short_description != null) {
            stmt.bindString(5, short_description);
        }
        // Level is always bound because its column is NOT NULL; getLevel boxes the primitive, and
        // it is unboxed again here.
        stmt.bindLong(6, entity.getLevel());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(9, image_id);
        }
 
        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            // Parameter 10 is column ordinal 9, the last column.
            stmt.bindLong(10, author_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TopList entity) {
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
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        String short_description = entity.getShort_description();
        if (short_description != null) {
            stmt.bindString(5, short_description);
        }
        // Same binding as the DatabaseStatement form, for the Android statement type; the two must
        // change together.
        stmt.bindLong(6, entity.getLevel());
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(8, state);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(9, image_id);
        }
 
        Long author_id = entity.getAuthor_id();
        if (author_id != null) {
            stmt.bindLong(10, author_id);
        }
    }

    @Override
    protected final void attachEntity(TopList entity) {
        super.attachEntity(entity);
        // Example: a TopList loaded through this DAO gets the session here, and after that
        // getWineImage can reach the WineImage DAO.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public TopList readEntity(Cursor cursor, int offset) {
        // LEVEL at offset+5 is read with getInt and no isNull check because the column is NOT
        // NULL; every nullable column goes through isNull so SQL NULL becomes Java null. With
        // offset 0, author_id comes from column 9.
        TopList entity = new TopList( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // short_description
            cursor.getInt(offset + 5), // level
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // country
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // state
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // image_id
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // author_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TopList entity, int offset) {
        // Fills an existing entity in place with the same mapping. The setters change only the key
        // fields: the cached image and author are left as they are, and getWineImage and
        // getLocalAuthor reload them once image_id or author_id is no longer the same reference as
        // their resolved key.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setShort_description(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLevel(cursor.getInt(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setState(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setImage_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAuthor_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TopList entity, long rowId) {
        // The row id from the insert becomes the entity's id, since ID is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TopList entity) {
        // TopList.getId already boxes the id, so the result is null only for a null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TopList entity) {
        // Throws for every entity, null included.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
