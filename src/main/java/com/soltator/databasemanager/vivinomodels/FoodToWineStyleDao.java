/*
 * Converts FOOD_TO_WINE_STYLE rows (a generated key plus a food id and a style id) to and from
 * FoodToWineStyle entities for greenDAO's AbstractDao. Inserts bind the entity's fields by
 * position and then receive the SQLite row id back through updateKeyAfterInsert. Loads read the
 * columns at a cursor offset. attachEntity hands the session to each entity, so the entity's lazy
 * getFood lookup and its delete, refresh and update calls can work.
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
 * DAO for table "FOOD_TO_WINE_STYLE".
*/
public class FoodToWineStyleDao extends AbstractDao<FoodToWineStyle, Long> {

    public static final String TABLENAME = "FOOD_TO_WINE_STYLE";

    /**
     * Properties of entity FoodToWineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FoodId = new Property(1, long.class, "foodId", false, "FOOD_ID");
        public final static Property StyleId = new Property(2, long.class, "styleId", false, "STYLE_ID");
    }

    /**
     * Passed to every attached entity. When it is null, the entity's getFood, delete, refresh and
     * update throw a DaoException for a detached entity.
     */
    private DaoSession daoSession;

    public FoodToWineStyleDao(DaoConfig config) {
        super(config);
    }
    
    public FoodToWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Unlike FOOD_TO_WINE, no unique index is created here, so the same food and style pair
        // can be stored more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"FOOD_TO_WINE_STYLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"FOOD_ID\" INTEGER NOT NULL ,"  + // 1: foodId
                "\"STYLE_ID\" INTEGER NOT NULL );"); // 2: styleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FOOD_TO_WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FoodToWineStyle entity) {
        // Clears the bindings of the reused statement so a null id is really bound as NULL rather
        // than holding the previous entity's key.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving the key unbound lets AUTOINCREMENT assign it, for example 12 after a highest key
        // of 11.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getFoodId());
        stmt.bindLong(3, entity.getStyleId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FoodToWineStyle entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Both ids are primitive longs, so they are always bound; an unset entity stores 0 in each
        // NOT NULL column.
        stmt.bindLong(2, entity.getFoodId());
        stmt.bindLong(3, entity.getStyleId());
    }

    @Override
    protected final void attachEntity(FoodToWineStyle entity) {
        super.attachEntity(entity);
        // Sets the entity's session and its own DAO, which its relation and active-entity methods
        // need.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FoodToWineStyle readEntity(Cursor cursor, int offset) {
        FoodToWineStyle entity = new FoodToWineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // foodId
            cursor.getLong(offset + 2) // styleId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FoodToWineStyle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFoodId(cursor.getLong(offset + 1));
        entity.setStyleId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FoodToWineStyle entity, long rowId) {
        // Copies the key SQLite generated onto the entity and also returns it, so AbstractDao can
        // use it as the key of the entity just inserted.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FoodToWineStyle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FoodToWineStyle entity) {
        // Only entities without an id count as keyless, which separates new entities from stored
        // ones.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
