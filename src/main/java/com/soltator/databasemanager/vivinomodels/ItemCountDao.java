/*
 * Maps ItemCount objects to the ITEM_COUNT table, which stores an integer count under a text key
 * chosen by the caller. It uses the same greenDAO pattern of schema helpers, statement binding and
 * cursor reading. Unlike an autoincrement table, the key is never generated: updateKeyAfterInsert
 * ignores the row id, and the entity keeps the key it was inserted with.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.fragment.app.i_2;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.Property;

public class ItemCountDao extends org.greenrobot.greendao.AbstractDao<ItemCount, String> {

    public static final String TABLENAME = "ITEM_COUNT";

    private DaoSession daoSession;

    public ItemCountDao(DaoConfig config) {
        super(config);
    }
    
    public ItemCountDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        SqlExecutor.executeSql("CREATE TABLE ",  constraint,
                "\"ITEM_COUNT\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + // 0: key
                "\"COUNT\" INTEGER NOT NULL );", db); // 1: count
    }

    public static void dropTable(Database db, boolean ifExists) {
        i_2.b(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"ITEM_COUNT\"", db);
    }

    public static class Properties {
        public static final Property Key = new Property(0, String.class, "key", true, "KEY");
        public static final Property Count = new Property(1, int.class, "count", false, "COUNT");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void attachEntity(ItemCount entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String getKey(ItemCount entity) {
        if(entity != null) {
            return entity.getKey();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ItemCount entity) {
        return entity.getKey() != null;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, ItemCount entity) {
        stmt.clearBindings();
 
        // KEY is TEXT PRIMARY KEY NOT NULL, so the caller must set a key before inserting. A null
        // key is left unbound here and would reach the row as NULL.
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        // count is a primitive int and COUNT is NOT NULL, so it is always bound with no null
        // check. A fresh count of 0 is stored as 0.
        stmt.bindLong(2, entity.getCount());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, ItemCount entity) {
        stmt.clearBindings();
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        stmt.bindLong(2, entity.getCount());
    }

    @Override
    public final String updateKeyAfterInsert(ItemCount entity, long rowId) {
        // rowId is ignored because the primary key is the text key, not SQLite's row id. For an
        // entity keyed "wines", this returns "wines".
        return entity.getKey();
    }
    
    @Override
    public ItemCount readEntity(Cursor cursor, int offset) {
        // KEY sits at offset and COUNT at offset+1. COUNT is read with getInt directly, in line
        // with its NOT NULL column.
        ItemCount entity = new ItemCount(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // key
            cursor.getInt(offset + 1) // count
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ItemCount entity, int offset) {
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setCount(cursor.getInt(offset + 1));
     }
    
}
