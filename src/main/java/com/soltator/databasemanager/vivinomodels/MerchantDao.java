/*
 * Maps Merchant entities to the MERCHANT SQLite table for greenDAO, with id as a caller-supplied,
 * non-null primary key. bindValues fills parameters 1 to 6 in column order, binding id every time
 * and the other fields only when they are non-null. readEntity reads columns offset to offset+5
 * back into a Merchant. attachEntity gives each entity the session from the two-argument
 * constructor, which Merchant needs for its lazy WineImage lookup and its own delete, refresh and
 * update. No converters are used; every column holds plain text, integer or real values.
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
 * DAO for table "MERCHANT".
*/
public class MerchantDao extends AbstractDao<Merchant, Long> {

    public static final String TABLENAME = "MERCHANT";

    /**
     * Properties of entity Merchant.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primitive long type is why the id column is NOT NULL and why hasKey is unsupported.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property State = new Property(2, String.class, "state", false, "STATE");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        /**
         * Holds the key that Merchant.getWineImage looks up through WineImageDao.
         */
        public final static Property Image_id = new Property(4, String.class, "image_id", false, "IMAGE_ID");
        public final static Property DiscountAmount = new Property(5, Float.class, "discountAmount", false, "DISCOUNT_AMOUNT");
    }

    /**
     * Null when the one-argument constructor is used; attached entities then cannot resolve their
     * WineImage.
     */
    private DaoSession daoSession;

    public MerchantDao(DaoConfig config) {
        super(config);
    }
    
    public MerchantDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so it is the SQLite rowid; NOT NULL matches the primitive
        // long that is always bound.
        db.execSQL("CREATE TABLE " + constraint + "\"MERCHANT\" (" + //
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"STATE\" TEXT,"  + // 2: state
                "\"STATUS\" TEXT,"  + // 3: status
                "\"IMAGE_ID\" TEXT,"  + // 4: image_id
                "\"DISCOUNT_AMOUNT\" REAL);"); // 5: discountAmount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MERCHANT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Merchant entity) {
        // Clears leftover bindings, so every nullable field skipped below is written as NULL for
        // this row.
        stmt.clearBindings();
        // Bound unconditionally, so a Merchant whose id was never set is written with id 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(3, state);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Float discountAmount = entity.getDiscountAmount();
        if (discountAmount != null) {
            // The Float is widened to double for the REAL column, so 0.1f is stored as about
            // 0.10000000149.
            stmt.bindDouble(6, discountAmount);
        }
    }

    /**
     * Must stay identical to the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Merchant entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String state = entity.getState();
        if (state != null) {
            stmt.bindString(3, state);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(5, image_id);
        }
 
        Float discountAmount = entity.getDiscountAmount();
        if (discountAmount != null) {
            stmt.bindDouble(6, discountAmount);
        }
    }

    @Override
    protected final void attachEntity(Merchant entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed, because the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Merchant readEntity(Cursor cursor, int offset) {
        // Columns are read relative to offset, so the same reader also works when the merchant's
        // columns start partway through a cursor row; getFloat narrows the stored REAL back to
        // float.
        Merchant entity = new Merchant( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // state
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image_id
            cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5) // discountAmount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Merchant entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setState(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImage_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDiscountAmount(cursor.isNull(offset + 5) ? null : cursor.getFloat(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Merchant entity, long rowId) {
        // Sets id to the rowid SQLite reports, which for an INTEGER PRIMARY KEY equals the id that
        // was bound: binding 42 gives rowId 42.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Merchant entity) {
        if(entity != null) {
            // Autoboxed to Long, so the result is never null for a non-null entity.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Merchant entity) {
        // Every Merchant has an id because the field is a primitive long, so this check is not
        // offered and every call throws.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
