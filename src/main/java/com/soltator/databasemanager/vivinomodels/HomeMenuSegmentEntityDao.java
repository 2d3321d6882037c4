/*
 * Maps HomeMenuSegmentEntity objects to rows of the HOME_MENU_SEGMENT_ENTITY table for greenDAO.
 * createTable and dropTable manage the schema, bindValues copies an entity into an insert or
 * update statement, and the readEntity overloads build or refresh an entity from a cursor. The
 * list of other segments is kept in one TEXT column as JSON. It is written with
 * JsonPropertyConverter and read back through the StringListConverter2 field. One column order is
 * shared by the schema, the Properties indexes, the 1-based bind positions and the 0-based cursor
 * offsets, so a new column must go in the same place in all four.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.fragment.app.i_2;

import com.soltator.databasemanager.databaseconverters.JsonPropertyConverter;
import com.soltator.databasemanager.databaseconverters.StringListConverter2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

import org.greenrobot.greendao.Property;

public class HomeMenuSegmentEntityDao extends org.greenrobot.greendao.AbstractDao<HomeMenuSegmentEntity, Long> {

    public static final String TABLENAME = "HOME_MENU_SEGMENT_ENTITY";

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then hands null to every entity.
     */
    private DaoSession daoSession;

    public HomeMenuSegmentEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HomeMenuSegmentEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Used only when reading, to turn the USER_OTHER_SEGMENTS JSON text back into a list. Writing
     * goes through the static JsonPropertyConverter.toJson instead.
     */
    private final StringListConverter2 userOtherSegmentsConverter = new StringListConverter2();

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        SqlExecutor.executeSql("CREATE TABLE ",  constraint,
                "\"HOME_MENU_SEGMENT_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_SEGMENT\" TEXT," + // 1: userSegment
                "\"USER_OTHER_SEGMENTS\" TEXT);", db); // 2: userOtherSegments
    }

    public static void dropTable(Database db, boolean ifExists) {
        i_2.b(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"HOME_MENU_SEGMENT_ENTITY\"", db);
    }

    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserSegment = new Property(1, String.class, "userSegment", false, "USER_SEGMENT");
        public static final Property UserOtherSegments = new Property(2, String.class, "userOtherSegments", false, "USER_OTHER_SEGMENTS");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void attachEntity(HomeMenuSegmentEntity entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long getKey(HomeMenuSegmentEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeMenuSegmentEntity entity) {
        return entity.getId() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, HomeMenuSegmentEntity entity) {
        // The clear is needed because the statement is reused. A null field below is skipped
        // rather than bound, so without the clear it would carry the previous entity's value
        // instead of NULL.
        stmt.clearBindings();
 
        // Bind positions are 1-based and follow the CREATE TABLE order: id goes to 1, userSegment
        // to 2 and the JSON list to 3.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userSegment = entity.getUserSegment();
        if (userSegment != null) {
            stmt.bindString(2, userSegment);
        }
 
        List<String> userOtherSegments = entity.getUserOtherSegments();
        // Only a null list leaves the column NULL. An empty list passes this check and is still
        // written as JSON text.
        if (userOtherSegments != null) {
            stmt.bindString(3, JsonPropertyConverter.toJson(userOtherSegments));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, HomeMenuSegmentEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String userSegment = entity.getUserSegment();
        if (userSegment != null) {
            stmt.bindString(2, userSegment);
        }
 
        List<String> userOtherSegments = entity.getUserOtherSegments();
        if (userOtherSegments != null) {
            stmt.bindString(3, JsonPropertyConverter.toJson(userOtherSegments));
        }
    }

    @Override
    public final Long updateKeyAfterInsert(HomeMenuSegmentEntity entity, long rowId) {
        // Copies the row id that SQLite generated into the entity. After an insert with a null id
        // that gets row 42, getId returns 42 and hasKey becomes true.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public HomeMenuSegmentEntity readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: id at offset, userSegment at
        // offset+1, the JSON list at offset+2. A NULL column gives a null field rather than 0 or
        // an empty list.
        HomeMenuSegmentEntity entity = new HomeMenuSegmentEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userSegment
            cursor.isNull(offset + 2) ? null : userOtherSegmentsConverter.fromJson(cursor.getString(offset + 2)) // userOtherSegments
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeMenuSegmentEntity entity, int offset) {
        // Overwrites every field of an existing instance, the id included, using the same column
        // mapping as the constructor overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserSegment(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserOtherSegments(cursor.isNull(offset + 2) ? null : userOtherSegmentsConverter.fromJson(cursor.getString(offset + 2)));
     }
    
}
