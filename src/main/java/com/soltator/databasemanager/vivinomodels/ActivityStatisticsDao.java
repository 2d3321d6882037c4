/*
 * Maps ActivityStatistics entities to rows of a three-column SQLite table for greenDAO. Column
 * positions 0 to 2 in Properties match bind indexes 1 to 3 and cursor offsets 0 to 2, so
 * createTable, bindValues and both readEntity methods must keep the same column order. ID is the
 * key: a null id is left unbound, so SQLite assigns the row id, and updateKeyAfterInsert then
 * copies that id back into the entity. Entities passed through attachEntity receive the session
 * held by this DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.fragment.app.i_2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "ACTIVITY_STATISTICS".
*/
public class ActivityStatisticsDao extends AbstractDao<ActivityStatistics, Long> {

    public static final String TABLENAME = "ACTIVITY_STATISTICS";

    /**
     * Properties of entity ActivityStatistics, for referencing column names.
    */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Likes_count = new Property(1, int.class, "likes_count", false, "LIKES_COUNT");
        public final static Property Comments_count = new Property(2, int.class, "comments_count", false, "COMMENTS_COUNT");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands each entity
     * a null session.
     */
    private DaoSession daoSession;

    public ActivityStatisticsDao(final DaoConfig config) {
        super(config);
    }

    public ActivityStatisticsDao(final DaoConfig config, final DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(final Database db, final boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS
        // "ACTIVITY_STATISTICS" (...), so running it against an existing table succeeds without
        // changing anything.
        final String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        SqlExecutor.executeSql("CREATE TABLE ", constraint,
                "\"ACTIVITY_STATISTICS\" (" +
                "\"ID\" INTEGER PRIMARY KEY ," + // 0: id
                "\"LIKES_COUNT\" INTEGER NOT NULL ," + // 1: likes_count
                "\"COMMENTS_COUNT\" INTEGER NOT NULL );", // 2: comments_count
                db);
    }

    /** Drops the underlying database table. */
    public static void dropTable(final Database db, final boolean ifExists) {
        i_2.b(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"ACTIVITY_STATISTICS\"", db);
    }

    @Override
    public final void attachEntity(final ActivityStatistics entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public final void bindValues(final SQLiteStatement stmt, final ActivityStatistics entity) {
        // Clearing first matters for a reused statement: without it, an entity with a null id
        // would keep the previous entity's id at index 1.
        stmt.clearBindings();

        final Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so ID binds at 1, LIKES_COUNT at 2 and COMMENTS_COUNT at
            // 3.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLikes_count());
        stmt.bindLong(3, entity.getComments_count());
    }

    @Override
    public final void bindValues(final DatabaseStatement stmt, final ActivityStatistics entity) {
        stmt.clearBindings();

        final Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getLikes_count());
        stmt.bindLong(3, entity.getComments_count());
    }

    @Override
    public Long readKey(final Cursor cursor, final int offset) {
        // The offset lets the key be read when this entity's columns start partway through a row;
        // for example, offset 3 reads the id from cursor column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ActivityStatistics readEntity(final Cursor cursor, final int offset) {
        final ActivityStatistics entity = new ActivityStatistics(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // likes_count
            cursor.getInt(offset + 2) // comments_count
        );
        return entity;
    }

    @Override
    public void readEntity(final Cursor cursor, final ActivityStatistics entity, final int offset) {
        // Refills an existing instance in place, so it must read the columns at the same offsets
        // as the constructor-based readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLikes_count(cursor.getInt(offset + 1));
        entity.setComments_count(cursor.getInt(offset + 2));
    }

    @Override
    public final Long updateKeyAfterInsert(final ActivityStatistics entity, final long rowId) {
        // rowId is the id that SQLite assigned or kept on insert; once it is written back, hasKey
        // returns true for this entity.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(final ActivityStatistics entity) {
        if (entity != null) {
            return entity.getId();
        }
        return null;
    }

    @Override
    public boolean hasKey(final ActivityStatistics entity) {
        // The entity must be non-null here, because unlike getKey this method does not check for
        // null.
        return entity.getId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

}
