/*
 * Maps UserAdventure entities to the USER_ADVENTURE table and back for greenDAO. Six columns are
 * bound to statements in property order and read back from cursors at matching offsets; Progress
 * goes through a shared text serializer and dates are stored as epoch milliseconds. The deep-load
 * methods join each row to ADVENTURE with one cached SELECT, read the user adventure's columns
 * first and then the Adventure columns after them, and attach the Adventure when one matched. Deep
 * loading needs the DaoSession passed to the two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.appcompat.widget.k_2;
import androidx.fragment.app.i_2;

import com.soltator.databasemanager.databaseconverters.UseCaseController;
import com.soltator.databasemanager.othermodels.Progress;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.Property;

/** 
 * DAO for table "USER_ADVENTURE".
*/
public class UserAdventureDao extends org.greenrobot.greendao.AbstractDao<UserAdventure, Long> {

    public static final String TABLENAME = "USER_ADVENTURE";

    /**
     * Properties of entity UserAdventure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 5 follow the table's column order, so bind index = ordinal + 1 and the
         * cursor offset is offset + ordinal.
         */
        public final static Property LocalId = new Property(0, Long.class, "localId", true, "LOCAL_ID");
        public final static Property AdventureId = new Property(1, long.class, "adventureId", false, "ADVENTURE_ID");
        public final static Property Progress = new Property(2, String.class, "progress", false, "PROGRESS");
        public final static Property StartedAt = new Property(3, Date.class, "startedAt", false, "STARTED_AT");
        public final static Property UpdatedAt = new Property(4, Date.class, "updatedAt", false, "UPDATED_AT");
        public final static Property UserId = new Property(5, long.class, "userId", false, "USER_ID");
    }

    /** Converter for type String -> Progress. */
    private final UseCaseController progressConverter = new UseCaseController();
    /**
     * Null when the one-argument constructor is used; attachEntity then gives entities a null
     * session, and getSelectDeep and loadCurrentDeep dereference this field.
     */
    private DaoSession daoSession;

    /**
     * The deep SELECT text, built on first use and then reused.
     */
    private String selectDeep;

    public UserAdventureDao(DaoConfig config) {
        super(config);
    }
    
    public UserAdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table and its ADVENTURE_ID index. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, otherwise "IF NOT EXISTS "; the same prefix is passed
        // for both the table text and the ADVENTURE_ID index text.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        i_2.b(k_2.b("CREATE TABLE ", constraint,
                "\"USER_ADVENTURE\" (\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"ADVENTURE_ID\" INTEGER NOT NULL ,\"PROGRESS\" TEXT,\"STARTED_AT\" INTEGER,\"UPDATED_AT\" INTEGER,\"USER_ID\" INTEGER NOT NULL );",
                db, "CREATE INDEX "), constraint,
                "IDX_USER_ADVENTURE_ADVENTURE_ID ON \"USER_ADVENTURE\" (\"ADVENTURE_ID\" ASC);", db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adds IF EXISTS only when ifExists is true.
        i_2.b(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"USER_ADVENTURE\"", db);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, UserAdventure entity) {
        // Bindings are cleared first because null fields are skipped below; a skipped parameter
        // then binds as NULL and never keeps a value from the previous entity.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            // A null localId is left unbound, so SQLite's AUTOINCREMENT assigns the key on insert
            // and updateKeyAfterInsert copies it back.
            stmt.bindLong(1, localId);
        }
        stmt.bindLong(2, entity.getAdventureId());
 
        Progress progress = entity.getProgress();
        if (progress != null) {
            // Progress is stored as text produced by the static serializer; readEntity turns it
            // back with deserialize.
            stmt.bindString(3, UseCaseController.serializer.serialize(progress));
        }
 
        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            // Dates are stored as milliseconds since the epoch, so new Date(1500) is stored as
            // 1500 and read back as an equal Date.
            stmt.bindLong(4, startedAt.getTime());
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt.getTime());
        }
        stmt.bindLong(6, entity.getUserId());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, UserAdventure entity) {
        // The Android SQLiteStatement variant binds the same six values at the same indexes as the
        // statement above.
        stmt.clearBindings();
 
        Long localId = entity.getLocalId();
        if (localId != null) {
            stmt.bindLong(1, localId);
        }
        stmt.bindLong(2, entity.getAdventureId());
 
        Progress progress = entity.getProgress();
        if (progress != null) {
            stmt.bindString(3, UseCaseController.serializer.serialize(progress));
        }
 
        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            stmt.bindLong(4, startedAt.getTime());
        }
 
        Date updatedAt = entity.getUpdatedAt();
        if (updatedAt != null) {
            stmt.bindLong(5, updatedAt.getTime());
        }
        stmt.bindLong(6, entity.getUserId());
    }

    @Override
    public final void attachEntity(UserAdventure entity) {
        super.attachEntity(entity);
        // Gives each loaded or inserted entity the session it needs to resolve its own relations.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, read relative to offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserAdventure readEntity(Cursor cursor, int offset) {
        // Every column is read relative to offset, so this also works on joined rows; adventureId
        // and userId are NOT NULL columns and are read with no null check.
        UserAdventure entity = new UserAdventure( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // localId
            cursor.getLong(offset + 1), // adventureId
            cursor.isNull(offset + 2) ? null : (Progress) UseCaseController.serializer.deserialize(Progress.class, cursor.getString(offset + 2)), // progress
            cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)), // startedAt
            cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)), // updatedAt
            cursor.getLong(offset + 5) // userId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserAdventure entity, int offset) {
        // Used when an existing object is refreshed: every field is overwritten, including
        // localId.
        entity.setLocalId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAdventureId(cursor.getLong(offset + 1));
        entity.setProgress(cursor.isNull(offset + 2) ? null : (Progress) UseCaseController.serializer.deserialize(Progress.class, cursor.getString(offset + 2)));
        entity.setStartedAt(cursor.isNull(offset + 3) ? null : new Date(cursor.getLong(offset + 3)));
        entity.setUpdatedAt(cursor.isNull(offset + 4) ? null : new Date(cursor.getLong(offset + 4)));
        entity.setUserId(cursor.getLong(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(UserAdventure entity, long rowId) {
        // The SQLite row id of the insert becomes the entity's key, since LOCAL_ID is the INTEGER
        // PRIMARY KEY.
        entity.setLocalId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserAdventure entity) {
        // Null-safe, unlike hasKey, which dereferences the entity.
        if(entity != null) {
            return entity.getLocalId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(UserAdventure entity) {
        return entity.getLocalId() != null;
    }

    /** @inheritdoc */
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    public String getSelectDeep() {
        if (selectDeep == null) {
            // Produces SELECT with the T columns, then the T0 Adventure columns, then FROM and the
            // join, and ends with a space so a WHERE clause can be appended directly.
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getAdventureDao().getAllColumns());
            builder.append(" FROM USER_ADVENTURE T");
            // A LEFT JOIN keeps user adventures that have no matching Adventure row; their T0
            // columns come back as NULL.
            builder.append(" LEFT JOIN ADVENTURE T0 ON T.\"ADVENTURE_ID\"=T0.\"_id\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public UserAdventure loadCurrentDeep(Cursor cursor, boolean lock) {
        UserAdventure entity = loadCurrent(cursor, 0, lock);
        // The Adventure columns start right after this table's six columns, so they are read from
        // offset 6.
        int offset = getAllColumns().length;
 
        Adventure adventure = loadCurrentOther(daoSession.getAdventureDao(), cursor, offset);
        // The Adventure is set only when one was read, so an unmatched join leaves the entity's
        // adventure as it was.
        if(adventure != null) {
            entity.setAdventure(adventure);
        }

        return entity;    
    }

    public UserAdventure loadDeep(Long key) {
        // The key lookup below matches exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is bound as a string argument to the placeholder for LOCAL_ID.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // Here lock is true because this single load does not hold the identity-scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new UserAdventure objects. */
    public List<UserAdventure> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<UserAdventure> list = new ArrayList<UserAdventure>(count);
        
        if (cursor.moveToFirst()) {
            // For a batch, the identity scope is locked once and sized for count rows, so each row
            // is loaded with lock false; the finally block always releases the lock.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    public List<UserAdventure> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            // The cursor is closed even when loading a row throws.
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<UserAdventure> queryDeep(String where, String... selectionArg) {
        // The where text is appended raw after the trailing space, so the caller must supply the
        // WHERE keyword itself, with ? placeholders that match selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
