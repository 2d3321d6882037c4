/*
 * Maps Activity objects to and from the ACTIVITY table for greenDAO. Writes go through bindValues,
 * which turns each non-null field into a 1-based statement parameter. Along the way it converts
 * the two enums and the context to text and the date to epoch milliseconds. Reads go through
 * readEntity, which reverses this from cursor columns starting at a given offset. For each column,
 * its position in createTable, its Property ordinal, its bind index minus one and its cursor
 * offset must agree. attachEntity hands the session to each entity; loadDeep and
 * loadAllDeepFromCursor then use it to fill the three to-one relations.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.EnumNameConverter;
import com.soltator.databasemanager.othermodels.ActivityObjectType;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.jsonModels.ActivityItemContext;

import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ACTIVITY".
*/
public class ActivityDao extends AbstractDao<Activity, Long> {

    public static final String TABLENAME = "ACTIVITY";

    /**
     * Properties of entity Activity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name. The ordinal is the column's position in createTable and its offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Subject_id = new Property(1, Long.class, "subject_id", false, "SUBJECT_ID");
        /**
         * Declared as String because the VERB column holds the converted text, not the enum;
         * OBJECT_TYPE and CONTEXT work the same way.
         */
        public final static Property Verb = new Property(2, String.class, "verb", false, "VERB");
        public final static Property Object_id = new Property(3, Long.class, "object_id", false, "OBJECT_ID");
        public final static Property Object_type = new Property(4, String.class, "object_type", false, "OBJECT_TYPE");
        public final static Property Created_at = new Property(5, java.util.Date.class, "created_at", false, "CREATED_AT");
        public final static Property Context = new Property(6, ActivityItemContext.class, "context", false, "CONTEXT");
    }

    /**
     * One converter per converted column, reused for every row in both directions.
     */
    private final EnumNameConverter<ActivityVerb> verbConverter = new EnumNameConverter<>(ActivityVerb.class);
    private final EnumNameConverter<ActivityObjectType> object_typeConverter = new EnumNameConverter<>(ActivityObjectType.class);
    private final ActivityItemContext.Converter contextConverter = new ActivityItemContext.Converter();
    /**
     * Stays null when the DAO is built with the single-argument constructor. attachEntity then
     * passes null, and the entities stay detached.
     */
    private DaoSession daoSession;

    public ActivityDao(DaoConfig config) {
        super(config);
    }
    
    public ActivityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Worked example: createTable(db, true) runs CREATE TABLE IF NOT EXISTS "ACTIVITY" (...).
        // ID is INTEGER PRIMARY KEY, so in SQLite it aliases the rowid, and a NULL id on insert
        // gets a fresh value.
        db.execSQL("CREATE TABLE " + constraint + "\"ACTIVITY\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ,"  + // 0: id
                "\"SUBJECT_ID\" INTEGER,"  + // 1: subject_id
                "\"VERB\" TEXT,"  + // 2: verb
                "\"OBJECT_ID\" INTEGER,"  + // 3: object_id
                "\"OBJECT_TYPE\" TEXT,"  + // 4: object_type
                "\"CREATED_AT\" INTEGER,"  + // 5: created_at
                "\"CONTEXT\" TEXT);"); // 6: context
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite fails on a missing table; with true it does nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ACTIVITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Activity entity) {
        // Statements are reused between rows. Clearing first makes every parameter skipped below
        // bind as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index 1 is ID; each index is the Property ordinal plus one.
            stmt.bindLong(1, id);
        }
 
        Long subject_id = entity.getSubject_id();
        if (subject_id != null) {
            stmt.bindLong(2, subject_id);
        }
 
        ActivityVerb verb = entity.getVerb();
        if (verb != null) {
            stmt.bindString(3, verbConverter.convertToDatabaseValue(verb));
        }
 
        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(4, object_id);
        }
 
        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(5, object_typeConverter.convertToDatabaseValue(object_type));
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            // Stored as milliseconds since the epoch; for example, a Date 1000 ms after the epoch
            // binds 1000.
            stmt.bindLong(6, created_at.getTime());
        }
 
        ActivityItemContext context = entity.getContext();
        if (context != null) {
            // The context is saved as the text produced by ActivityItemContext.Converter.
            stmt.bindString(7, contextConverter.convertToDatabaseValue(context));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Activity entity) {
        // Same binding for Android's SQLiteStatement. The two overloads must stay identical
        // whenever a column changes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long subject_id = entity.getSubject_id();
        if (subject_id != null) {
            stmt.bindLong(2, subject_id);
        }
 
        ActivityVerb verb = entity.getVerb();
        if (verb != null) {
            stmt.bindString(3, verbConverter.convertToDatabaseValue(verb));
        }
 
        Long object_id = entity.getObject_id();
        if (object_id != null) {
            stmt.bindLong(4, object_id);
        }
 
        ActivityObjectType object_type = entity.getObject_type();
        if (object_type != null) {
            stmt.bindString(5, object_typeConverter.convertToDatabaseValue(object_type));
        }
 
        Date created_at = entity.getCreated_at();
        if (created_at != null) {
            stmt.bindLong(6, created_at.getTime());
        }
 
        ActivityItemContext context = entity.getContext();
        if (context != null) {
            stmt.bindString(7, contextConverter.convertToDatabaseValue(context));
        }
    }

    @Override
    protected final void attachEntity(Activity entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session, so its relation getters and delete, refresh and
        // update can run.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is nullable, so a NULL ID reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Activity readEntity(Cursor cursor, int offset) {
        // offset lets the same code read an Activity from columns that start partway into a wider
        // row; offset 0 reads a plain ACTIVITY row. Each NULL column becomes a null field.
        Activity entity = new Activity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // subject_id
            cursor.isNull(offset + 2) ? null : verbConverter.convertToEntityProperty(cursor.getString(offset + 2)), // verb
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // object_id
            cursor.isNull(offset + 4) ? null : object_typeConverter.convertToEntityProperty(cursor.getString(offset + 4)), // object_type
            cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)), // created_at
            cursor.isNull(offset + 6) ? null : contextConverter.convertToEntityProperty(cursor.getString(offset + 6)) // context
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Activity entity, int offset) {
        // Fills an existing instance in place. Its relation caches and session are not touched.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSubject_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVerb(cursor.isNull(offset + 2) ? null : verbConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setObject_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setObject_type(cursor.isNull(offset + 4) ? null : object_typeConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setCreated_at(cursor.isNull(offset + 5) ? null : new java.util.Date(cursor.getLong(offset + 5)));
        entity.setContext(cursor.isNull(offset + 6) ? null : contextConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Activity entity, long rowId) {
        // SQLite's row id of the new row is the ID here, since ID aliases the rowid. Copying it
        // back gives the entity its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Activity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Activity entity) {
        // An Activity whose id is still null has no key yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Loads the entity and resolves its to-one relations; null when there is no such row. */
    public Activity loadDeep(Long key) {
        // load returns null when no row has this key. Relations are resolved only for a found
        // entity.
        Activity entity = load(key);
        if (entity != null) {
            resolveToOne(entity);
        }
        return entity;
    }

    /** Reads every row of the cursor (from its first row on) with the to-one relations resolved. */
    public List<Activity> loadAllDeepFromCursor(Cursor cursor) {
        // resolveToOne needs every entity here to have a session; otherwise its first relation
        // getter throws DaoException.
        List<Activity> entities = loadAllFromCursor(cursor);
        for (Activity entity : entities) {
            resolveToOne(entity);
        }
        return entities;
    }

    /**
     * Calls each getter only for its caching side effect: statistics and user context by the
     * activity id, and the subject by subject_id. That is up to three extra loads per entity, so a
     * list of n activities costs up to 3n.
     */
    private void resolveToOne(Activity entity) {
        entity.getActivityStatistics();
        entity.getUserContext();
        entity.getSubject();
    }

}
