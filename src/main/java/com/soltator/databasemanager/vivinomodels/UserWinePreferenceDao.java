/*
 * Maps UserWinePreference objects to rows of USER_WINE_PREFERENCE for greenDAO's AbstractDao,
 * which calls the overrides here on insert, update, load and refresh. Each Properties ordinal is
 * also the column's cursor offset and, plus one, its bind index, so createTable, both bindValues
 * methods and both readEntity methods must list the columns in that same order. The three enum
 * columns go through EnumNameConverter instances and SOURCE through the enum's own name, so all
 * four are stored as text. Entities read or inserted through this DAO are handed the session,
 * which their delete, refresh and update calls need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.EnumNameConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_WINE_PREFERENCE".
*/
public class UserWinePreferenceDao extends AbstractDao<UserWinePreference, Long> {

    public static final String TABLENAME = "USER_WINE_PREFERENCE";

    /**
     * Properties of entity UserWinePreference.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property is (ordinal, Java type, field name, primary key flag, column name); the
         * enum properties are typed String because their columns hold text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property ObjectId = new Property(2, long.class, "objectId", false, "OBJECT_ID");
        public final static Property ObjectTypeId = new Property(3, String.class, "objectTypeId", false, "OBJECT_TYPE_ID");
        public final static Property TypeOf = new Property(4, String.class, "typeOf", false, "TYPE_OF");
        public final static Property WinePreferenceGroup = new Property(5, String.class, "winePreferenceGroup", false, "WINE_PREFERENCE_GROUP");
        public final static Property Ratio = new Property(6, Double.class, "ratio", false, "RATIO");
        public final static Property Source = new Property(7, String.class, "source", false, "SOURCE");
    }

    private final EnumNameConverter<ObjectTypeId> objectTypeIdConverter = new EnumNameConverter<>(ObjectTypeId.class);
    private final EnumNameConverter<TypeOf> typeOfConverter = new EnumNameConverter<>(TypeOf.class);
    private final EnumNameConverter<WinePreferenceGroup> winePreferenceGroupConverter = new EnumNameConverter<>(WinePreferenceGroup.class);
    /**
     * Stays null when the single-argument constructor is used, and attachEntity then gives
     * entities a null session, leaving their delete, refresh and update to throw DaoException.
     */
    private DaoSession daoSession;

    public UserWinePreferenceDao(DaoConfig config) {
        super(config);
    }
    
    public UserWinePreferenceDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on ID makes SQLite hand out ids that are not reused after deletes;
        // OBJECT_ID is the only column declared NOT NULL, matching its primitive long field.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_PREFERENCE\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"USER_ID\" INTEGER,"  + // 1: userId
                "\"OBJECT_ID\" INTEGER NOT NULL ,"  + // 2: objectId
                "\"OBJECT_TYPE_ID\" TEXT,"  + // 3: objectTypeId
                "\"TYPE_OF\" TEXT,"  + // 4: typeOf
                "\"WINE_PREFERENCE_GROUP\" TEXT,"  + // 5: winePreferenceGroup
                "\"RATIO\" REAL,"  + // the wine-type share that the taste profile reads
                "\"SOURCE\" TEXT);"); // what an inferred preference was learnt from
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_PREFERENCE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWinePreference entity) {
        // Statements are reused between entities, so clearing first makes every parameter skipped
        // below bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so on insert SQLite assigns the next rowid and
        // updateKeyAfterInsert copies it back.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        // objectId is a primitive and always bound; an entity whose objectId was never set is
        // stored with 0.
        stmt.bindLong(3, entity.getObjectId());
 
        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        if (objectTypeId != null) {
            stmt.bindString(4, objectTypeIdConverter.convertToDatabaseValue(objectTypeId));
        }
 
        TypeOf typeOf = entity.getTypeOf();
        if (typeOf != null) {
            stmt.bindString(5, typeOfConverter.convertToDatabaseValue(typeOf));
        }
 
        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        if (winePreferenceGroup != null) {
            stmt.bindString(6, winePreferenceGroupConverter.convertToDatabaseValue(winePreferenceGroup));
        }
        // ratio and source are read from the public fields since the entity has no accessors for
        // them; SOURCE is written with name(), and reading uses Source.valueOf, which throws
        // IllegalArgumentException on text that names no Source constant, such as a row stored
        // before a constant was renamed.
        if (entity.ratio != null) {
            stmt.bindDouble(7, entity.ratio);
        }
        if (entity.source != null) {
            stmt.bindString(8, entity.source.name());
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserWinePreference entity) {
        // Same bindings as the DatabaseStatement overload above, for Android's SQLiteStatement; a
        // column added or changed must be bound identically in both.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }
        stmt.bindLong(3, entity.getObjectId());
 
        ObjectTypeId objectTypeId = entity.getObjectTypeId();
        if (objectTypeId != null) {
            stmt.bindString(4, objectTypeIdConverter.convertToDatabaseValue(objectTypeId));
        }
 
        TypeOf typeOf = entity.getTypeOf();
        if (typeOf != null) {
            stmt.bindString(5, typeOfConverter.convertToDatabaseValue(typeOf));
        }
 
        WinePreferenceGroup winePreferenceGroup = entity.getWinePreferenceGroup();
        if (winePreferenceGroup != null) {
            stmt.bindString(6, winePreferenceGroupConverter.convertToDatabaseValue(winePreferenceGroup));
        }
        if (entity.ratio != null) {
            stmt.bindDouble(7, entity.ratio);
        }
        if (entity.source != null) {
            stmt.bindString(8, entity.source.name());
        }
    }

    @Override
    protected final void attachEntity(UserWinePreference entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session so its delete, refresh and update can reach the DAO;
        // greenDAO attaches entities it reads or inserts.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, so the key sits at offset
        // + 0; a NULL key reads as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserWinePreference readEntity(Cursor cursor, int offset) {
        // The full constructor takes only the first six columns, so ratio and source are filled in
        // after it; a NULL in any nullable column gives null, while OBJECT_ID goes straight into
        // the primitive.
        UserWinePreference entity = new UserWinePreference( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // objectId
            cursor.isNull(offset + 3) ? null : objectTypeIdConverter.convertToEntityProperty(cursor.getString(offset + 3)), // objectTypeId
            cursor.isNull(offset + 4) ? null : typeOfConverter.convertToEntityProperty(cursor.getString(offset + 4)), // typeOf
            cursor.isNull(offset + 5) ? null : winePreferenceGroupConverter.convertToEntityProperty(cursor.getString(offset + 5)) // winePreferenceGroup
        );
        entity.ratio = cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6);
        entity.source = cursor.isNull(offset + 7) ? null : Source.valueOf(cursor.getString(offset + 7));
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserWinePreference entity, int offset) {
        // Overwrites every field of an existing instance, as refresh needs, so a NULL column
        // clears the field rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setObjectId(cursor.getLong(offset + 2));
        entity.setObjectTypeId(cursor.isNull(offset + 3) ? null : objectTypeIdConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setTypeOf(cursor.isNull(offset + 4) ? null : typeOfConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setWinePreferenceGroup(cursor.isNull(offset + 5) ? null : winePreferenceGroupConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.ratio = cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6);
        entity.source = cursor.isNull(offset + 7) ? null : Source.valueOf(cursor.getString(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserWinePreference entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity, so a later update or delete addresses
        // the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserWinePreference entity) {
        // Null both for a null entity and for one not yet inserted (id still null).
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserWinePreference entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
