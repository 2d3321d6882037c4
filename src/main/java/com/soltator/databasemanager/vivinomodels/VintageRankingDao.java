/*
 * Maps VintageRanking objects to the five-column VINTAGE_RANKING table for greenDAO. Each of the
 * four RankingItem fields has its own converter. The converter turns the field into a string when
 * it is bound into a statement and turns it back when a row is read. A null field is left unbound
 * and so stored as SQL NULL, and a NULL column reads back as null. The long id is both the entity
 * key and the table's INTEGER PRIMARY KEY. Entities this DAO attaches receive its session, which
 * enables their delete, refresh and update methods.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.databaseconverters.GsonPropertyConverter;
import com.soltator.databasemanager.othermodels.RankingItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VINTAGE_RANKING".
*/
public class VintageRankingDao extends AbstractDao<VintageRanking, Long> {

    /**
     * Table name shared by the DDL below and by greenDAO's generated queries.
     */
    public static final String TABLENAME = "VINTAGE_RANKING";

    /**
     * Properties of entity VintageRanking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals match the column order in createTable and the cursor offsets read below. The
         * four ranking columns are declared as String because they hold converted text, not
         * RankingItem objects.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Global = new Property(1, String.class, "global", false, "GLOBAL");
        public final static Property Country = new Property(2, String.class, "country", false, "COUNTRY");
        public final static Property Region = new Property(3, String.class, "region", false, "REGION");
        public final static Property Winery = new Property(4, String.class, "winery", false, "WINERY");
    }

    /**
     * One converter per column, each built for the RankingItem type, used in both directions:
     * entity to string when binding and string to entity when reading.
     */
    private final GsonPropertyConverter<RankingItem> globalConverter = new GsonPropertyConverter<>(new TypeToken<RankingItem>() {}.getType());
    private final GsonPropertyConverter<RankingItem> countryConverter = new GsonPropertyConverter<>(new TypeToken<RankingItem>() {}.getType());
    private final GsonPropertyConverter<RankingItem> regionConverter = new GsonPropertyConverter<>(new TypeToken<RankingItem>() {}.getType());
    private final GsonPropertyConverter<RankingItem> wineryConverter = new GsonPropertyConverter<>(new TypeToken<RankingItem>() {}.getType());
    /**
     * Stays null when the one-argument constructor is used. attachEntity then hands null to the
     * entity, which stays detached.
     */
    private DaoSession daoSession;

    public VintageRankingDao(DaoConfig config) {
        super(config);
    }
    
    public VintageRankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, creating an existing table is skipped instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A NOT NULL INTEGER PRIMARY KEY makes ID the SQLite rowid, which updateKeyAfterInsert
        // relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE_RANKING\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"GLOBAL\" TEXT,"  + // 1: global
                "\"COUNTRY\" TEXT,"  + // 2: country
                "\"REGION\" TEXT,"  + // 3: region
                "\"WINERY\" TEXT);"); // 4: winery
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE_RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VintageRanking entity) {
        // Clears earlier bindings so a null field leaves its parameter NULL instead of keeping a
        // value from a previous entity.
        stmt.clearBindings();
        // Statement parameters are 1-based, so each index is the property ordinal plus one.
        stmt.bindLong(1, entity.getId());
 
        RankingItem global = entity.getGlobal();
        if (global != null) {
            stmt.bindString(2, globalConverter.convertToDatabaseValue(global));
        }
 
        RankingItem country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, countryConverter.convertToDatabaseValue(country));
        }
 
        RankingItem region = entity.getRegion();
        if (region != null) {
            stmt.bindString(4, regionConverter.convertToDatabaseValue(region));
        }
 
        RankingItem winery = entity.getWinery();
        if (winery != null) {
            stmt.bindString(5, wineryConverter.convertToDatabaseValue(winery));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VintageRanking entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        RankingItem global = entity.getGlobal();
        if (global != null) {
            stmt.bindString(2, globalConverter.convertToDatabaseValue(global));
        }
 
        RankingItem country = entity.getCountry();
        if (country != null) {
            stmt.bindString(3, countryConverter.convertToDatabaseValue(country));
        }
 
        RankingItem region = entity.getRegion();
        if (region != null) {
            stmt.bindString(4, regionConverter.convertToDatabaseValue(region));
        }
 
        RankingItem winery = entity.getWinery();
        if (winery != null) {
            stmt.bindString(5, wineryConverter.convertToDatabaseValue(winery));
        }
    }

    @Override
    protected final void attachEntity(VintageRanking entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, which also sets its myDao.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public VintageRanking readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row. Column k is read at offset + k,
        // and each NULL check keeps a missing ranking as null instead of passing null to the
        // converter.
        VintageRanking entity = new VintageRanking( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : globalConverter.convertToEntityProperty(cursor.getString(offset + 1)), // global
            cursor.isNull(offset + 2) ? null : countryConverter.convertToEntityProperty(cursor.getString(offset + 2)), // country
            cursor.isNull(offset + 3) ? null : regionConverter.convertToEntityProperty(cursor.getString(offset + 3)), // region
            cursor.isNull(offset + 4) ? null : wineryConverter.convertToEntityProperty(cursor.getString(offset + 4)) // winery
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VintageRanking entity, int offset) {
        // Refills an existing object in place, with the same column order and NULL handling as the
        // constructor form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setGlobal(cursor.isNull(offset + 1) ? null : globalConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setCountry(cursor.isNull(offset + 2) ? null : countryConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setRegion(cursor.isNull(offset + 3) ? null : regionConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setWinery(cursor.isNull(offset + 4) ? null : wineryConverter.convertToEntityProperty(cursor.getString(offset + 4)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VintageRanking entity, long rowId) {
        // Because ID is the rowid, the rowId returned by the insert is the key and is copied into
        // the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VintageRanking entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VintageRanking entity) {
        // Always throws, since a primitive long id gives no null state that could mark an entity
        // as having no key.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows of this table may be updated in place by key.
        return true;
    }

}
