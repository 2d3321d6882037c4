/*
 * Maps FOOD_TO_WINE rows, each pairing a food id with a wine id under a generated key, to and from
 * entities through greenDAO's AbstractDao. createTable and dropTable manage the schema.
 * AbstractDao calls bindValues to write an entity into a prepared statement, readEntity to build
 * or refill one from a cursor, and updateKeyAfterInsert to copy the generated key back. Column
 * order is shared by the Properties ordinals, the CREATE TABLE text, the bind indexes (ordinal
 * plus one) and the cursor offsets, so all four must change together.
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
 * DAO for table "FOOD_TO_WINE".
*/
public class FoodToWineDao extends AbstractDao<FoodToWine, Long> {

    public static final String TABLENAME = "FOOD_TO_WINE";

    /**
     * Properties of entity FoodToWine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FoodId = new Property(1, long.class, "foodId", false, "FOOD_ID");
        public final static Property WineId = new Property(2, long.class, "wineId", false, "WINE_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, so entities attached by such a DAO get
     * a null session.
     */
    private DaoSession daoSession;

    public FoodToWineDao(DaoConfig config) {
        super(config);
    }
    
    public FoodToWineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The unique index on the food and wine pair makes a second insert of the same pair fail
        // with a constraint error. ifNotExists guards the index too, so a repeated call succeeds.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_TO_WINE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"FOOD_ID\" INTEGER NOT NULL ,"  + // 1: foodId
                "\"WINE_ID\" INTEGER NOT NULL );"); // 2: wineId
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_FOOD_TO_WINE_FOOD_ID_WINE_ID ON \"FOOD_TO_WINE\"" +
                " (\"FOOD_ID\" ASC,\"WINE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, SQLite raises an error when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_TO_WINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodToWine entity) {
        // Statements are reused across entities, so clearing first keeps an earlier entity's id
        // from staying bound when this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite's AUTOINCREMENT picks the key. For
        // example, the first insert gets 1, which updateKeyAfterInsert then stores on the entity.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFoodId());
        stmt.bindLong(3, entity.getWineId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodToWine entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFoodId());
        stmt.bindLong(3, entity.getWineId());
    }

    @Override
    protected final void attachEntity(FoodToWine entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so the same reader works
        // when they follow other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FoodToWine readEntity(Cursor cursor, int offset) {
        FoodToWine entity = new FoodToWine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // foodId
            cursor.getLong(offset + 2) // wineId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FoodToWine entity, int offset) {
        // Refills an existing entity in place, as a refresh does; AbstractDao allows this because
        // isEntityUpdateable returns true.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodId(cursor.getLong(offset + 1));
        entity.setWineId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FoodToWine entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FoodToWine entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodToWine entity) {
        // A null id marks an entity that has not been inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
