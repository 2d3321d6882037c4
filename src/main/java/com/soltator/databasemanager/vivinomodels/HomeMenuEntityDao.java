/*
 * Maps HomeMenuEntity objects to rows of a seven-column SQLite table, on greenDAO's AbstractDao.
 * Each write binds the entity's fields to statement parameters 1 to 7 and leaves NULL for null
 * references. Booleans become 1 or 0, and segmentsConverter turns the segments list into one text
 * value. Reading reverses this from a cursor starting at a given offset: nonzero integers become
 * true, and non-null text is converted back into a list. Inserted rows get their generated id
 * written back, and attached entities receive the DaoSession that their sub-menu lookup and their
 * own delete, refresh and update calls rely on.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.StringListConverter2;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOME_MENU_ENTITY".
*/
public class HomeMenuEntityDao extends AbstractDao<HomeMenuEntity, Long> {

    public static final String TABLENAME = "HOME_MENU_ENTITY";

    /**
     * Properties of entity HomeMenuEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        /**
         * Nullable Long; HomeMenuEntity.getSubMenu filters on this property, matching it against
         * its own id.
         */
        public final static Property ParentId = new Property(2, Long.class, "parentId", false, "PARENT_ID");
        public final static Property ArticleSlug = new Property(3, String.class, "articleSlug", false, "ARTICLE_SLUG");
        public final static Property NewBadge = new Property(4, boolean.class, "newBadge", false, "NEW_BADGE");
        public final static Property ComingSoon = new Property(5, boolean.class, "comingSoon", false, "COMING_SOON");
        /**
         * Declared as String because the column holds the converter's text form, not the
         * List<String> the entity exposes.
         */
        public final static Property Segments = new Property(6, String.class, "segments", false, "SEGMENTS");
    }

    /**
     * One converter instance per DAO, shared by every bind and read of the segments column.
     */
    private final StringListConverter2 segmentsConverter = new StringListConverter2();
    private DaoSession daoSession;

    public HomeMenuEntityDao(DaoConfig config) {
        super(config);
    }
    
    public HomeMenuEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only NEW_BADGE and COMING_SOON are NOT NULL, so besides the id they are the only columns
        // bound without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"HOME_MENU_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"KEY\" TEXT,"  + // 1: key
                "\"PARENT_ID\" INTEGER,"  + // 2: parentId
                "\"ARTICLE_SLUG\" TEXT,"  + // 3: articleSlug
                "\"NEW_BADGE\" INTEGER NOT NULL ,"  + // 4: newBadge
                "\"COMING_SOON\" INTEGER NOT NULL ,"  + // 5: comingSoon
                "\"SEGMENTS\" TEXT);"); // 6: segments
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOME_MENU_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HomeMenuEntity entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        // Each nullable field is bound only when present; after clearBindings an unbound parameter
        // inserts NULL.
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
 
        String articleSlug = entity.getArticleSlug();
        if (articleSlug != null) {
            stmt.bindString(4, articleSlug);
        }
        // Stored as 1 or 0; readEntity treats any nonzero value as true.
        stmt.bindLong(5, entity.getNewBadge() ? 1L: 0L);
        stmt.bindLong(6, entity.getComingSoon() ? 1L: 0L);
 
        List<String> segments = entity.getSegments();
        // A null list is stored as NULL and never passed to the converter, and a NULL column is
        // read back as null without calling it.
        if (segments != null) {
            stmt.bindString(7, segmentsConverter.convertToDatabaseValue(segments));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HomeMenuEntity entity) {
        // Same bindings as the DatabaseStatement variant, for the platform SQLiteStatement; keep
        // both in step when columns change.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
 
        Long parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(3, parentId);
        }
 
        String articleSlug = entity.getArticleSlug();
        if (articleSlug != null) {
            stmt.bindString(4, articleSlug);
        }
        stmt.bindLong(5, entity.getNewBadge() ? 1L: 0L);
        stmt.bindLong(6, entity.getComingSoon() ? 1L: 0L);
 
        List<String> segments = entity.getSegments();
        if (segments != null) {
            stmt.bindString(7, segmentsConverter.convertToDatabaseValue(segments));
        }
    }

    @Override
    protected final void attachEntity(HomeMenuEntity entity) {
        super.attachEntity(entity);
        // Gives the entity the session, so getSubMenu can query this DAO and the entity's myDao is
        // set.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HomeMenuEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order; for example, a row with NEW_BADGE 1 and COMING_SOON 0
        // yields newBadge true and comingSoon false.
        HomeMenuEntity entity = new HomeMenuEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // parentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // articleSlug
            cursor.getShort(offset + 4) != 0, // newBadge
            cursor.getShort(offset + 5) != 0, // comingSoon
            cursor.isNull(offset + 6) ? null : segmentsConverter.convertToEntityProperty(cursor.getString(offset + 6)) // segments
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HomeMenuEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setArticleSlug(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNewBadge(cursor.getShort(offset + 4) != 0);
        entity.setComingSoon(cursor.getShort(offset + 5) != 0);
        // Fills an existing entity in place, with the same null checks and conversions as the
        // constructor path above.
        entity.setSegments(cursor.isNull(offset + 6) ? null : segmentsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HomeMenuEntity entity, long rowId) {
        // Stores the row id SQLite generated, so the entity can be updated or deleted by it later.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HomeMenuEntity entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HomeMenuEntity entity) {
        // A null id means the entity has no row key yet; a null entity is not accepted here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
