/*
 * Maps LabelScan objects to the LABEL_SCAN table. It also adds deep loading, which fetches a scan
 * together with its wine image, user vintage and vintage in one joined query. Rows are keyed by an
 * autoincrement LOCAL_ID. The status enums are stored by constant name and the match message as
 * Gson JSON. getSelectDeep builds the joined SELECT once, loadCurrentDeep splits each joined row
 * by column counts, and loadDeep, loadAllDeepFromCursor and queryDeep drive it for a key, a cursor
 * or a raw clause. The deep methods use daoSession, so they need the two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import androidx.appcompat.widget.k_2;
import androidx.fragment.app.i_2;

import com.facebook.appevents.h_2;
import com.google.gson.Gson;
import com.soltator.databasemanager.databaseconverters.MatchMessageConverter;
import com.soltator.databasemanager.databaseconverters.MatchStatusConverter;
import com.soltator.databasemanager.databaseconverters.UploadStatusConverter;
import com.soltator.databasemanager.othermodels.MatchMessage;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UploadStatus;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;


import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;


import org.greenrobot.greendao.Property;

public class LabelScanDao extends org.greenrobot.greendao.AbstractDao<LabelScan, Long> {

    public static final String TABLENAME = "LABEL_SCAN";

    /**
     * Null when the one-argument constructor is used. getSelectDeep and loadCurrentDeep
     * dereference it to reach the related DAOs.
     */
    private DaoSession daoSession;

    public LabelScanDao(DaoConfig config) {
        super(config);
    }
    
    public LabelScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    private final UploadStatusConverter upload_statusConverter = new UploadStatusConverter();
    private final MatchStatusConverter match_statusConverter = new MatchStatusConverter();
    private final MatchMessageConverter match_messageConverter = new MatchMessageConverter();

    public static void createTable(Database db, boolean ifNotExists) {
        // One prefix serves the table and both indexes, so with ifNotExists true all three
        // statements carry IF NOT EXISTS.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The SQL pieces here make three statements in order: the table, an index on ID and an
        // index on USER_ID. PROCESSING_ID is UNIQUE, so two scans cannot share a non-null
        // processing id, and USER_ID is NOT NULL.
        i_2.b(h_2.a(k_2.b("CREATE TABLE ",  constraint,
                "\"LABEL_SCAN\" (" +
                "\"LOCAL_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: local_id
                "\"ID\" INTEGER," + // 1: id
                "\"PROCESSING_ID\" TEXT UNIQUE ," + // 2: processing_id
                "\"UPLOAD_STATUS\" TEXT," + // 3: upload_status
                "\"MATCH_STATUS\" TEXT," + // 4: match_status
                "\"MATCH_MESSAGE\" TEXT," + // 5: match_message
                "\"USER_ID\" INTEGER NOT NULL ," + // 6: user_id
                "\"LOCATION_ID\" INTEGER," + // 7: location_id
                "\"VINTAGE_ID\" INTEGER," + // 8: vintage_id
                "\"USER_VINTAGE_ID\" INTEGER," + // 9: user_vintage_id
                "\"IMAGE_ID\" TEXT);", db, "CREATE INDEX "), // 10: image_id
                constraint, "IDX_LABEL_SCAN_ID ON \"LABEL_SCAN\" (\"ID\" ASC);", db, "CREATE INDEX "),
                constraint, "IDX_LABEL_SCAN_USER_ID ON \"LABEL_SCAN\" (\"USER_ID\" ASC);", db);
    }

    public static void dropTable(Database db, boolean ifExists) {
        i_2.b(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"LABEL_SCAN\"", db);
    }

    public static class Properties {
        /**
         * Indexes 0 to 10 match the cursor offsets in readEntity and are one less than the bind
         * positions. Local_id is the primary key; Id is an ordinary indexed column.
         */
        public static final Property Local_id = new Property(0, Long.class, "local_id", true, "LOCAL_ID");
        public static final Property Id = new Property(1, Long.class, "id", false, "ID");
        public static final Property Processing_id = new Property(2, String.class, "processing_id", false, "PROCESSING_ID");
        public static final Property Upload_status = new Property(3, String.class, "upload_status", false, "UPLOAD_STATUS");
        public static final Property Match_status = new Property(4, String.class, "match_status", false, "MATCH_STATUS");
        public static final Property Match_message = new Property(5, String.class, "match_message", false, "MATCH_MESSAGE");
        public static final Property User_id = new Property(6, Long.class, "user_id", false, "USER_ID");
        public static final Property Location_id = new Property(7, Long.class, "location_id", false, "LOCATION_ID");
        public static final Property Vintage_id = new Property(8, Long.class, "vintage_id", false, "VINTAGE_ID");
        public static final Property User_vintage_id = new Property(9, Long.class, "user_vintage_id", false, "USER_VINTAGE_ID");
        public static final Property Image_id = new Property(10, String.class, "image_id", false, "IMAGE_ID");
    }

    /**
     * Cached joined SELECT text, built on first use and reused by every later deep query.
     */
    private String selectDeep;

    public String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // This column order must match loadCurrentDeep: the LabelScan columns under alias T,
            // then WineImage as T0, UserVintage as T1 and Vintage as T2.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWineImageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getUserVintageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getVintageDao().getAllColumns());
            // LEFT JOINs keep a scan even when it has no matching image, user vintage or vintage.
            // The image is matched by IMAGE_ID against WINE_IMAGE.LOCATION, and the user vintage
            // by USER_VINTAGE_ID against that table's LOCAL_ID.
            builder.append(" FROM LABEL_SCAN T");
            builder.append(" LEFT JOIN WINE_IMAGE T0 ON T.\"IMAGE_ID\"=T0.\"LOCATION\"");
            builder.append(" LEFT JOIN USER_VINTAGE T1 ON T.\"USER_VINTAGE_ID\"=T1.\"LOCAL_ID\"");
            builder.append(" LEFT JOIN VINTAGE T2 ON T.\"VINTAGE_ID\"=T2.\"ID\"");
            // The trailing space lets loadDeep and queryDeep append their clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row and moves an offset past each entity's columns. LabelScan has 11
     * columns, so the WineImage columns start at offset 11, and UserVintage starts at 11 plus the
     * WineImage column count. lock applies only to the LabelScan load.
     */
    public LabelScan loadCurrentDeep(Cursor cursor, boolean lock) {
        LabelScan entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        WineImage wineImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        entity.setWineImage(wineImage);
        offset += daoSession.getWineImageDao().getAllColumns().length;

        UserVintage userVintage = loadCurrentOther(daoSession.getUserVintageDao(), cursor, offset);
        entity.setUserVintage(userVintage);
        offset += daoSession.getUserVintageDao().getAllColumns().length;

        Vintage vintage = loadCurrentOther(daoSession.getVintageDao(), cursor, offset);
        entity.setVintage(vintage);

        return entity;    
    }

    public LabelScan loadDeep(Long key) {
        // Deep loading supports a single primary-key column, which is checked before the WHERE
        // clause is built. A null key returns null without querying.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on the key column under alias T, with a placeholder filled from
        // keyArray. Key 7, for example, is passed as the text "7".
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // Zero rows returns null. More than one row throws IllegalStateException with the row
            // count. A single row is loaded with lock true, since no outer loop holds the identity
            // scope lock. The finally block closes the cursor on every path, the throw included.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    

    /** Reads all available rows from the given cursor and returns a list of new LabelScan objects. */
    public List<LabelScan> loadAllDeepFromCursor(Cursor cursor) {
        // The list is sized to the row count up front. An empty cursor returns an empty list
        // without touching the identity scope.
        int count = cursor.getCount();
        List<LabelScan> list = new ArrayList<LabelScan>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope exists, it is locked once for the whole loop and made room
            // for count entries; that is why each row loads with lock false. The finally block
            // unlocks it even if a row fails. This method leaves the cursor open.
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
    
    /**
     * Closes the cursor in finally, so it is released even if loading throws.
     */
    public List<LabelScan> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<LabelScan> queryDeep(String where, String... selectionArg) {
        // where is appended verbatim after the joined SELECT, so it must bring its own keyword,
        // such as "WHERE T.USER_ID=?" with the user id in selectionArg. Columns need an alias,
        // because LOCAL_ID and ID appear in more than one joined table.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }

    @Override
    public final void attachEntity(LabelScan entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long getKey(LabelScan entity) {
        if(entity != null) {
            return entity.getLocal_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelScan entity) {
        // Identity rests on LOCAL_ID, which SQLite assigns on insert; the separate id field plays
        // no part here.
        return entity.getLocal_id() != null;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, LabelScan entity) {
        // Cleared so that a null field skipped below ends up NULL rather than holding an earlier
        // entity's value.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(3, processing_id);
        }
 
        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            // Enums are stored by constant name and turned back with valueOf in readEntity. A
            // stored name that matches no current constant makes that read throw
            // IllegalArgumentException.
            stmt.bindString(4, upload_status.name());
        }
 
        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            stmt.bindString(5, match_status.name());
        }
 
        MatchMessage match_message = entity.getMatch_message();
        if (match_message != null) {
            // Stored as Gson JSON text, which readEntity parses back into a MatchMessage.
            stmt.bindString(6, new Gson().toJson(match_message));
        }
        stmt.bindLong(7, entity.getUser_id());
 
        Long location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindLong(8, location_id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(9, vintage_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(10, user_vintage_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(11, image_id);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, LabelScan entity) {
        // Same eleven bindings as the DatabaseStatement overload, for raw SQLiteStatement callers;
        // the two must change together.
        stmt.clearBindings();
 
        Long local_id = entity.getLocal_id();
        if (local_id != null) {
            stmt.bindLong(1, local_id);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String processing_id = entity.getProcessing_id();
        if (processing_id != null) {
            stmt.bindString(3, processing_id);
        }
 
        UploadStatus upload_status = entity.getUpload_status();
        if (upload_status != null) {
            stmt.bindString(4, upload_status.name());
        }
 
        MatchStatus match_status = entity.getMatch_status();
        if (match_status != null) {
            stmt.bindString(5, match_status.name());
        }
 
        MatchMessage match_message = entity.getMatch_message();
        if (match_message != null) {
            stmt.bindString(6, new Gson().toJson(match_message));
        }
        stmt.bindLong(7, entity.getUser_id());
 
        Long location_id = entity.getLocation_id();
        if (location_id != null) {
            stmt.bindLong(8, location_id);
        }
 
        Long vintage_id = entity.getVintage_id();
        if (vintage_id != null) {
            stmt.bindLong(9, vintage_id);
        }
 
        Long user_vintage_id = entity.getUser_vintage_id();
        if (user_vintage_id != null) {
            stmt.bindLong(10, user_vintage_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(11, image_id);
        }
    }

    @Override
    public final Long updateKeyAfterInsert(LabelScan entity, long rowId) {
        // Only LOCAL_ID comes from the row id; the id column keeps whatever the entity held.
        entity.setLocal_id(rowId);
        return rowId;
    }
    
    @Override
    public LabelScan readEntity(Cursor cursor, int offset) {
        // Columns 3 to 5 are decoded first because the constructor takes the converted objects. A
        // NULL column leaves its field null.
        UploadStatus upload_status = null;
        if (!cursor.isNull(offset + 3)) {
            String value = cursor.getString(offset + 3);
            upload_status = value != null ? UploadStatus.valueOf(value) : null;
        }
        MatchStatus match_status = null;
        if (!cursor.isNull(offset + 4)) {
            String value = cursor.getString(offset + 4);
            // a missing stored value falls back to None
            match_status = value != null ? MatchStatus.valueOf(value) : MatchStatus.None;
        }
        MatchMessage match_message = null;
        if (!cursor.isNull(offset + 5)) {
            String value = cursor.getString(offset + 5);
            match_message = value != null ? new Gson().fromJson(value, MatchMessage.class) : null;
        }
        // Offsets run from offset (local_id) to offset+10 (image_id). Inside a deep load, this
        // reads only the first 11 columns of the joined row.
        LabelScan entity = new LabelScan(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // local_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // processing_id
            upload_status, // upload_status
            match_status, // match_status
            match_message, // match_message
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // user_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // location_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // vintage_id
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9), // user_vintage_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // image_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LabelScan entity, int offset) {
        // Refreshes an existing instance with the same decoding as the constructor overload.
        // user_id is read with getLong directly, in line with its NOT NULL column.
        entity.setLocal_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProcessing_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        UploadStatus upload_status = null;
        if (!cursor.isNull(offset + 3)) {
            String value = cursor.getString(offset + 3);
            upload_status = value != null ? UploadStatus.valueOf(value) : null;
        }
        entity.setUpload_status(upload_status);
        MatchStatus match_status = null;
        if (!cursor.isNull(offset + 4)) {
            String value = cursor.getString(offset + 4);
            // a missing stored value falls back to None
            match_status = value != null ? MatchStatus.valueOf(value) : MatchStatus.None;
        }
        entity.setMatch_status(match_status);
        MatchMessage match_message = null;
        if (!cursor.isNull(offset + 5)) {
            String value = cursor.getString(offset + 5);
            match_message = value != null ? new Gson().fromJson(value, MatchMessage.class) : null;
        }
        entity.setMatch_message(match_message);
        entity.setUser_id(cursor.getLong(offset + 6));
        entity.setLocation_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setVintage_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setUser_vintage_id(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
        entity.setImage_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
}
