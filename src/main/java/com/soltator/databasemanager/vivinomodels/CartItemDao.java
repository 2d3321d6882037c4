/*
 * Maps CartItem objects to rows of CART_ITEM on top of greenDAO's AbstractDao. It creates and
 * drops the table, binds entity fields to statement parameters, and rebuilds entities from cursor
 * rows. It also writes generated row ids back into new entities and serves the per-cart query
 * behind Cart.getItems. Column positions must agree in four places: the Properties ordinals, the
 * CREATE TABLE column order, the 1-based bind indexes and the cursor offsets. Entities read
 * through this DAO are attached to its session, which enables their lazy vintage lookup and their
 * own delete, refresh and update.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "CART_ITEM".
*/
public class CartItemDao extends AbstractDao<CartItem, Long> {

    /**
     * Table name used in the SQL strings below.
     */
    public static final String TABLENAME = "CART_ITEM";

    /**
     * Properties of entity CartItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinals 0 to 4 are the cursor offsets used in readEntity. The true flag marks Id as
         * the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property CartId = new Property(1, long.class, "cartId", false, "CART_ID");
        public final static Property VintageId = new Property(2, long.class, "vintageId", false, "VINTAGE_ID");
        public final static Property Quantity = new Property(3, int.class, "quantity", false, "QUANTITY");
        public final static Property Price = new Property(4, float.class, "price", false, "PRICE");
    }

    /**
     * Set only by the two-argument constructor. With the one-argument constructor, attachEntity
     * hands entities a null session, so they stay detached.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and reused for every cart.
     */
    private Query<CartItem> cart_ItemsQuery;

    public CartItemDao(DaoConfig config) {
        super(config);
    }
    
    public CartItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY without NOT NULL, so SQLite assigns a rowid when the id is
        // left unbound. The other columns are NOT NULL, matching their primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"CART_ITEM\" (" + //
                "\"ID\" INTEGER PRIMARY KEY ,"  + // 0: id
                "\"CART_ID\" INTEGER NOT NULL ,"  + // 1: cartId
                "\"VINTAGE_ID\" INTEGER NOT NULL ,"  + // 2: vintageId
                "\"QUANTITY\" INTEGER NOT NULL ,"  + // 3: quantity
                "\"PRICE\" REAL NOT NULL );"); // 4: price
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CART_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartItem entity) {
        // Clears earlier bindings so a reused statement cannot keep the previous entity's id when
        // this entity's id is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so column 0 in the cursor is parameter 1 here.
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCartId());
        stmt.bindLong(3, entity.getVintageId());
        stmt.bindLong(4, entity.getQuantity());
        // The float price is bound as a double into the REAL column and read back with getFloat.
        stmt.bindDouble(5, entity.getPrice());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartItem entity) {
        // Same binding as above for a raw Android SQLiteStatement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getCartId());
        stmt.bindLong(3, entity.getVintageId());
        stmt.bindLong(4, entity.getQuantity());
        stmt.bindDouble(5, entity.getPrice());
    }

    @Override
    protected final void attachEntity(CartItem entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session so its relation and active-entity methods work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A null id stays null instead of reading as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CartItem readEntity(Cursor cursor, int offset) {
        // The offset lets these five columns start anywhere in a wider row. For example, with
        // offset 3 the id is read from column 3 and the price from column 7.
        CartItem entity = new CartItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // cartId
            cursor.getLong(offset + 2), // vintageId
            cursor.getInt(offset + 3), // quantity
            cursor.getFloat(offset + 4) // price
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CartItem entity, int offset) {
        // In-place variant that overwrites an existing entity's fields, as used when refreshing.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCartId(cursor.getLong(offset + 1));
        entity.setVintageId(cursor.getLong(offset + 2));
        entity.setQuantity(cursor.getInt(offset + 3));
        entity.setPrice(cursor.getFloat(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CartItem entity, long rowId) {
        // Copies the id SQLite generated onto the entity. For example, inserting an item with a
        // null id that becomes row 12 leaves getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CartItem entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CartItem entity) {
        // A null id means the item has not been stored yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Internal query to resolve the "items" to-many relationship of Cart. */
    public List<CartItem> _queryCart_Items(long cartId) {
        // Locking on the DAO makes only one thread build the shared query.
        synchronized (this) {
            if (cart_ItemsQuery == null) {
                QueryBuilder<CartItem> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which is filled with the real cart id
                // on each call.
                queryBuilder.where(Properties.CartId.eq(null));
                cart_ItemsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a per-thread copy of the query, so setting the parameter here
        // does not disturb other threads using the same cached query.
        Query<CartItem> query = cart_ItemsQuery.forCurrentThread();
        query.setParameter(0, cartId);
        // Returns every item with that cartId, or an empty list when there are none.
        return query.list();
    }

}
