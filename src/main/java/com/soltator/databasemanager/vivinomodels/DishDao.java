/*
 * Maps Dish entities to the DISH table, keyed by an auto-incremented Long stored in the _id
 * column. bindValues writes the fields into 1-based statement slots and readEntity rebuilds them
 * from 0-based cursor offsets. So Properties, createTable and both bind and read methods must list
 * columns in the same order. updatedAt is kept as an epoch-millisecond INTEGER and turned back
 * into a Date on read. After an insert, the generated row id is copied into the entity.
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
 * DAO for table "DISH".
*/
public class DishDao extends AbstractDao<Dish, Long> {

    public static final String TABLENAME = "DISH";

    /**
     * Properties of entity Dish.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named _id. DishId is a separate nullable value and is not the key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DishId = new Property(1, Long.class, "dishId", false, "DISH_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property UpdatedAt = new Property(3, java.util.Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
    }

    private DaoSession daoSession;

    public DishDao(DaoConfig config) {
        super(config);
    }
    
    public DishDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY makes _id the row id and stops SQLite from
        // reusing ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DISH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"DISH_ID\" INTEGER,"  + // 1: dishId
                "\"NAME\" TEXT,"  + // 2: name
                "\"UPDATED_AT\" INTEGER,"  + // 3: updatedAt
                "\"IMAGE_URL\" TEXT);"); // 4: imageUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Dish entity) {
        // A null id left unbound becomes NULL after clearBindings, so SQLite picks the next id on
        // insert. Clearing also keeps a reused statement from carrying over the previous dish's
        // values.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dishId = entity.getDishId();
        if (dishId != null) {
            stmt.bindLong(2, dishId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            // Stored as milliseconds since the epoch: a Date whose getTime() is 1500 binds 1500,
            // and readEntity turns 1500 back into an equal Date.
            stmt.bindLong(4, updatedAt.getTime());
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Dish entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long dishId = entity.getDishId();
        if (dishId != null) {
            stmt.bindLong(2, dishId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(4, updatedAt.getTime());
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
    }

    @Override
    protected final void attachEntity(Dish entity) {
        super.attachEntity(entity);
        // Passes this DAO's session to the entity through __setDaoSession.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Dish readEntity(Cursor cursor, int offset) {
        // Columns start at offset, so with offset 3 the key is read from column 3 and imageUrl
        // from column 7. Null columns stay null.
        Dish entity = new Dish( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // dishId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)), // updatedAt
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // imageUrl
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Dish entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDishId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdatedAt(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Dish entity, long rowId) {
        // The inserted row id is the _id key, so writing it back lets later update or delete calls
        // find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Dish entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Dish entity) {
        // Needs a non-null entity. A dish with a null id gets its id from SQLite on insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
