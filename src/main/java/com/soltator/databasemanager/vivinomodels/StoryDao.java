/*
 * Maps Story objects to and from the STORY table: an integer primary key, a nullable integer user
 * id, and nullable text and image id columns. Column order is the same in createTable, the
 * Properties ordinals, both bindValues forms and both readEntity forms, so a new column has to go
 * in at the same position in all of them. attachEntity gives each managed entity this DAO's
 * session, which Story uses for its image lookup and its own delete, refresh and update.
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
 * DAO for table "STORY".
*/
public class StoryDao extends AbstractDao<Story, Long> {

    public static final String TABLENAME = "STORY";

    /**
     * Properties of entity Story.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Text = new Property(2, String.class, "text", false, "TEXT");
        /**
         * Holds the key that Story.getWineImage passes to the WineImage DAO's load; it is a text
         * column to match that key type.
         */
        public final static Property Image_id = new Property(3, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Null when built with the config-only constructor; entities attached then cannot resolve
     * their image or run their own delete, refresh or update.
     */
    private DaoSession daoSession;

    public StoryDao(DaoConfig config) {
        super(config);
    }
    
    public StoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"STORY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"USER_ID\" INTEGER,"  + // 1: userId
                "\"TEXT\" TEXT,"  + // 2: text
                "\"IMAGE_ID\" TEXT);"); // 3: image_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Story entity) {
        // Resets all parameters to NULL first, so null fields skipped below do not keep the
        // previous entity's values.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        // userId is a boxed Long, so unlike the primitive id it can be null and is then stored as
        // SQL NULL; parameter 2 matches column position 1.
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Story entity) {
        // Same binding as the DatabaseStatement form, for the Android statement type; the two must
        // change together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
 
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(3, text);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(4, image_id);
        }
    }

    @Override
    protected final void attachEntity(Story entity) {
        super.attachEntity(entity);
        // Without this the entity's session stays unset, and getWineImage, delete, refresh and
        // update throw DaoException.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Story readEntity(Cursor cursor, int offset) {
        // Each nullable column goes through isNull so SQL NULL becomes Java null; with offset 0,
        // image_id comes from column 3.
        Story entity = new Story( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // text
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // image_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Story entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setText(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImage_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Story entity, long rowId) {
        // The SQLite row id from the insert becomes the id, since ID is an INTEGER PRIMARY KEY.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Story entity) {
        // Boxes the primitive id; only a null entity gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Story entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
