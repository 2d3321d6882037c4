/*
 * Maps WineStyle entities to the fourteen-column WINE_STYLE table and back for greenDAO's
 * AbstractDao, which calls bindValues to fill insert and update statements and readEntity to build
 * or refill entities from cursor rows. Column positions run 0 to 13 in the Properties ordinals,
 * the CREATE TABLE statement and the cursor offsets, and the bind slots are those positions plus
 * one, so all must change together. The wine type is translated between a WineType object and an
 * integer column by one WineTypeConverter held per DAO. Every entity passing through attachEntity
 * receives the session its lazy region, image and list getters need.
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
 * DAO for table "WINE_STYLE".
*/
public class WineStyleDao extends AbstractDao<WineStyle, Long> {

    public static final String TABLENAME = "WINE_STYLE";

    /**
     * Properties of entity WineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Seo_name = new Property(2, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Regional_name = new Property(3, String.class, "regional_name", false, "REGIONAL_NAME");
        public final static Property Varietal_name = new Property(4, String.class, "varietal_name", false, "VARIETAL_NAME");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Blurb = new Property(6, String.class, "blurb", false, "BLURB");
        public final static Property Country = new Property(7, String.class, "country", false, "COUNTRY");
        public final static Property Region_id = new Property(8, Long.class, "region_id", false, "REGION_ID");
        /**
         * The property type describes the stored column, so queries on it compare integers; the
         * entity field is a WineType and WineTypeConverter bridges the two.
         */
        public final static Property Wine_type_id = new Property(9, Integer.class, "wine_type_id", false, "WINE_TYPE_ID");
        public final static Property Background_image_id = new Property(10, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        public final static Property Acidity = new Property(11, Integer.class, "acidity", false, "ACIDITY");
        public final static Property Body = new Property(12, Integer.class, "body", false, "BODY");
        public final static Property Body_description = new Property(13, String.class, "body_description", false, "BODY_DESCRIPTION");
    }

    /**
     * One converter instance per DAO, used by both bind overloads and both read methods.
     */
    private final WineTypeConverter wine_type_idConverter = new WineTypeConverter();
    /**
     * Null when built with the one-argument constructor; attachEntity then passes null and leaves
     * entities detached.
     */
    private DaoSession daoSession;

    public WineStyleDao(DaoConfig config) {
        super(config);
    }
    
    public WineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID has no AUTOINCREMENT and is NOT NULL, so the key always comes from the entity;
        // REGION_ID and BACKGROUND_IMAGE_ID are plain columns with no foreign key constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_STYLE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"SEO_NAME\" TEXT,"  + // 2: seo_name
                "\"REGIONAL_NAME\" TEXT,"  + // 3: regional_name
                "\"VARIETAL_NAME\" TEXT,"  + // 4: varietal_name
                "\"DESCRIPTION\" TEXT,"  + // 5: description
                "\"BLURB\" TEXT,"  + // 6: blurb
                "\"COUNTRY\" TEXT,"  + // 7: country
                "\"REGION_ID\" INTEGER,"  + // 8: region_id
                "\"WINE_TYPE_ID\" INTEGER,"  + // 9: wine_type_id
                "\"BACKGROUND_IMAGE_ID\" TEXT,"  + // 10: background_image_id
                "\"ACIDITY\" INTEGER,"  + // 11: acidity
                "\"BODY\" INTEGER,"  + // 12: body
                "\"BODY_DESCRIPTION\" TEXT);"); // 13: body_description
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS avoids an error when the table was never created.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineStyle entity) {
        // Needed before the conditional binds: slots for null fields are skipped, and clearing
        // resets any value left from the previous entity to NULL.
        stmt.clearBindings();
        // The primitive id is bound unconditionally, so an id never set inserts a row with ID 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(3, seo_name);
        }
 
        String regional_name = entity.getRegional_name();
        if (regional_name != null) {
            stmt.bindString(4, regional_name);
        }
 
        String varietal_name = entity.getVarietal_name();
        if (varietal_name != null) {
            stmt.bindString(5, varietal_name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String blurb = entity.getBlurb();
        if (blurb != null) {
            stmt.bindString(7, blurb);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(9, region_id);
        }
 
        WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            // Only a non-null WineType reaches the converter; null leaves slot 10 as NULL.
            stmt.bindLong(10, wine_type_idConverter.convertToDatabaseValue(wine_type_id));
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(11, background_image_id);
        }
 
        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            // Integer fields are unboxed and bound as long.
            stmt.bindLong(12, acidity);
        }
 
        Integer body = entity.getBody();
        if (body != null) {
            stmt.bindLong(13, body);
        }
 
        String body_description = entity.getBody_description();
        if (body_description != null) {
            stmt.bindString(14, body_description);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WineStyle entity) {
        // Same binding as the DatabaseStatement overload, for a raw SQLiteStatement; slot numbers
        // must match it.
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
 
        String regional_name = entity.getRegional_name();
        if (regional_name != null) {
            stmt.bindString(4, regional_name);
        }
 
        String varietal_name = entity.getVarietal_name();
        if (varietal_name != null) {
            stmt.bindString(5, varietal_name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        String blurb = entity.getBlurb();
        if (blurb != null) {
            stmt.bindString(7, blurb);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(9, region_id);
        }
 
        WineType wine_type_id = entity.getWine_type_id();
        if (wine_type_id != null) {
            stmt.bindLong(10, wine_type_idConverter.convertToDatabaseValue(wine_type_id));
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(11, background_image_id);
        }
 
        Integer acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindLong(12, acidity);
        }
 
        Integer body = entity.getBody();
        if (body != null) {
            stmt.bindLong(13, body);
        }
 
        String body_description = entity.getBody_description();
        if (body_description != null) {
            stmt.bindString(14, body_description);
        }
    }

    @Override
    protected final void attachEntity(WineStyle entity) {
        super.attachEntity(entity);
        // Passes on the session stored at construction, which gives the entity its myDao and lets
        // its relation getters run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed because the ID column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public WineStyle readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor order, which equals the column order; offset shifts
        // every index when the row starts with other columns, e.g. offset 3 reads name from column
        // 4.
        WineStyle entity = new WineStyle( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // seo_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // regional_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // varietal_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // blurb
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // country
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // region_id
            cursor.isNull(offset + 9) ? null : wine_type_idConverter.convertToEntityProperty(cursor.getInt(offset + 9)), // wine_type_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // background_image_id
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // acidity
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // body
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // body_description
        );
        // Relation caches of the new entity start empty and load on first access.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineStyle entity, int offset) {
        // Refills an entity in place, e.g. on refresh; the cached to-many lists are left as they
        // were and need their reset methods to be queried again.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSeo_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRegional_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVarietal_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBlurb(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setRegion_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // The integer column is turned back into a WineType only when not NULL, so a missing type
        // stays null.
        entity.setWine_type_id(cursor.isNull(offset + 9) ? null : wine_type_idConverter.convertToEntityProperty(cursor.getInt(offset + 9)));
        entity.setBackground_image_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAcidity(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setBody(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setBody_description(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineStyle entity, long rowId) {
        // Stores the rowid returned by the insert; with INTEGER PRIMARY KEY it equals the bound
        // ID, e.g. 42 in gives 42 back.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineStyle entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineStyle entity) {
        // The primitive id is never null, so there is no unsaved state to report and this throws
        // UnsupportedOperationException for every entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this table.
        return true;
    }

}
