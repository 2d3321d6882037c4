/*
 * Maps WineStyleFacts objects to rows of the WINE_STYLE_FACTS table and back for greenDAO's
 * AbstractDao. AbstractDao calls bindValues when writing, readKey and readEntity when reading, and
 * updateKeyAfterInsert after an insert. Column positions are fixed: 0 is the auto-increment _id, 1
 * is STYLE_ID and 2 is FACT. The Properties ordinals, the CREATE TABLE order, the bind indexes
 * (one higher) and the cursor offsets must all agree. attachEntity hands the DaoSession to each
 * entity so its own delete, refresh and update work, and a cached parameterised query lists all
 * facts for one style id.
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
 * DAO for table "WINE_STYLE_FACTS".
*/
public class WineStyleFactsDao extends AbstractDao<WineStyleFacts, Long> {

    public static final String TABLENAME = "WINE_STYLE_FACTS";

    /**
     * Properties of entity WineStyleFacts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The type is Long rather than long, so an entity not yet stored can have a null key; the
         * column is "_id", not "ID".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Style_id = new Property(1, long.class, "style_id", false, "STYLE_ID");
        public final static Property Fact = new Property(2, String.class, "fact", false, "FACT");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * so attached entities get a null session and their delete, refresh and update throw
     * DaoException.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call of _queryWineStyle_WineStyleFactsList and reused on every later
     * call.
     */
    private Query<WineStyleFacts> wineStyle_WineStyleFactsListQuery;

    public WineStyleFactsDao(DaoConfig config) {
        super(config);
    }
    
    public WineStyleFactsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS "WINE_STYLE_FACTS"
        // (...), so running it on an existing table does nothing; with false, SQLite reports an
        // error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE_FACTS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"STYLE_ID\" INTEGER NOT NULL ,"  + // 1: style_id
                "\"FACT\" TEXT);"); // 2: fact
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE_FACTS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyleFacts entity) {
        // The statement is reused, so earlier bindings are cleared first; otherwise a null id or
        // fact would keep the previous entity's value instead of binding NULL. Bind indexes are
        // 1-based, so column 0 binds at index 1.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id is left unbound (NULL), so SQLite's AUTOINCREMENT picks the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStyle_id());
 
        String fact = entity.getFact();
        if (fact != null) {
            stmt.bindString(3, fact);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyleFacts entity) {
        // Same binding as the DatabaseStatement overload, for a raw Android SQLiteStatement; both
        // must change together when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getStyle_id());
 
        String fact = entity.getFact();
        if (fact != null) {
            stmt.bindString(3, fact);
        }
    }

    @Override
    protected final void attachEntity(WineStyleFacts entity) {
        super.attachEntity(entity);
        // The session is set after the superclass attach, so the entity can reach its DAO for its
        // own delete, refresh and update.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, which can be past zero when a
        // row also holds other columns; the id is at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WineStyleFacts readEntity(Cursor cursor, int offset) {
        // STYLE_ID is NOT NULL, so it is read without a null check; a NULL FACT becomes null.
        WineStyleFacts entity = new WineStyleFacts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // style_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // fact
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineStyleFacts entity, int offset) {
        // Fills an existing instance instead of creating one, as needed when refreshing an entity
        // in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStyle_id(cursor.getLong(offset + 1));
        entity.setFact(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineStyleFacts entity, long rowId) {
        // Copies SQLite's row id into the entity; an insert that gets row 42 leaves id 42 on the
        // object, so later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineStyleFacts entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyleFacts entity) {
        // An entity whose id is null counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "wineStyleFactsList" to-many relationship of WineStyle. */
    public List<WineStyleFacts> _queryWineStyle_WineStyleFactsList(long style_id) {
        // The lock covers only the lazy build, so two threads cannot both build the query; later
        // steps use a per-thread copy.
        synchronized (this) {
            if (wineStyle_WineStyleFactsListQuery == null) {
                QueryBuilder<WineStyleFacts> queryBuilder = queryBuilder();
                // eq(null) sets up a parameter slot at index 0, filled on each call.
                queryBuilder.where(Properties.Style_id.eq(null));
                wineStyle_WineStyleFactsListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own Query instance, so setParameter here
        // does not change the value other threads see. For style_id 7 the list holds every row
        // whose STYLE_ID is 7, and is empty if there are none.
        Query<WineStyleFacts> query = wineStyle_WineStyleFactsListQuery.forCurrentThread();
        query.setParameter(0, style_id);
        return query.list();
    }

}
