/*
 * Maps GrapeToCountry objects to rows of the GRAPE_TO_COUNTRY table through greenDAO's
 * AbstractDao; each row holds a grape id and a nullable country code. Writes go through bindValues
 * and reads go through readKey and readEntity. Both sides rely on the column order fixed by
 * Properties and createTable: _id, GRAPE_ID, COUNTRY_CODE. After an insert, updateKeyAfterInsert
 * stores the new row id in the entity, and attachEntity hands the DAO's session to each entity it
 * tracks.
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
 * DAO for table "GRAPE_TO_COUNTRY".
*/
public class GrapeToCountryDao extends AbstractDao<GrapeToCountry, Long> {

    public static final String TABLENAME = "GRAPE_TO_COUNTRY";

    /**
     * Properties of entity GrapeToCountry.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets in
         * readEntity; each ordinal plus one is its bind index in bindValues.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GrapeId = new Property(1, long.class, "grapeId", false, "GRAPE_ID");
        public final static Property CountryCode = new Property(2, String.class, "countryCode", false, "COUNTRY_CODE");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then passes a null
     * session to entities.
     */
    private DaoSession daoSession;

    public GrapeToCountryDao(DaoConfig config) {
        super(config);
    }
    
    public GrapeToCountryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // "GRAPE_TO_COUNTRY" (...). Calling it on an existing table then does nothing instead of
        // raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GRAPE_TO_COUNTRY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"GRAPE_ID\" INTEGER NOT NULL ,"  + // 1: grapeId
                "\"COUNTRY_CODE\" TEXT);"); // 2: countryCode
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GRAPE_TO_COUNTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GrapeToCountry entity) {
        // The statement is reused between entities, so clearing first stops a null country code
        // from keeping the previous entity's value; SQLite treats unbound slots as NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves slot 1 as NULL, and SQLite then assigns a new row id to the INTEGER
        // PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGrapeId());
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(3, countryCode);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GrapeToCountry entity) {
        // Binds the same indexes as the DatabaseStatement overload; when a column changes, both
        // must change together.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGrapeId());
 
        String countryCode = entity.getCountryCode();
        if (countryCode != null) {
            stmt.bindString(3, countryCode);
        }
    }

    @Override
    protected final void attachEntity(GrapeToCountry entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this table's first column in the cursor; with offset 3 the id is
        // read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GrapeToCountry readEntity(Cursor cursor, int offset) {
        // GRAPE_ID is NOT NULL, so only id and COUNTRY_CODE are checked for NULL before reading.
        GrapeToCountry entity = new GrapeToCountry( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // grapeId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // countryCode
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GrapeToCountry entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGrapeId(cursor.getLong(offset + 1));
        entity.setCountryCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GrapeToCountry entity, long rowId) {
        // rowId is the id SQLite gave the new row; writing it back lets later update, delete and
        // hasKey calls find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GrapeToCountry entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GrapeToCountry entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
