/*
 * Maps User objects to the fourteen-column USER table for greenDAO, keyed by an explicit ID. Plain
 * strings and numbers are stored directly and booleans as 1 or 0, while address, visibility and
 * ranking pass through converters and are stored as TEXT. bindValues writes by 1-based parameter
 * index and readEntity reads by 0-based cursor offset, so the Properties ordinals, the CREATE
 * TABLE column order, both bindValues overloads and both readEntity methods must change together.
 * After an insert the row id is copied into the entity, and attachEntity hands it the session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.databaseconverters.EnumNameConverter;
import com.soltator.databasemanager.databaseconverters.GsonPropertyConverter;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.othermodels.UserRanking;
import com.soltator.databasemanager.othermodels.UserVisibility;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ID has no AUTOINCREMENT, so a given user id is stored as is; the Property ordinals here
         * are the cursor offsets readEntity uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Seo_name = new Property(1, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Alias = new Property(2, String.class, "alias", false, "ALIAS");
        /**
         * Is_featured and Is_premium are primitive booleans backed by NOT NULL INTEGER columns,
         * while every other data column may be NULL.
         */
        public final static Property Is_featured = new Property(3, boolean.class, "is_featured", false, "IS_FEATURED");
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Bio = new Property(5, String.class, "bio", false, "BIO");
        public final static Property Website = new Property(6, String.class, "website", false, "WEBSITE");
        /**
         * Address, Visibility and Ranking are declared String because their columns hold converted
         * text, not the objects themselves.
         */
        public final static Property Address = new Property(7, String.class, "address", false, "ADDRESS");
        /**
         * Declared Integer rather than int, so a NULL in the column maps to null in the entity.
         */
        public final static Property Purchase_order_count = new Property(8, Integer.class, "purchase_order_count", false, "PURCHASE_ORDER_COUNT");
        public final static Property Visibility = new Property(9, String.class, "visibility", false, "VISIBILITY");
        public final static Property Ranking = new Property(10, String.class, "ranking", false, "RANKING");
        public final static Property Background_image_id = new Property(11, String.class, "background_image_id", false, "BACKGROUND_IMAGE_ID");
        public final static Property Language = new Property(12, String.class, "language", false, "LANGUAGE");
        public final static Property Is_premium = new Property(13, boolean.class, "is_premium", false, "IS_PREMIUM");
    }

    /**
     * The anonymous TypeToken subclass captures the full Address type at runtime, and that type is
     * passed to the converter; one instance serves all binds and reads.
     */
    private final GsonPropertyConverter<Address> addressConverter = new GsonPropertyConverter<>(new TypeToken<Address>() {}.getType());
    /**
     * Converts between UserVisibility and its text form in the VISIBILITY column.
     */
    private final EnumNameConverter<UserVisibility> visibilityConverter = new EnumNameConverter<>(UserVisibility.class);
    private final GsonPropertyConverter<UserRanking> rankingConverter = new GsonPropertyConverter<>(new TypeToken<UserRanking>() {}.getType());
    /**
     * Null when the one-argument constructor is used; attachEntity then passes null to the entity.
     */
    private DaoSession daoSession;

    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing USER table is left as it is, including any older
        // column layout.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column at position n in this list is bind index n + 1 and cursor offset n, e.g. BIO
        // is offset 5 and bind index 6.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ,"  + // 0: id
                "\"SEO_NAME\" TEXT,"  + // 1: seo_name
                "\"ALIAS\" TEXT,"  + // 2: alias
                "\"IS_FEATURED\" INTEGER NOT NULL ,"  + // 3: is_featured
                "\"IMAGE_ID\" TEXT,"  + // 4: image_id
                "\"BIO\" TEXT,"  + // 5: bio
                "\"WEBSITE\" TEXT,"  + // 6: website
                "\"ADDRESS\" TEXT,"  + // 7: address
                "\"PURCHASE_ORDER_COUNT\" INTEGER,"  + // 8: purchase_order_count
                "\"VISIBILITY\" TEXT,"  + // 9: visibility
                "\"RANKING\" TEXT,"  + // 10: ranking
                "\"BACKGROUND_IMAGE_ID\" TEXT,"  + // 11: background_image_id
                "\"LANGUAGE\" TEXT,"  + // 12: language
                "\"IS_PREMIUM\" INTEGER NOT NULL );"); // 13: is_premium
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement is reused between entities; clearing it makes every skipped null field
        // bind as NULL instead of the last user's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Each nullable text field is bound only when non-null, e.g. a user with no seo_name
        // leaves parameter 2 NULL.
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
        // Written unconditionally, true as 1 and false as 0, since the column is NOT NULL.
        stmt.bindLong(4, entity.getIs_featured() ? 1L: 0L);
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(6, bio);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(7, website);
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            // A non-null address is turned into text by addressConverter; a null address leaves
            // the column NULL.
            stmt.bindString(8, addressConverter.convertToDatabaseValue(address));
        }
 
        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            // The Integer is unboxed and widened to long for binding.
            stmt.bindLong(9, purchase_order_count);
        }
 
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            // Visibility and ranking follow the same rule: converted when present, NULL otherwise.
            stmt.bindString(10, visibilityConverter.convertToDatabaseValue(visibility));
        }
 
        UserRanking ranking = entity.getRanking();
        if (ranking != null) {
            stmt.bindString(11, rankingConverter.convertToDatabaseValue(ranking));
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(12, background_image_id);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(13, language);
        }
        // Last parameter, index 14, matching the fourteenth column IS_PREMIUM.
        stmt.bindLong(14, entity.getIs_premium() ? 1L: 0L);
    }

    /**
     * Same bindings as the DatabaseStatement overload, for the raw Android statement; a change to
     * one must be copied to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(3, alias);
        }
        stmt.bindLong(4, entity.getIs_featured() ? 1L: 0L);
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        String bio = entity.getBio();
        if (bio != null) {
            stmt.bindString(6, bio);
        }
 
        String website = entity.getWebsite();
        if (website != null) {
            stmt.bindString(7, website);
        }
 
        Address address = entity.getAddress();
        if (address != null) {
            stmt.bindString(8, addressConverter.convertToDatabaseValue(address));
        }
 
        Integer purchase_order_count = entity.getPurchase_order_count();
        if (purchase_order_count != null) {
            stmt.bindLong(9, purchase_order_count);
        }
 
        UserVisibility visibility = entity.getVisibility();
        if (visibility != null) {
            stmt.bindString(10, visibilityConverter.convertToDatabaseValue(visibility));
        }
 
        UserRanking ranking = entity.getRanking();
        if (ranking != null) {
            stmt.bindString(11, rankingConverter.convertToDatabaseValue(ranking));
        }
 
        String background_image_id = entity.getBackground_image_id();
        if (background_image_id != null) {
            stmt.bindString(12, background_image_id);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(13, language);
        }
        stmt.bindLong(14, entity.getIs_premium() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(User entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key at the given offset, null when the ID column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Arguments are positional, so their order must match the User constructor's parameters as
        // well as the column offsets; a nonzero flag reads as true.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seo_name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // alias
            cursor.getShort(offset + 3) != 0, // is_featured
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bio
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // website
            cursor.isNull(offset + 7) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 7)), // address
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // purchase_order_count
            cursor.isNull(offset + 9) ? null : visibilityConverter.convertToEntityProperty(cursor.getString(offset + 9)), // visibility
            cursor.isNull(offset + 10) ? null : rankingConverter.convertToEntityProperty(cursor.getString(offset + 10)), // ranking
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // background_image_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // language
            cursor.getShort(offset + 13) != 0 // is_premium
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing User in place, using the same offsets and converters as the
        // constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSeo_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAlias(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIs_featured(cursor.getShort(offset + 3) != 0);
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBio(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWebsite(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAddress(cursor.isNull(offset + 7) ? null : addressConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        // getInt is called only when the column is not NULL, so a NULL count stays null.
        entity.setPurchase_order_count(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setVisibility(cursor.isNull(offset + 9) ? null : visibilityConverter.convertToEntityProperty(cursor.getString(offset + 9)));
        entity.setRanking(cursor.isNull(offset + 10) ? null : rankingConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        entity.setBackground_image_id(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLanguage(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setIs_premium(cursor.getShort(offset + 13) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Copies the row id back; with ID an INTEGER PRIMARY KEY this is the stored id, either
        // given or assigned by SQLite when id was null.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Expects a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
