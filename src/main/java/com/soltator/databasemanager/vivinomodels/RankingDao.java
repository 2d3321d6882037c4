/*
 * Maps Ranking objects to rows of the RANKING table and back for greenDAO. Properties fixes each
 * field's column position, and createTable, both bindValues overloads (1-based parameters) and
 * both readEntity overloads (cursor columns from a caller-given offset) follow that same order.
 * The nested TypeStats value is kept in one TEXT column through a Gson converter. The rowid of an
 * insert is written back as the id, and attachEntity hands the session to entities the base class
 * attaches.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.databaseconverters.GsonPropertyConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "RANKING".
*/
public class RankingDao extends AbstractDao<Ranking, Long> {

    public static final String TABLENAME = "RANKING";

    /**
     * Properties of entity Ranking.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position. readKey and readEntity read the column at
         * offset plus this number, and bindValues binds it at this number plus one, so reordering
         * these entries means changing all of them together.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property User_id = new Property(1, Long.class, "user_id", false, "USER_ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        /**
         * Both ranks are primitive ints, so they are bound on every write and their columns are
         * NOT NULL; a rank that was never set is stored as 0.
         */
        public final static Property Current_rank = new Property(3, int.class, "current_rank", false, "CURRENT_RANK");
        public final static Property Previous_rank = new Property(4, int.class, "previous_rank", false, "PREVIOUS_RANK");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        public final static Property Type_stats = new Property(6, String.class, "type_stats", false, "TYPE_STATS");
    }

    /**
     * Used by both bindValues and both readEntity overloads. The TypeToken keeps the full
     * TypeStats type, so the stored JSON text can be turned back into that class.
     */
    private final GsonPropertyConverter<Ranking.TypeStats> type_statsConverter = new GsonPropertyConverter<>(new TypeToken<Ranking.TypeStats>() {}.getType());
    private DaoSession daoSession;

    public RankingDao(DaoConfig config) {
        super(config);
    }
    
    public RankingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RANKING\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"USER_ID\" INTEGER,"  + // 1: user_id
                "\"TYPE\" TEXT,"  + // 2: type
                "\"CURRENT_RANK\" INTEGER NOT NULL ,"  + // 3: current_rank
                "\"PREVIOUS_RANK\" INTEGER NOT NULL ,"  + // 4: previous_rank
                "\"DESCRIPTION\" TEXT,"  + // 5: description
                "\"TYPE_STATS\" TEXT);"); // 6: type_stats
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RANKING\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Ranking entity) {
        // Clearing first matters because a statement can be reused. A field that is null now must
        // not keep the previous entity's value, and a parameter left unbound after clearing is
        // written as SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so on insert the AUTOINCREMENT column picks the
            // next key.
            stmt.bindLong(1, id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindLong(4, entity.getCurrent_rank());
        stmt.bindLong(5, entity.getPrevious_rank());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        Ranking.TypeStats type_stats = entity.getType_stats();
        if (type_stats != null) {
            // Only a non-null TypeStats is serialized. A null one leaves TYPE_STATS NULL, which
            // readEntity turns back into null.
            stmt.bindString(7, type_statsConverter.convertToDatabaseValue(type_stats));
        }
    }

    /**
     * Same binding against Android's native statement type; the two overloads must stay identical
     * in order and in null handling.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Ranking entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindLong(2, user_id);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
        stmt.bindLong(4, entity.getCurrent_rank());
        stmt.bindLong(5, entity.getPrevious_rank());
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
 
        Ranking.TypeStats type_stats = entity.getType_stats();
        if (type_stats != null) {
            stmt.bindString(7, type_statsConverter.convertToDatabaseValue(type_stats));
        }
    }

    @Override
    protected final void attachEntity(Ranking entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session right after the base class registers it. With the
        // one-argument constructor that session is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Ranking readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 6 in Properties order. With offset 3 (three other
        // columns first), id is read from column 3 and type_stats from column 9, and NULL nullable
        // columns become null.
        Ranking entity = new Ranking( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.getInt(offset + 3), // current_rank
            cursor.getInt(offset + 4), // previous_rank
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.isNull(offset + 6) ? null : type_statsConverter.convertToEntityProperty(cursor.getString(offset + 6)) // type_stats
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Ranking entity, int offset) {
        // Refresh path: overwrites every field of an existing object, using the same column
        // mapping as the creating overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrent_rank(cursor.getInt(offset + 3));
        entity.setPrevious_rank(cursor.getInt(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType_stats(cursor.isNull(offset + 6) ? null : type_statsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Ranking entity, long rowId) {
        // The rowid returned by the insert is the AUTOINCREMENT _id, so a Ranking inserted with a
        // null id afterwards carries its new key, for example 18.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Ranking entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Ranking entity) {
        // A null id marks an entity that has not been inserted yet. Unlike getKey, this
        // dereferences entity, so entity must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
