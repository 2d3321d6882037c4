/*
 * Maps Corrections entities to and from the CORRECTIONS table for greenDAO's AbstractDao, keyed by
 * a Long that doubles as the SQLite row id. Writes go through bindValues, which copies each field
 * into a 1-based statement slot. Reads go through readEntity, which takes each column from a
 * 0-based cursor offset. So the column order in Properties, createTable, both bindValues overloads
 * and both readEntity forms must match. The wine type passes through WineTypeConverter in both
 * directions, and attachEntity hands the session to each entity so its own relation and update
 * calls work.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.WineTypeConverter;
import com.soltator.databasemanager.othermodels.WineType;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CORRECTIONS".
*/
public class CorrectionsDao extends AbstractDao<Corrections, Long> {

    public static final String TABLENAME = "CORRECTIONS";

    /**
     * Properties of entity Corrections.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals 0 to 6 are the cursor offsets used by readKey and readEntity. The true
         * flag marks UserVintageId as the primary key.
         */
        public final static Property UserVintageId = new Property(0, Long.class, "userVintageId", true, "USER_VINTAGE_ID");
        public final static Property Vintage_year = new Property(1, String.class, "vintage_year", false, "VINTAGE_YEAR");
        public final static Property Wine_name = new Property(2, String.class, "wine_name", false, "WINE_NAME");
        public final static Property Winery_name = new Property(3, String.class, "winery_name", false, "WINERY_NAME");
        public final static Property Region_name = new Property(4, String.class, "region_name", false, "REGION_NAME");
        public final static Property Country = new Property(5, String.class, "country", false, "COUNTRY");
        /**
         * Declared as Integer because the column holds the converter's integer, not the WineType
         * itself.
         */
        public final static Property Wine_type_id = new Property(6, Integer.class, "wine_type_id", false, "WINE_TYPE_ID");
    }

    private final WineTypeConverter wine_type_idConverter = new WineTypeConverter();
    private DaoSession daoSession;

    public CorrectionsDao(DaoConfig config) {
        super(config);
    }
    
    public CorrectionsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "CORRECTIONS"
        // (...), so running it on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // USER_VINTAGE_ID as INTEGER PRIMARY KEY is an alias of the row id, which is why
        // updateKeyAfterInsert can store rowId straight into the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"CORRECTIONS\" (" + //
                "\"USER_VINTAGE_ID\" INTEGER PRIMARY KEY ,"  + // 0: userVintageId
                "\"VINTAGE_YEAR\" TEXT,"  + // 1: vintage_year
                "\"WINE_NAME\" TEXT,"  + // 2: wine_name
                "\"WINERY_NAME\" TEXT,"  + // 3: winery_name
                "\"REGION_NAME\" TEXT,"  + // 4: region_name
                "\"COUNTRY\" TEXT,"  + // 5: country
                "\"WINE_TYPE_ID\" INTEGER);"); // 6: wine_type_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CORRECTIONS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Corrections entity) {
        // Statements can be reused between entities. Clearing first makes each null field below
        // bind as SQL NULL instead of keeping the previous entity's value. A null userVintageId is
        // left unbound, so SQLite assigns the row id.
        stmt.clearBindings();
 
        Long userVintageId = entity.getUserVintageId();
        if (userVintageId != null) {
            stmt.bindLong(1, userVintageId);
        }
 
        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(2, vintage_year);
        }
 
        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(3, wine_name);
        }
 
        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(4, winery_name);
        }
 
        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(5, region_name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }
 
        WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            // convertToDatabaseValue turns the WineType into the integer kept in WINE_TYPE_ID, and
            // readEntity reverses it with convertToEntityProperty.
            stmt.bindLong(7, wine_type_idConverter.convertToDatabaseValue(wine_type_id));
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement. A
     * change to one must be made in the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Corrections entity) {
        stmt.clearBindings();
 
        Long userVintageId = entity.getUserVintageId();
        if (userVintageId != null) {
            stmt.bindLong(1, userVintageId);
        }
 
        String vintage_year = entity.getVintage_year();
        if (vintage_year != null) {
            stmt.bindString(2, vintage_year);
        }
 
        String wine_name = entity.getWine_name();
        if (wine_name != null) {
            stmt.bindString(3, wine_name);
        }
 
        String winery_name = entity.getWinery_name();
        if (winery_name != null) {
            stmt.bindString(4, winery_name);
        }
 
        String region_name = entity.getRegion_name();
        if (region_name != null) {
            stmt.bindString(5, region_name);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(6, country);
        }
 
        WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            stmt.bindLong(7, wine_type_idConverter.convertToDatabaseValue(wine_type_id));
        }
    }

    @Override
    protected final void attachEntity(Corrections entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, which getGrapeList, delete, refresh and update on
        // Corrections depend on.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Corrections readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start, so it can be read from a wider joined row.
        // With offset 7, userVintageId comes from column 7 and wine_type_id from column 13. Each
        // column is checked with isNull first so SQL NULL stays null instead of becoming a number.
        Corrections entity = new Corrections( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userVintageId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // vintage_year
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // wine_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // winery_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // region_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // country
            cursor.isNull(offset + 6) ? null : wine_type_idConverter.convertToEntityProperty(cursor.getInt(offset + 6)) // wine_type_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Corrections entity, int offset) {
        // Overwrites every stored field of an existing instance in place. grapeList is not
        // touched, so resetGrapeList is needed if the linked grapes may have changed.
        entity.setUserVintageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVintage_year(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setWine_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWinery_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRegion_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCountry(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWine_type_id(cursor.isNull(offset + 6) ? null : wine_type_idConverter.convertToEntityProperty(cursor.getInt(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Corrections entity, long rowId) {
        // After an insert the new row id is the primary key here, so it is written back to the
        // entity and returned as its key.
        entity.setUserVintageId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Corrections entity) {
        if(entity != null) {
            return entity.getUserVintageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Corrections entity) {
        // Expects a non-null entity. A null key means SQLite will assign one on insert.
        return entity.getUserVintageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
