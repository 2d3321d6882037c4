/*
 * Maps WineCriticReview objects to the WINE_CRITIC_REVIEW table for greenDAO: it creates and drops
 * the table, binds entity fields into statement parameters, and builds or refills entities from
 * cursor rows. Four places share each column's position: the Properties ordinal, the CREATE TABLE
 * order, the bind index and the cursor offset. Change all four together. After an insert the
 * generated row id is written back, and each attached entity receives the session that its active
 * methods and critic lookup rely on.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_CRITIC_REVIEW".
*/
public class WineCriticReviewDao extends AbstractDao<WineCriticReview, Long> {

    public static final String TABLENAME = "WINE_CRITIC_REVIEW";

    /**
     * Properties of entity WineCriticReview.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column's position in the row. The bind index is ordinal + 1, and the
         * cursor column is offset + ordinal.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property VintageId = new Property(1, long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property CriticId = new Property(2, long.class, "criticId", false, "CRITIC_ID");
        public final static Property Score = new Property(3, String.class, "score", false, "SCORE");
        public final static Property Note = new Property(4, String.class, "note", false, "NOTE");
    }

    /**
     * Stays null when the config-only constructor is used; attached entities then get a null
     * session and remain detached.
     */
    private DaoSession daoSession;

    public WineCriticReviewDao(DaoConfig config) {
        super(config);
    }
    
    public WineCriticReviewDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is nullable and AUTOINCREMENT, so SQLite assigns a key when none is bound.
        // VINTAGE_ID and CRITIC_ID are NOT NULL, matching the primitive long fields.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_CRITIC_REVIEW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"VINTAGE_ID\" INTEGER NOT NULL ,"  + // 1: vintageId
                "\"CRITIC_ID\" INTEGER NOT NULL ,"  + // 2: criticId
                "\"SCORE\" TEXT,"  + // 3: score
                "\"NOTE\" TEXT);"); // 4: note
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_CRITIC_REVIEW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineCriticReview entity) {
        // Clearing first means a skipped null field binds NULL, not a value left over from an
        // entity previously bound to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, letting SQLite assign the key on insert.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVintageId());
        stmt.bindLong(3, entity.getCriticId());
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(4, score);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement; both overloads must keep identical indices.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineCriticReview entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getVintageId());
        stmt.bindLong(3, entity.getCriticId());
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(4, score);
        }
 
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(5, note);
        }
    }

    @Override
    protected final void attachEntity(WineCriticReview entity) {
        super.attachEntity(entity);
        // Hands the entity this DAO's session, which sets its myDao and enables delete, refresh,
        // update and getWineCritic.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WineCriticReview readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are NOT NULL and are read directly. The others check isNull first so
        // that NULL becomes null. With offset 3, id comes from column 3 and note from column 7.
        WineCriticReview entity = new WineCriticReview( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // vintageId
            cursor.getLong(offset + 2), // criticId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // score
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // note
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place. wineCritic is untouched, but getWineCritic loads
     * again if the new criticId differs.
     */
    @Override
    public void readEntity(Cursor cursor, WineCriticReview entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVintageId(cursor.getLong(offset + 1));
        entity.setCriticId(cursor.getLong(offset + 2));
        entity.setScore(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNote(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineCriticReview entity, long rowId) {
        // rowId is the key SQLite assigned. For example, an insert with a null id that lands in
        // row 42 sets id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineCriticReview entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineCriticReview entity) {
        // Requires a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets update and refresh be used on this table.
        return true;
    }

}
