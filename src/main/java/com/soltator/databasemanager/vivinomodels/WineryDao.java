/*
 * Maps Winery objects to the 16-column WINERY table for greenDAO's AbstractDao, which calls these
 * hooks during inserts, updates, loads and queries. Writes go through bindValues, which binds each
 * non-null field at its one-based parameter index and leaves null fields unbound so they store as
 * NULL. Reads go through readEntity, which takes each column at the cursor offset plus the
 * property's ordinal. The address is the only converted field, through the AddressConverter both
 * paths share, and attachEntity hands the DAO's session to each entity, which is what makes its
 * relationship getters and delete, refresh and update usable.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import com.soltator.databasemanager.databaseconverters.AddressConverter;
import com.soltator.databasemanager.othermodels.Address;

/**
 * DAO for table "WINERY".
*/
public class WineryDao extends AbstractDao<Winery, Long> {

    /**
     * The same name is spelled out inside the quoted SQL of createTable and dropTable, so a rename
     * has to change all three.
     */
    public static final String TABLENAME = "WINERY";

    /**
     * Properties of entity Winery.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column's position: bindValues uses ordinal plus one as the parameter
         * index and readEntity uses offset plus ordinal, so Review_status at 15 binds at 16 and is
         * read at offset + 15. Only Id is marked as primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Description = new Property(3, String.class, "description", false, "DESCRIPTION");
        /**
         * Declared as String because the column holds AddressConverter's text form, not an Address
         * object.
         */
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Latitude = new Property(5, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Region_id = new Property(7, Long.class, "region_id", false, "REGION_ID");
        public final static Property Winery_group_id = new Property(8, Long.class, "winery_group_id", false, "WINERY_GROUP_ID");
        public final static Property Image_id = new Property(9, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Background_image_id = new Property(10, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        public final static Property BackgroundVideo = new Property(11, String.class, "backgroundVideo", false, "BACKGROUND_VIDEO");
        public final static Property Twitter = new Property(12, String.class, "twitter", false, "TWITTER");
        public final static Property Winemaker = new Property(13, String.class, "winemaker", false, "WINEMAKER");
        public final static Property Status = new Property(14, String.class, "status", false, "STATUS");
        public final static Property Review_status = new Property(15, String.class, "review_status", false, "REVIEW_STATUS");
    }

    /**
     * Null when the one-argument constructor is used; entities attached through such a DAO get a
     * null session and stay detached.
     */
    private DaoSession daoSession;

    /**
     * A single converter per DAO, used for both writing and reading the address.
     */
    private final AddressConverter addressConverter = new AddressConverter();

    public WineryDao(DaoConfig config) {
        super(config);
    }
    
    public WineryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "WINERY" (...),
        // which does nothing when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is declared INTEGER PRIMARY KEY, which SQLite treats as the rowid; the column order
        // here must match the property ordinals and the readEntity offsets.
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"SEO_NAME\" TEXT,"  + // 2: seo_name
                "\"DESCRIPTION\" TEXT,"  + // 3: description
                "\"ADDRESS\" TEXT,"  + // 4: address
                "\"LATITUDE\" REAL,"  + // 5: latitude
                "\"LONGITUDE\" REAL,"  + // 6: longitude
                "\"REGION_ID\" INTEGER,"  + // 7: region_id
                "\"WINERY_GROUP_ID\" INTEGER,"  + // 8: winery_group_id
                "\"IMAGE_ID\" TEXT,"  + // 9: image_id
                "\"BACKGROUND_IMAGE_ID\" TEXT,"  + // 10: background_image_id
                "\"BACKGROUND_VIDEO\" TEXT,"  + // 11: backgroundVideo
                "\"TWITTER\" TEXT,"  + // 12: twitter
                "\"WINEMAKER\" TEXT,"  + // 13: winemaker
                "\"STATUS\" TEXT,"  + // 14: status
                "\"REVIEW_STATUS\" TEXT);"); // 15: review_status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail instead of doing
        // nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Winery entity) {
        // Statements are reused, so clearing comes first: without it a null field would keep the
        // previous entity's value at that index instead of becoming NULL.
        stmt.clearBindings();
        // The id is always bound because it is a primitive; a new winery whose id is still 0 is
        // written as row 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        // The address is turned into text before binding; a null address leaves parameter 5 as
        // NULL.
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, addressConverter.convertToDatabaseValue(address));
        }
 
        // Latitude and longitude bind as REAL; null means no coordinate is stored, not 0.0.
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(6, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(7, longitude);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(8, region_id);
        }
 
        Long winery_group_id = entity.getWinery_group_id();
        if (winery_group_id != null) {
            stmt.bindLong(9, winery_group_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(10, image_id);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(11, background_image_id);
        }
 
        String backgroundVideo = entity.getBackgroundVideo();
        if (backgroundVideo != null) {
            stmt.bindString(12, backgroundVideo);
        }
 
        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(13, twitter);
        }
 
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(14, winemaker);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }
 
        // The field is read directly because getReview_status returns a constant rather than the
        // raw string; the text is stored as given, including values no constant matches.
        String review_status = entity.review_status;
        if (review_status != null) {
            stmt.bindString(16, review_status);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload above, for a raw SQLiteStatement; any column
     * change has to be made in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Winery entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(4, description);
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, addressConverter.convertToDatabaseValue(address));
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindDouble(6, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(7, longitude);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(8, region_id);
        }
 
        Long winery_group_id = entity.getWinery_group_id();
        if (winery_group_id != null) {
            stmt.bindLong(9, winery_group_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(10, image_id);
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(11, background_image_id);
        }
 
        String backgroundVideo = entity.getBackgroundVideo();
        if (backgroundVideo != null) {
            stmt.bindString(12, backgroundVideo);
        }
 
        String twitter = entity.getTwitter();
        if (twitter != null) {
            stmt.bindString(13, twitter);
        }
 
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(14, winemaker);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(15, status);
        }
 
        String review_status = entity.review_status;
        if (review_status != null) {
            stmt.bindString(16, review_status);
        }
    }

    @Override
    protected final void attachEntity(Winery entity) {
        // The base attach runs first, then the session is handed to the entity, which enables its
        // relationship getters and its delete, refresh and update calls.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the winery's block of columns, at offset + 0.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Winery readEntity(Cursor cursor, int offset) {
        // Every column except ID is checked with isNull, so SQL NULL becomes a Java null rather
        // than 0, 0.0 or a converted address; ID is NOT NULL and read directly. The offset lets
        // the winery's columns start later in a joined row, e.g. offset 3 reads NAME from cursor
        // column 4.
        Winery entity = new Winery( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // description
            cursor.isNull(offset + 4) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 4)), // address
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // latitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6), // longitude
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // region_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // winery_group_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // image_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // background_image_id
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // backgroundVideo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // twitter
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // winemaker
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // status
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // review_status
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place with the same column mapping; the cached related
     * objects and their remembered keys are not touched.
     */
    @Override
    public void readEntity(Cursor cursor, Winery entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDescription(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // AddressConverter only receives non-null text; a NULL column sets the address to null
        // directly.
        entity.setAddress(cursor.isNull(offset + 4) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
        entity.setRegion_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setWinery_group_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setImage_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBackground_image_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setBackgroundVideo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTwitter(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWinemaker(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setStatus(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Goes through the String setter, so the raw text is kept even when getReview_status finds
        // no matching constant.
        entity.setReview_status(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Winery entity, long rowId) {
        // ID is INTEGER PRIMARY KEY, so the new row id is the key; writing it back lets the entity
        // be updated or deleted by that key afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Winery entity) {
        // Returns the boxed id for any non-null winery, 0 included on a new instance; null comes
        // back only for a null argument.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Winery entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
