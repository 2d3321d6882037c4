/*
 * Maps MatchPercentage entities to and from the MATCH_PERCENTAGE SQLite table for greenDAO, keyed
 * by vintageId. Writes go through bindValues, which fills statement parameters 1 to 3 in column
 * order. Reads go through readKey and readEntity, which take columns from a cursor at offset,
 * offset+1 and offset+2. The Status enum is stored as TEXT, converted both ways by one shared
 * EnumNameConverter. attachEntity hands each attached entity the session given to the two-argument
 * constructor, which that entity's own delete, refresh and update need.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.soltator.databasemanager.databaseconverters.EnumNameConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "MATCH_PERCENTAGE".
*/
public class MatchPercentageDao extends AbstractDao<MatchPercentage, Long> {

    public static final String TABLENAME = "MATCH_PERCENTAGE";

    /**
     * Properties of entity MatchPercentage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 match the column order in createTable and the cursor offsets used by
         * readEntity; the true flag marks VintageId as the primary key.
         */
        public final static Property VintageId = new Property(0, Long.class, "vintageId", true, "VINTAGE_ID");
        public final static Property MatchPercentage = new Property(1, Integer.class, "matchPercentage", false, "MATCH_PERCENTAGE");
        /**
         * Typed as String because the column holds the converted enum text, not the enum itself.
         */
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
    }

    /**
     * Converts Status to and from its stored text; it is never handed a null, since bindValues and
     * both readEntity methods test for null first.
     */
    private final EnumNameConverter<MatchPercentage.Status> statusConverter = new EnumNameConverter<>(MatchPercentage.Status.class);
    private DaoSession daoSession;

    public MatchPercentageDao(DaoConfig config) {
        super(config);
    }
    
    public MatchPercentageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can pass it on; it stays null with the one-argument constructor, so
        // attached entities then throw on their own delete, refresh and update.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so an existing
        // table is kept instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // VINTAGE_ID is INTEGER PRIMARY KEY, which SQLite treats as the rowid, so an insert with a
        // null vintageId gets a key assigned by the database.
        db.execSQL("CREATE TABLE " + constraint + "\"MATCH_PERCENTAGE\" (" + //
                "\"VINTAGE_ID\" INTEGER PRIMARY KEY ,"  + // 0: vintageId
                "\"MATCH_PERCENTAGE\" INTEGER,"  + // 1: matchPercentage
                "\"STATUS\" TEXT);"); // 2: status
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATCH_PERCENTAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MatchPercentage entity) {
        // Clearing first makes any parameter left unbound below NULL, rather than a value left
        // over from the previous row on this reused statement.
        stmt.clearBindings();
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(1, vintageId);
        }
 
        Integer matchPercentage = entity.getMatchPercentage();
        if (matchPercentage != null) {
            // The Integer is widened to long, because SQLite binds every integer as a 64-bit
            // value.
            stmt.bindLong(2, matchPercentage);
        }
 
        MatchPercentage.Status status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, statusConverter.convertToDatabaseValue(status));
        }
    }

    /**
     * Binds the same way as the DatabaseStatement overload, but for a raw Android statement; the
     * two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MatchPercentage entity) {
        stmt.clearBindings();
 
        Long vintageId = entity.getVintageId();
        if (vintageId != null) {
            stmt.bindLong(1, vintageId);
        }
 
        Integer matchPercentage = entity.getMatchPercentage();
        if (matchPercentage != null) {
            stmt.bindLong(2, matchPercentage);
        }
 
        MatchPercentage.Status status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, statusConverter.convertToDatabaseValue(status));
        }
    }

    @Override
    protected final void attachEntity(MatchPercentage entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public MatchPercentage readEntity(Cursor cursor, int offset) {
        MatchPercentage entity = new MatchPercentage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vintageId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // matchPercentage
            cursor.isNull(offset + 2) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 2)) // status
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MatchPercentage entity, int offset) {
        entity.setVintageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMatchPercentage(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : statusConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MatchPercentage entity, long rowId) {
        // Because VINTAGE_ID is the rowid, the rowid returned by the insert is the key: inserting
        // with vintageId null and getting rowId 12 sets vintageId to 12.
        entity.setVintageId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MatchPercentage entity) {
        if(entity != null) {
            return entity.getVintageId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MatchPercentage entity) {
        // Only a null vintageId counts as keyless; unlike getKey, this method does not accept a
        // null entity.
        return entity.getVintageId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
