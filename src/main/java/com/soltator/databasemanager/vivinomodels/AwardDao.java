/*
 * Maps Award objects to rows of the AWARD table and back, using greenDAO's AbstractDao machinery.
 * The Properties ordinals, the column order in createTable, the 1-based bind indices in bindValues
 * and the cursor offsets in readEntity all follow the same nine-column order, so adding or moving
 * a column means changing all four. Deep loads join each award to its COMPETITION row through
 * COMPETITION_ID: getSelectDeep builds and caches the SQL, loadDeep and queryDeep run it, and
 * loadCurrentDeep splits each row into an Award and a Competition. The DaoSession kept here is
 * handed to attached entities and used to reach the competition DAO.
 */
package com.soltator.databasemanager.vivinomodels;


import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.fragment.app.i_2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.identityscope.IdentityScope;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "AWARD".
*/
public class AwardDao extends AbstractDao<Award, Long> {

    /**
     * Matches the quoted table name used in the CREATE and DROP SQL below.
     */
    public static final String TABLENAME = "AWARD";

    /**
     * Properties of entity Award.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A property's ordinal is its cursor offset in readEntity, and its bind index is ordinal
         * plus one: Medal has ordinal 5 and binds at index 6.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Vintage_id = new Property(1, long.class, "vintage_id", false, "VINTAGE_ID");
        public final static Property Wine_id = new Property(2, long.class, "wine_id", false, "WINE_ID");
        public final static Property Year = new Property(3, int.class, "year", false, "YEAR");
        public final static Property Competition_id = new Property(4, long.class, "competition_id", false, "COMPETITION_ID");
        public final static Property Medal = new Property(5, String.class, "medal", false, "MEDAL");
        public final static Property Trophy = new Property(6, String.class, "trophy", false, "TROPHY");
        public final static Property Score = new Property(7, String.class, "score", false, "SCORE");
        public final static Property Edition = new Property(8, String.class, "edition", false, "EDITION");
    }

    /**
     * Set only by the two-argument constructor; attachEntity and the deep-load methods read it.
     */
    private DaoSession daoSession;

    /**
     * Built once, on the first call to _queryVintage_AwardList, and reused after that.
     */
    private Query<Award> vintage_AwardListQuery;

    public AwardDao(DaoConfig config) {
        super(config);
    }
    
    public AwardDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Either empty or "IF NOT EXISTS " with its trailing space, so it can sit between "CREATE
        // TABLE " and the table name.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        SqlExecutor.executeSql("CREATE TABLE ", constraint, "\"AWARD\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"VINTAGE_ID\" INTEGER NOT NULL ," + // 1: vintage_id
                "\"WINE_ID\" INTEGER NOT NULL ," + // 2: wine_id
                "\"YEAR\" INTEGER NOT NULL ," + // 3: year
                "\"COMPETITION_ID\" INTEGER NOT NULL ," + // 4: competition_id
                "\"MEDAL\" TEXT," + // 5: medal
                "\"TROPHY\" TEXT," + // 6: trophy
                "\"SCORE\" TEXT," + // 7: score
                "\"EDITION\" TEXT);", db); // 8: edition
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        i_2.b(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"AWARD\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Award entity) {
        // The statement may be reused, and null text fields below are skipped, so without this
        // clear an earlier entity's values would stay bound in those slots instead of NULL.
        stmt.clearBindings();
        // The five NOT NULL columns come from primitive getters and are always bound; the id is
        // bound as well, so an insert stores the id the entity already carries.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVintage_id());
        stmt.bindLong(3, entity.getWine_id());
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getCompetition_id());
 
        // Text columns are bound only when non-null; an unbound slot stays NULL after
        // clearBindings.
        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(6, medal);
        }
 
        String trophy = entity.getTrophy();
        if (trophy != null) {
            stmt.bindString(7, trophy);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(8, score);
        }
 
        String edition = entity.getEdition();
        if (edition != null) {
            stmt.bindString(9, edition);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Award entity) {
        // Same bindings as the DatabaseStatement overload above; the two must be changed together.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getVintage_id());
        stmt.bindLong(3, entity.getWine_id());
        stmt.bindLong(4, entity.getYear());
        stmt.bindLong(5, entity.getCompetition_id());
 
        String medal = entity.getMedal();
        if (medal != null) {
            stmt.bindString(6, medal);
        }
 
        String trophy = entity.getTrophy();
        if (trophy != null) {
            stmt.bindString(7, trophy);
        }
 
        String score = entity.getScore();
        if (score != null) {
            stmt.bindString(8, score);
        }
 
        String edition = entity.getEdition();
        if (edition != null) {
            stmt.bindString(9, edition);
        }
    }

    @Override
    public final void attachEntity(Award entity) {
        super.attachEntity(entity);
        // Gives the entity the same session this DAO was built with.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor; it is 0 for a plain row and
        // non-zero when the row also holds joined columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Award readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow column order; NOT NULL columns are read directly and text
        // columns map SQL NULL to null.
        Award entity = new Award(
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // vintage_id
            cursor.getLong(offset + 2), // wine_id
            cursor.getInt(offset + 3), // year
            cursor.getLong(offset + 4), // competition_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // medal
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // trophy
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // score
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // edition
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Award entity, int offset) {
        // Refreshes an existing instance in place, reading the same columns in the same order as
        // the constructor call above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setVintage_id(cursor.getLong(offset + 1));
        entity.setWine_id(cursor.getLong(offset + 2));
        entity.setYear(cursor.getInt(offset + 3));
        entity.setCompetition_id(cursor.getLong(offset + 4));
        entity.setMedal(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTrophy(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setScore(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEdition(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Award entity, long rowId) {
        // An INTEGER PRIMARY KEY column is SQLite's rowid alias, so the row id returned by the
        // insert is the ID value; writing it back keeps the entity in step with its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Award entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public boolean hasKey(Award entity) {
        // Calling this always throws; the key is a primitive long, so there is no null state to
        // test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    } 
            
    /**
     * Internal query to resolve the "AwardList" to-many relationship of Vintage.
     */
    public List<Award> _queryVintage_AwardList(long id) {
        // The lock covers only the one-time build, so two threads cannot both build the shared
        // query.
        synchronized (this) {
            if (vintage_AwardListQuery == null) {
                QueryBuilder<Award> queryBuilder = queryBuilder();
                // eq(null) reserves parameter slot 0, which setParameter fills with the vintage id
                // on each call.
                queryBuilder.where(Properties.Vintage_id.eq(null));
                vintage_AwardListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread instance, so setting the parameter here does not
        // disturb other threads using the shared query.
        Query<Award> query = vintage_AwardListQuery.forCurrentThread();
        query.setParameter(0, id);
        return query.list();
    }

    private String selectDeep;

    public String getSelectDeep() {
        // Cached after the first call and built from both DAOs' column lists.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Award columns use alias T and competition columns alias T0, so in each row every
            // competition column comes after all award columns.
            SqlUtils.appendColumns(builder, "T0", daoSession.getCompetitionDao().getAllColumns());
            builder.append(" FROM AWARD T");
            // LEFT JOIN keeps awards that have no matching competition; their T0 columns come back
            // NULL.
            builder.append(" LEFT JOIN COMPETITION T0 ON T.\"COMPETITION_ID\"=T0.\"ID\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public Award loadCurrentDeep(Cursor cursor, boolean lock) {
        Award entity = loadCurrent(cursor, 0, lock);
        // Competition columns start right after the award's own; with the nine columns above, that
        // offset is 9.
        int offset = getAllColumns().length;

        Competition competition = loadCurrentOther(daoSession.getCompetitionDao(), cursor, offset);
        // setCompetition is called only when a competition was read; otherwise the entity's
        // competition is left as it is.
        if(competition != null) {
            entity.setCompetition(competition);
        }

        return entity;    
    }

    public Award loadDeep(Long key) {
        // Requires exactly one primary-key column, which the single key argument below depends on.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Appends an equality test on T's primary-key column with a placeholder, filled by the one
        // key string.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row returns null, two or more rows throw IllegalStateException with the count,
            // and the finally block closes the cursor in every case.
            if (!cursor.moveToFirst()) {
                return null;
            }
            if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load takes the identity-scope lock itself.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Award objects. */
    public List<Award> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Award> list = new ArrayList<Award>(count);
        
        // An empty cursor returns an empty list without touching the identity scope.
        if (cursor.moveToFirst()) {
            IdentityScope<Long, Award> identityScope = this.identityScope; 
            if(identityScope != null) {
                // Locks the identity scope once for the whole batch and reserves room for count
                // entries, so each row loads with lock false; the finally block unlocks even if a
                // row fails.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                	list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if(identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    } 
    
    public List<Award> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even when loading throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    
    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Award> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the cached SQL's trailing space, so it must carry
        // its own keyword and use the T or T0 alias, since both tables have an ID column, e.g.
        // "WHERE T.\"WINE_ID\"=?" with arguments {"42"}.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }

}
