/*
 * Maps GrapeToWineStyle objects to rows of a three-column SQLite table that pairs a grape id with
 * a style id, using greenDAO's AbstractDao. Writes go through bindValues, which fills statement
 * parameters in column order. Reads go through readKey and readEntity, which take columns from a
 * cursor starting at a given offset. After an insert, the generated row id is written back into
 * the entity, and attachEntity hands the shared DaoSession to each entity. One cached, lazily
 * built query lists the links for a given style id.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "GRAPE_TO_WINE_STYLE".
*/
public class GrapeToWineStyleDao extends AbstractDao<GrapeToWineStyle, Long> {

    public static final String TABLENAME = "GRAPE_TO_WINE_STYLE";

    /**
     * Properties of entity GrapeToWineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 follow the createTable column order, which gives bind positions 1 to 3
         * and cursor offsets offset+0 to offset+2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GrapeId = new Property(1, long.class, "grapeId", false, "GRAPE_ID");
        public final static Property StyleId = new Property(2, long.class, "styleId", false, "STYLE_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, so entities attached by such a DAO get
     * no session.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryWineStyle_GrapeToWineStyleList and reused afterwards;
     * creation is guarded by this DAO's monitor.
     */
    private Query<GrapeToWineStyle> wineStyle_GrapeToWineStyleListQuery;

    public GrapeToWineStyleDao(DaoConfig config) {
        super(config);
    }
    
    public GrapeToWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The quoted names must match the Properties column names; with ifNotExists false the
        // statement fails if the table already exists.
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_WINE_STYLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"GRAPE_ID\" INTEGER NOT NULL ,"  + // 1: grapeId
                "\"STYLE_ID\" INTEGER NOT NULL );"); // 2: styleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToWineStyle entity) {
        // Clearing first keeps values from a previous entity out of this statement; a null id
        // leaves parameter 1 as NULL, so SQLite's AUTOINCREMENT assigns the row id.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGrapeId());
        stmt.bindLong(3, entity.getStyleId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToWineStyle entity) {
        // Same binding as the DatabaseStatement variant, for the platform SQLiteStatement; a
        // column change must be made in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGrapeId());
        stmt.bindLong(3, entity.getStyleId());
    }

    @Override
    protected final void attachEntity(GrapeToWineStyle entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL in the key column gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GrapeToWineStyle readEntity(Cursor cursor, int offset) {
        // GRAPE_ID and STYLE_ID are NOT NULL, so only the id needs a null check.
        GrapeToWineStyle entity = new GrapeToWineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // grapeId
            cursor.getLong(offset + 2) // styleId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GrapeToWineStyle entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.getLong(offset + 1));
        entity.setStyleId(cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GrapeToWineStyle entity, long rowId) {
        // rowId is the id SQLite generated for the insert; storing it lets later update or delete
        // calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GrapeToWineStyle entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToWineStyle entity) {
        // Dereferences the entity, so unlike getKey it does not accept null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "grapeToWineStyleList" to-many relationship of WineStyle. */
    public List<GrapeToWineStyle> _queryWineStyle_GrapeToWineStyleList(long styleId) {
        synchronized (this) {
            // The builder runs only once; eq(null) just reserves parameter 0, which every call
            // overwrites.
            if (wineStyle_GrapeToWineStyleListQuery == null) {
                QueryBuilder<GrapeToWineStyle> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.StyleId.eq(null));
                wineStyle_GrapeToWineStyleListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter
        // leaves other threads' copies alone; for example, styleId 7 lists the rows whose STYLE_ID
        // is 7.
        Query<GrapeToWineStyle> query = wineStyle_GrapeToWineStyleListQuery.forCurrentThread();
        query.setParameter(0, styleId);
        return query.list();
    }

}
