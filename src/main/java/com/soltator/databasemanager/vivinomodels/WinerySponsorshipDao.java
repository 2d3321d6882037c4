/*
 * Maps WinerySponsorship objects to the six-column WINERY_SPONSORSHIP table for greenDAO: an
 * explicit numeric key, a required winery id and four nullable text columns. Both bindValues
 * variants write the same parameters, one for greenDAO's generic statement type and one for
 * Android's, and both readEntity variants read the same cursor positions. Column order, Property
 * ordinals and bind positions must therefore change together. attachEntity passes the session on,
 * which the entity needs for its lazy WineImage lookup and for its own delete, refresh and update.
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
 * DAO for table "WINERY_SPONSORSHIP".
*/
public class WinerySponsorshipDao extends AbstractDao<WinerySponsorship, Long> {

    public static final String TABLENAME = "WINERY_SPONSORSHIP";

    /**
     * Properties of entity WinerySponsorship.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property WineryId = new Property(1, long.class, "wineryId", false, "WINERY_ID");
        /**
         * Holds the WineImage key that getWineImage loads by; createTable stores it as plain TEXT
         * with no foreign-key constraint.
         */
        public final static Property Image_id = new Property(2, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Language = new Property(3, String.class, "language", false, "LANGUAGE");
        public final static Property Extract = new Property(4, String.class, "extract", false, "EXTRACT");
        public final static Property Content = new Property(5, String.class, "content", false, "CONTENT");
    }

    private DaoSession daoSession;

    public WinerySponsorshipDao(DaoConfig config) {
        super(config);
    }
    
    public WinerySponsorshipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // An empty constraint gives a plain CREATE TABLE, which fails if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WINERY_SPONSORSHIP\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"WINERY_ID\" INTEGER NOT NULL ,"  + // 1: wineryId
                "\"IMAGE_ID\" TEXT,"  + // 2: image_id
                "\"LANGUAGE\" TEXT,"  + // 3: language
                "\"EXTRACT\" TEXT,"  + // 4: extract
                "\"CONTENT\" TEXT);"); // 5: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINERY_SPONSORSHIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WinerySponsorship entity) {
        // Clearing is what turns a null text field into a NULL column: each of parameters 3 to 6
        // left unbound stays NULL instead of keeping the value from the previous entity bound to
        // this reused statement.
        stmt.clearBindings();
        // Parameter positions are the Property ordinal plus one: Id is ordinal 0 and parameter 1,
        // Content is ordinal 5 and parameter 6.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getWineryId());
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(3, image_id);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String extract = entity.getExtract();
        if (extract != null) {
            stmt.bindString(5, extract);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, WinerySponsorship entity) {
        // Same bindings as the DatabaseStatement variant above; a column change must be made in
        // both.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getWineryId());
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(3, image_id);
        }
 
        String language = entity.getLanguage();
        if (language != null) {
            stmt.bindString(4, language);
        }
 
        String extract = entity.getExtract();
        if (extract != null) {
            stmt.bindString(5, extract);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(6, content);
        }
    }

    @Override
    protected final void attachEntity(WinerySponsorship entity) {
        super.attachEntity(entity);
        // Without the session, the entity's getWineImage throws DaoException even for rows that
        // were loaded from the database.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.getLong(offset + 0);
    }    

    @Override
    public WinerySponsorship readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor, so a query can place them
        // after other columns; with offset 3, image_id is read from column 5.
        WinerySponsorship entity = new WinerySponsorship( //
            cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // wineryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // image_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // language
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // extract
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // content
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WinerySponsorship entity, int offset) {
        // Refills an existing entity in place, as refresh does; wineImage is left as it is, and
        // the next getWineImage call compares the new image_id with the resolved key again.
        entity.setId(cursor.getLong(offset + 0));
        entity.setWineryId(cursor.getLong(offset + 1));
        entity.setImage_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanguage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExtract(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setContent(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WinerySponsorship entity, long rowId) {
        // rowId and ID coincide here because an INTEGER PRIMARY KEY column holds the rowid.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WinerySponsorship entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WinerySponsorship entity) {
        // Throws for every entity, because the primitive key is always present.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
