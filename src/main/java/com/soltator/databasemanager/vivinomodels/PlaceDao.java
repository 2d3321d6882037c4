/*
 * Maps Place objects to and from the PLACE table for greenDAO. It declares the column metadata,
 * creates and drops the table, binds an entity's fields into insert and update statements, and
 * rebuilds entities from cursor rows. The property ordinals, the CREATE TABLE column order, the
 * 1-based bind indices and the 0-based cursor offsets all describe the same eleven columns, so
 * they must change together. The address crosses into the table as a string through one shared
 * converter. The session given to the constructor is passed to every attached entity, so that
 * entity's own delete, refresh and update calls reach this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.databaseconverters.GsonPropertyConverter;
import com.soltator.databasemanager.othermodels.Address;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PLACE".
*/
public class PlaceDao extends AbstractDao<Place, Long> {

    public static final String TABLENAME = "PLACE";

    /**
     * Properties of entity Place.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag makes LOCAL_ID the key that readKey, getKey and
         * updateKeyAfterInsert work with.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Declared as String because the column holds the converted text, even though
         * Place.address is an Address object.
         */
        public final static Property Address = new Property(3, String.class, "address", false, "ADDRESS");
        public final static Property Category = new Property(4, String.class, "category", false, "CATEGORY");
        public final static Property Lat = new Property(5, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(6, Double.class, "lng", false, "LNG");
        public final static Property Foursquare = new Property(7, String.class, "foursquare", false, "FOURSQUARE");
        public final static Property Website = new Property(8, String.class, "website", false, "WEBSITE");
        public final static Property Bought_vintages_count = new Property(9, int.class, "bought_vintages_count", false, "BOUGHT_VINTAGES_COUNT");
        public final static Property Online = new Property(10, boolean.class, "online", false, "ONLINE");
    }

    private final GsonPropertyConverter<Address> addressConverter = new GsonPropertyConverter<>(new TypeToken<Address>() {}.getType());
    /**
     * Stays null when the one-argument constructor is used, and then attached entities receive no
     * session and stay detached.
     */
    private DaoSession daoSession;

    public PlaceDao(DaoConfig config) {
        super(config);
    }
    
    public PlaceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "PLACE", which
        // does nothing on an existing table instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOCAL_ID is an INTEGER PRIMARY KEY, which SQLite treats as the row id, so an insert that
        // leaves it unbound lets SQLite choose the value.
        db.execSQL("CREATE TABLE " + constraint + "\"PLACE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ,"  + // 0: local_id
                "\"ID\" INTEGER,"  + // 1: id
                "\"NAME\" TEXT,"  + // 2: name
                "\"ADDRESS\" TEXT,"  + // 3: address
                "\"CATEGORY\" TEXT,"  + // 4: category
                "\"LAT\" REAL,"  + // 5: lat
                "\"LNG\" REAL,"  + // 6: lng
                "\"FOURSQUARE\" TEXT,"  + // 7: foursquare
                "\"WEBSITE\" TEXT,"  + // 8: website
                "\"BOUGHT_VINTAGES_COUNT\" INTEGER NOT NULL ,"  + // 9: bought_vintages_count
                "\"ONLINE\" INTEGER NOT NULL );"); // 10: online
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PLACE\"";
        db.execSQL(sql);
    }

    /**
     * Each bind position is the property ordinal plus one, because SQL parameters start at 1: for
     * example, local_id at ordinal 0 goes to parameter 1 and online at ordinal 10 goes to
     * parameter 11.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Place entity) {
        // Clearing first sets every parameter to NULL, so a field skipped below because it is null
        // is stored as NULL and does not keep a value bound by an earlier use of the statement.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            // Writes the converter's string form of the address; both readEntity methods turn it
            // back with convertToEntityProperty.
            stmt.bindString(4, addressConverter.convertToDatabaseValue(address));
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(6, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(7, lng);
        }
 
        String foursquare = entity.getFoursquare();
        if (foursquare != null) {
            stmt.bindString(8, foursquare);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(9, website);
        }
        // These two are always bound because their columns are NOT NULL; true is stored as 1 and
        // false as 0.
        stmt.bindLong(10, entity.getBought_vintages_count());
        stmt.bindLong(11, entity.getOnline() ? 1L: 0L);
    }

    /**
     * Makes the same bindings for the platform SQLiteStatement type; any change to a column must
     * be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Place entity) {
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(4, addressConverter.convertToDatabaseValue(address));
        }
 
        String category = entity.getCategory();
        if (category != null) {
            stmt.bindString(5, category);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(6, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(7, lng);
        }
 
        String foursquare = entity.getFoursquare();
        if (foursquare != null) {
            stmt.bindString(8, foursquare);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(9, website);
        }
        stmt.bindLong(10, entity.getBought_vintages_count());
        stmt.bindLong(11, entity.getOnline() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Place entity) {
        // The base class registers the entity first, and then the session is passed on so the
        // entity's own delete, refresh and update calls work.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row window that starts at offset; a NULL there yields
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Place readEntity(Cursor cursor, int offset) {
        // Nullable columns turn SQL NULL into null; for example, with offset 3 the name is read
        // from cursor column 5. The online flag is true for any nonzero stored value.
        Place entity = new Place( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 3)), // address
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // lat
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // lng
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // foursquare
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // website
            cursor.getInt(offset + 9), // bought_vintages_count
            cursor.getShort(offset + 10) != 0 // online
        );
        return entity;
    }
     
    /**
     * Overwrites an existing entity in place, using the same mapping as the creating readEntity
     * above, so the two methods must change together.
     */
    @Override
    public void readEntity(Cursor cursor, Place entity, int offset) {
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAddress(cursor.isNull(offset + 3) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setCategory(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLat(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLng(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setFoursquare(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setWebsite(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBought_vintages_count(cursor.getInt(offset + 9));
        entity.setOnline(cursor.getShort(offset + 10) != 0);
     }
    
    /**
     * Copies the row id that SQLite assigned into local_id, so a Place inserted with a null key
     * carries its new key afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(Place entity, long rowId) {
        entity.setLocal_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Place entity) {
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    /**
     * True once local_id has been set, either by the caller or by updateKeyAfterInsert after an
     * insert.
     */
    @Override
    public boolean hasKey(Place entity) {
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
