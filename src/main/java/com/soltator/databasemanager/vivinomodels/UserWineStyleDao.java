/*
 * Maps UserWineStyle objects to rows of USER_WINE_STYLE for greenDAO's AbstractDao, with each
 * Properties ordinal serving as the column's cursor offset and, plus one, its bind index. Entities
 * read or inserted are given the DAO session, which their relation getters need to load the style,
 * level and two rankings by the stored ids. loadDeep and loadAllDeepFromCursor read entities the
 * usual way and then call each relation getter once, so the related objects are already cached
 * when callers use them.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER_WINE_STYLE".
*/
public class UserWineStyleDao extends AbstractDao<UserWineStyle, Long> {

    public static final String TABLENAME = "USER_WINE_STYLE";

    /**
     * Properties of entity UserWineStyle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Local_id is the only primary key property (fourth argument true); the ordinals must
         * match the column order in createTable and in the bind and read methods.
         */
        public final static Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Style_id = new Property(2, long.class, "style_id", false, "STYLE_ID");
        public final static Property Level_id = new Property(3, Long.class, "level_id", false, "LEVEL_ID");
        public final static Property Ratings_count = new Property(4, int.class, "ratings_count", false, "RATINGS_COUNT");
        public final static Property Ratings_average = new Property(5, float.class, "ratings_average", false, "RATINGS_AVERAGE");
        public final static Property Ranking_country_id = new Property(6, Long.class, "ranking_country_id", false, "RANKING_COUNTRY_ID");
        public final static Property Ranking_friends_id = new Property(7, Long.class, "ranking_friends_id", false, "RANKING_FRIENDS_ID");
    }

    /**
     * Null when the single-argument constructor is used, in which case attached entities get no
     * session and their relation getters throw DaoException.
     */
    private DaoSession daoSession;

    public UserWineStyleDao(DaoConfig config) {
        super(config);
    }
    
    public UserWineStyleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // LOCAL_ID is a plain INTEGER PRIMARY KEY, so SQLite picks rowids itself and may reuse the
        // highest one after that row is deleted; no foreign key constraints are declared for the
        // id columns.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_WINE_STYLE\" (" + //
                "\"LOCAL_ID\" INTEGER PRIMARY KEY ,"  + // 0: local_id
                "\"USER_ID\" INTEGER,"  + // 1: user_id
                "\"STYLE_ID\" INTEGER NOT NULL ,"  + // 2: style_id
                "\"LEVEL_ID\" INTEGER,"  + // 3: level_id
                "\"RATINGS_COUNT\" INTEGER NOT NULL ,"  + // 4: ratings_count
                "\"RATINGS_AVERAGE\" REAL NOT NULL ,"  + // 5: ratings_average
                "\"RANKING_COUNTRY_ID\" INTEGER,"  + // 6: ranking_country_id
                "\"RANKING_FRIENDS_ID\" INTEGER);"); // 7: ranking_friends_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_WINE_STYLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserWineStyle entity) {
        // Clearing first makes each nullable id skipped below bind as NULL instead of a value left
        // from the previous entity.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
        stmt.bindLong(3, entity.getStyle_id());
 
        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(4, level_id);
        }
        // style_id, ratings_count and ratings_average are primitives and always bound; the float
        // average is widened to double, which keeps its value exactly.
        stmt.bindLong(5, entity.getRatings_count());
        stmt.bindDouble(6, entity.getRatings_average());
 
        Long ranking_country_id = entity.getRanking_country_id();
        if (ranking_country_id != null) {
            stmt.bindLong(7, ranking_country_id);
        }
 
        Long ranking_friends_id = entity.getRanking_friends_id();
        if (ranking_friends_id != null) {
            stmt.bindLong(8, ranking_friends_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserWineStyle entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement; both must change
        // together.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
        stmt.bindLong(3, entity.getStyle_id());
 
        Long level_id = entity.getLevel_id();
        if (level_id != null) {
            stmt.bindLong(4, level_id);
        }
        stmt.bindLong(5, entity.getRatings_count());
        stmt.bindDouble(6, entity.getRatings_average());
 
        Long ranking_country_id = entity.getRanking_country_id();
        if (ranking_country_id != null) {
            stmt.bindLong(7, ranking_country_id);
        }
 
        Long ranking_friends_id = entity.getRanking_friends_id();
        if (ranking_friends_id != null) {
            stmt.bindLong(8, ranking_friends_id);
        }
    }

    @Override
    protected final void attachEntity(UserWineStyle entity) {
        super.attachEntity(entity);
        // Gives the entity the session its relation getters and active methods use.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UserWineStyle readEntity(Cursor cursor, int offset) {
        // Reads columns in Properties order starting at offset; NULLs in nullable columns become
        // null, and RATINGS_AVERAGE is read back as a float.
        UserWineStyle entity = new UserWineStyle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.getLong(offset + 2), // style_id
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // level_id
            cursor.getInt(offset + 4), // ratings_count
            cursor.getFloat(offset + 5), // ratings_average
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // ranking_country_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // ranking_friends_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UserWineStyle entity, int offset) {
        // Overwrites every field in place, as refresh needs; the cached relation objects are not
        // touched here, and their getters compare the new ids with the cached keys on next access.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setStyle_id(cursor.getLong(offset + 2));
        entity.setLevel_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setRatings_count(cursor.getInt(offset + 4));
        entity.setRatings_average(cursor.getFloat(offset + 5));
        entity.setRanking_country_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setRanking_friends_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UserWineStyle entity, long rowId) {
        // Stores the rowid SQLite assigned as local_id so later updates and deletes find the row.
        entity.setLocal_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UserWineStyle entity) {
        // Null for a null entity or an entity not yet inserted.
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserWineStyle entity) {
        return entity.getLocal_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Loads the entity and resolves its to-one relations; null when there is no such row. */
    public UserWineStyle loadDeep(Long key) {
        // load attaches the entity to the session, which resolveToOne needs; without it the
        // getters would throw.
        UserWineStyle entity = load(key);
        if (entity != null) {
            resolveToOne(entity);
        }
        return entity;
    }

    /** Reads every row of the cursor (from its first row on) with the to-one relations resolved. */
    public List<UserWineStyle> loadAllDeepFromCursor(Cursor cursor) {
        // Each entity triggers up to four further loads in resolveToOne, so a cursor of n rows can
        // cost 4n lookups, for example up to 200 for 50 rows.
        List<UserWineStyle> entities = loadAllFromCursor(cursor);
        for (UserWineStyle entity : entities) {
            resolveToOne(entity);
        }
        return entities;
    }

    private void resolveToOne(UserWineStyle entity) {
        // Each getter is called only for its caching side effect and its return value is
        // discarded; a null id gives a null relation.
        entity.getWineStyle();
        entity.getWineStyleLevel();
        entity.getCountryRanking();
        entity.getFriendsRanking();
    }

}
