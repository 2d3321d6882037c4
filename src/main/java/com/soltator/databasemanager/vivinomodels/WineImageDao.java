/*
 * Maps WineImage entities to and from the WINE_IMAGE SQLite table for greenDAO. The table has one
 * text primary key (location) and fifteen nullable text columns, and each of those columns holds a
 * Uri turned to and from text by its own UriConverter field. The Properties ordinals, the
 * createTable column order, the 1-based bind indexes in both bindValues overloads and the cursor
 * offsets in both readEntity methods all follow one sequence, so adding or moving a column means
 * changing all of them together. Writes go from entity through the converter to the statement, and
 * reads go from the cursor through UriCursorHelper with the matching converter back to the entity.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import androidx.fragment.app.i_2;

import com.soltator.databasemanager.databaseconverters.UriConverter;

import cursorhelpers.UriCursorHelper;

import org.greenrobot.greendao.internal.DaoConfig;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import app.helpers2.MiscUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "WINE_IMAGE".
 */
public class WineImageDao extends AbstractDao<WineImage, String> {

    /**
     * Table name; it matches the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "WINE_IMAGE";
    /**
     * Each of these fifteen converters serves exactly one column, and both bindValues overloads
     * and both readEntity methods use it for that column. The pairing of converter and column must
     * stay the same in all four methods, or a value would be written through one converter and
     * read back through another.
     */
    private final UriConverter variation_smallConverter = new UriConverter();
    private final UriConverter variation_largeConverter = new UriConverter();
    private final UriConverter variation_small_squareConverter = new UriConverter();
    private final UriConverter variation_mediumConverter = new UriConverter();
    private final UriConverter variation_medium_squareConverter = new UriConverter();
    private final UriConverter bottle_largeConverter = new UriConverter();
    private final UriConverter bottle_mediumConverter = new UriConverter();
    private final UriConverter bottle_medium_squareConverter = new UriConverter();
    private final UriConverter bottle_smallConverter = new UriConverter();
    private final UriConverter bottle_small_squareConverter = new UriConverter();
    private final UriConverter label_largeConverter = new UriConverter();
    private final UriConverter label_mediumConverter = new UriConverter();
    private final UriConverter label_medium_squareConverter = new UriConverter();
    private final UriConverter label_small_squareConverter = new UriConverter();
    private final UriConverter placeholderConverter = new UriConverter();

    /**
     * Properties of entity WineImage.
     */
    public static class Properties {
        /**
         * The first argument is the column's 0-based position and matches the cursor offset, while
         * the bind index is that position plus one. For example, Label_large (ordinal 11) binds at
         * parameter 12 and is read at offset + 11. Only Location is flagged as the primary key,
         * and the Uri columns are declared as String because they are stored as converted text.
         */
        public final static Property Location = new Property(0, String.class, "location", true, "LOCATION");
        public final static Property Variation_small = new Property(1, String.class, "variation_small", false, "VARIATION_SMALL");
        public final static Property Variation_large = new Property(2, String.class, "variation_large", false, "VARIATION_LARGE");
        /**
         * This column-name string must match the one in createTable exactly, since anything built
         * from this property addresses the column by that name.
         */
        public final static Property Variation_small_square = new Property(3, String.class, "variation_small_square", false, "VARIATION_SMALL_QUARE");
        public final static Property Variation_medium = new Property(4, String.class, "variation_medium", false, "VARIATION_MEDIUM");
        public final static Property Variation_medium_square = new Property(5, String.class, "variation_medium_square", false, "VARIATION_MEDIUM_SQUARE");
        public final static Property Bottle_large = new Property(6, String.class, "bottle_large", false, "BOTTLE_LARGE");
        public final static Property Bottle_medium = new Property(7, String.class, "bottle_medium", false, "BOTTLE_MEDIUM");
        public final static Property Bottle_medium_square = new Property(8, String.class, "bottle_medium_square", false, "BOTTLE_MEDIUM_SQUARE");
        public final static Property Bottle_small = new Property(9, String.class, "bottle_small", false, "BOTTLE_SMALL");
        public final static Property Bottle_small_square = new Property(10, String.class, "bottle_small_square", false, "BOTTLE_SMALL_SQUARE");
        public final static Property Label_large = new Property(11, String.class, "label_large", false, "LABEL_LARGE");
        public final static Property Label_medium = new Property(12, String.class, "label_medium", false, "LABEL_MEDIUM");
        public final static Property Label_medium_square = new Property(13, String.class, "label_medium_square", false, "LABEL_MEDIUM_SQUARE");
        public final static Property Label_small_square = new Property(14, String.class, "label_small_square", false, "LABEL_SMALL_SQUARE");
        public final static Property Placeholder = new Property(15, String.class, "placeholder", false, "PLACEHOLDER");
    }

    /**
     * Set only by the two-argument constructor, so it stays null when the DAO is built from config
     * alone, and attachEntity then passes that null on.
     */
    private DaoSession daoSession;

    public WineImageDao(DaoConfig config) {
        super(config);
    }

    /**
     * Keeps the session so that attachEntity can hand it to each entity this DAO attaches.
     */
    public WineImageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The piece between CREATE TABLE and the definition is IF NOT EXISTS only when ifNotExists
        // is true, so the call can be repeated on a database that already has the table. Only
        // LOCATION is NOT NULL; every other column accepts NULL, which is how a missing Uri is
        // stored.
        SqlExecutor.executeSql("CREATE TABLE ", ifNotExists ? "IF NOT EXISTS " : "", "\"WINE_IMAGE\" (" +
                "\"LOCATION\" TEXT PRIMARY KEY NOT NULL ," + // 0: location
                "\"VARIATION_SMALL\" TEXT," + // 1: variation_small
                "\"VARIATION_LARGE\" TEXT," + // 2: variation_large
                "\"VARIATION_SMALL_QUARE\" TEXT," + // 3: variation_small_square
                "\"VARIATION_MEDIUM\" TEXT," + // 4: variation_medium
                "\"VARIATION_MEDIUM_SQUARE\" TEXT," + // 5: variation_medium_square
                "\"BOTTLE_LARGE\" TEXT," + // 6: bottle_large
                "\"BOTTLE_MEDIUM\" TEXT," + // 7: bottle_medium
                "\"BOTTLE_MEDIUM_SQUARE\" TEXT," + // 8: bottle_medium_square
                "\"BOTTLE_SMALL\" TEXT," + // 9: bottle_small
                "\"BOTTLE_SMALL_SQUARE\" TEXT," + // 10: bottle_small_square
                "\"LABEL_LARGE\" TEXT," + // 11: label_large
                "\"LABEL_MEDIUM\" TEXT," + // 12: label_medium
                "\"LABEL_MEDIUM_SQUARE\" TEXT," + // 13: label_medium_square
                "\"LABEL_SMALL_SQUARE\" TEXT," + // 14: label_small_square
                "\"PLACEHOLDER\" TEXT);", // 15: placeholder
                db);
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists chooses whether IF EXISTS is passed along with the DROP TABLE prefix, the
        // quoted table name and the database.
        i_2.b(new StringBuilder("DROP TABLE "), ifExists ? "IF EXISTS " : "", "\"WINE_IMAGE\"", db);
    }

    /**
     * Binding path for greenDAO's Database wrapper; any null field is skipped below and so stays
     * NULL.
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, WineImage entity) {
        // Clearing first resets every parameter to NULL, so a field skipped because it is null is
        // written as NULL. Without this it would keep the value bound for an earlier entity on the
        // same reused statement.
        stmt.clearBindings();
 
        String location = entity.getLocation();
        if (location != null) {
            // Bind indexes are 1-based: location is parameter 1, and each later column uses its
            // property ordinal plus one.
            stmt.bindString(1, location);
        }
 
        Uri variation_small = entity.getVariation_small();
        if (variation_small != null) {
            // Hands the column's converter, the Uri, the statement and the bind index to
            // MiscUtils.sendUriResult. It uses the same index and converter as the SQLiteStatement
            // overload, so both paths write the same column.
            MiscUtils.sendUriResult(variation_smallConverter, variation_small, stmt, 2);
        }
 
        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            MiscUtils.sendUriResult(variation_largeConverter, variation_large, stmt, 3);
        }
 
        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            MiscUtils.sendUriResult(variation_small_squareConverter, variation_small_square, stmt, 4);
        }
 
        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            MiscUtils.sendUriResult(variation_mediumConverter, variation_medium, stmt, 5);
        }
 
        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            MiscUtils.sendUriResult(variation_medium_squareConverter, variation_medium_square, stmt, 6);
        }
 
        Uri bottle_large = entity.getBottle_large();
        if (bottle_large != null) {
            MiscUtils.sendUriResult(bottle_largeConverter, bottle_large, stmt, 7);
        }
 
        Uri bottle_medium = entity.getBottle_medium();
        if (bottle_medium != null) {
            MiscUtils.sendUriResult(bottle_mediumConverter, bottle_medium, stmt, 8);
        }
 
        Uri bottle_medium_square = entity.getBottle_medium_square();
        if (bottle_medium_square != null) {
            MiscUtils.sendUriResult(bottle_medium_squareConverter, bottle_medium_square, stmt, 9);
        }
 
        Uri bottle_small = entity.getBottle_small();
        if (bottle_small != null) {
            MiscUtils.sendUriResult(bottle_smallConverter, bottle_small, stmt, 10);
        }
 
        Uri bottle_small_square = entity.getBottle_small_square();
        if (bottle_small_square != null) {
            MiscUtils.sendUriResult(bottle_small_squareConverter, bottle_small_square, stmt, 11);
        }
 
        Uri label_large = entity.getLabel_large();
        if (label_large != null) {
            MiscUtils.sendUriResult(label_largeConverter, label_large, stmt, 12);
        }
 
        Uri label_medium = entity.getLabel_medium();
        if (label_medium != null) {
            MiscUtils.sendUriResult(label_mediumConverter, label_medium, stmt, 13);
        }
 
        Uri label_medium_square = entity.getLabel_medium_square();
        if (label_medium_square != null) {
            MiscUtils.sendUriResult(label_medium_squareConverter, label_medium_square, stmt, 14);
        }
 
        Uri label_small_square = entity.getLabel_small_square();
        if (label_small_square != null) {
            MiscUtils.sendUriResult(label_small_squareConverter, label_small_square, stmt, 15);
        }
 
        Uri placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            // Index 16 is the last parameter and matches the sixteenth column in createTable.
            MiscUtils.sendUriResult(placeholderConverter, placeholder, stmt, 16);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WineImage entity) {
        // Same binding sequence and null handling as the DatabaseStatement overload, but here each
        // Uri is converted to text inline and bound directly as a string.
        stmt.clearBindings();
 
        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(1, location);
        }
 
        Uri variation_small = entity.getVariation_small();
        if (variation_small != null) {
            // convertToDatabaseValue turns the Uri into the text stored in the TEXT column;
            // readEntity reverses this through the same converter instance.
            stmt.bindString(2, variation_smallConverter.convertToDatabaseValue(variation_small));
        }
 
        Uri variation_large = entity.getVariation_large();
        if (variation_large != null) {
            stmt.bindString(3, variation_largeConverter.convertToDatabaseValue(variation_large));
        }
 
        Uri variation_small_square = entity.getVariation_small_square();
        if (variation_small_square != null) {
            stmt.bindString(4, variation_small_squareConverter.convertToDatabaseValue(variation_small_square));
        }
 
        Uri variation_medium = entity.getVariation_medium();
        if (variation_medium != null) {
            stmt.bindString(5, variation_mediumConverter.convertToDatabaseValue(variation_medium));
        }
 
        Uri variation_medium_square = entity.getVariation_medium_square();
        if (variation_medium_square != null) {
            stmt.bindString(6, variation_medium_squareConverter.convertToDatabaseValue(variation_medium_square));
        }
 
        Uri bottle_large = entity.getBottle_large();
        if (bottle_large != null) {
            stmt.bindString(7, bottle_largeConverter.convertToDatabaseValue(bottle_large));
        }
 
        Uri bottle_medium = entity.getBottle_medium();
        if (bottle_medium != null) {
            stmt.bindString(8, bottle_mediumConverter.convertToDatabaseValue(bottle_medium));
        }
 
        Uri bottle_medium_square = entity.getBottle_medium_square();
        if (bottle_medium_square != null) {
            stmt.bindString(9, bottle_medium_squareConverter.convertToDatabaseValue(bottle_medium_square));
        }
 
        Uri bottle_small = entity.getBottle_small();
        if (bottle_small != null) {
            stmt.bindString(10, bottle_smallConverter.convertToDatabaseValue(bottle_small));
        }
 
        Uri bottle_small_square = entity.getBottle_small_square();
        if (bottle_small_square != null) {
            stmt.bindString(11, bottle_small_squareConverter.convertToDatabaseValue(bottle_small_square));
        }
 
        Uri label_large = entity.getLabel_large();
        if (label_large != null) {
            stmt.bindString(12, label_largeConverter.convertToDatabaseValue(label_large));
        }
 
        Uri label_medium = entity.getLabel_medium();
        if (label_medium != null) {
            stmt.bindString(13, label_mediumConverter.convertToDatabaseValue(label_medium));
        }
 
        Uri label_medium_square = entity.getLabel_medium_square();
        if (label_medium_square != null) {
            stmt.bindString(14, label_medium_squareConverter.convertToDatabaseValue(label_medium_square));
        }
 
        Uri label_small_square = entity.getLabel_small_square();
        if (label_small_square != null) {
            stmt.bindString(15, label_small_squareConverter.convertToDatabaseValue(label_small_square));
        }
 
        Uri placeholder = entity.getPlaceholder();
        if (placeholder != null) {
            stmt.bindString(16, placeholderConverter.convertToDatabaseValue(placeholder));
        }
    }

    @Override
    public final void attachEntity(WineImage entity) {
        // The base class attaches the entity first; then the entity receives the session stored by
        // the constructor, which is null if the one-argument constructor was used.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so other columns may come
        // before them; the key is the first of those columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public String getKey(WineImage entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getLocation();
        } else {
            return null;
        }
    }

    @Override 
    public boolean hasKey(WineImage entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity; a null location counts as having no key.
        return entity.getLocation() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public WineImage readEntity(Cursor cursor, int offset) {
        // Constructor arguments must follow property-ordinal order. Each column is checked with
        // isNull first, so a stored NULL becomes a null Uri and the helper only reads non-null
        // columns. For example, with offset 3, bottle_large is read from cursor column 3 + 6 = 9.
        WineImage entity = new WineImage(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // location
            cursor.isNull(offset + 1) ? null : UriCursorHelper.readUri(cursor, offset + 1, variation_smallConverter), // variation_small
            cursor.isNull(offset + 2) ? null : UriCursorHelper.readUri(cursor, offset + 2, variation_largeConverter), // variation_large
            cursor.isNull(offset + 3) ? null : UriCursorHelper.readUri(cursor, offset + 3, variation_small_squareConverter), // variation_small_square
            cursor.isNull(offset + 4) ? null : UriCursorHelper.readUri(cursor, offset + 4, variation_mediumConverter), // variation_medium
            cursor.isNull(offset + 5) ? null : UriCursorHelper.readUri(cursor, offset + 5, variation_medium_squareConverter), // variation_medium_square
            cursor.isNull(offset + 6) ? null : UriCursorHelper.readUri(cursor, offset + 6, bottle_largeConverter), // bottle_large
            cursor.isNull(offset + 7) ? null : UriCursorHelper.readUri(cursor, offset + 7, bottle_mediumConverter), // bottle_medium
            cursor.isNull(offset + 8) ? null : UriCursorHelper.readUri(cursor, offset + 8, bottle_medium_squareConverter), // bottle_medium_square
            cursor.isNull(offset + 9) ? null : UriCursorHelper.readUri(cursor, offset + 9, bottle_smallConverter), // bottle_small
            cursor.isNull(offset + 10) ? null : UriCursorHelper.readUri(cursor, offset + 10, bottle_small_squareConverter), // bottle_small_square
            cursor.isNull(offset + 11) ? null : UriCursorHelper.readUri(cursor, offset + 11, label_largeConverter), // label_large
            cursor.isNull(offset + 12) ? null : UriCursorHelper.readUri(cursor, offset + 12, label_mediumConverter), // label_medium
            cursor.isNull(offset + 13) ? null : UriCursorHelper.readUri(cursor, offset + 13, label_medium_squareConverter), // label_medium_square
            cursor.isNull(offset + 14) ? null : UriCursorHelper.readUri(cursor, offset + 14, label_small_squareConverter), // label_small_square
            cursor.isNull(offset + 15) ? null : UriCursorHelper.readUri(cursor, offset + 15, placeholderConverter) // placeholder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, WineImage entity, int offset) {
        // Overwrites every field of an existing entity, setting null wherever the column is NULL,
        // so no value set earlier survives the refresh.
        entity.setLocation(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // The order of the setters is free, but each offset must match the column's position in
        // createTable and its converter must match the one used when binding.
        entity.setVariation_small(cursor.isNull(offset + 1) ? null : UriCursorHelper.readUri(cursor, offset + 1, variation_smallConverter));
        entity.setVariation_large(cursor.isNull(offset + 2) ? null : UriCursorHelper.readUri(cursor, offset + 2, variation_largeConverter));
        entity.setVariation_small_square(cursor.isNull(offset + 3) ? null : UriCursorHelper.readUri(cursor, offset + 3, variation_small_squareConverter));
        entity.setVariation_medium(cursor.isNull(offset + 4) ? null : UriCursorHelper.readUri(cursor, offset + 4, variation_mediumConverter));
        entity.setVariation_medium_square(cursor.isNull(offset + 5) ? null : UriCursorHelper.readUri(cursor, offset + 5, variation_medium_squareConverter));
        entity.setBottle_large(cursor.isNull(offset + 6) ? null : UriCursorHelper.readUri(cursor, offset + 6, bottle_largeConverter));
        entity.setBottle_medium(cursor.isNull(offset + 7) ? null : UriCursorHelper.readUri(cursor, offset + 7, bottle_mediumConverter));
        entity.setBottle_medium_square(cursor.isNull(offset + 8) ? null : UriCursorHelper.readUri(cursor, offset + 8, bottle_medium_squareConverter));
        entity.setBottle_small(cursor.isNull(offset + 9) ? null : UriCursorHelper.readUri(cursor, offset + 9, bottle_smallConverter));
        entity.setBottle_small_square(cursor.isNull(offset + 10) ? null : UriCursorHelper.readUri(cursor, offset + 10, bottle_small_squareConverter));
        entity.setLabel_large(cursor.isNull(offset + 11) ? null : UriCursorHelper.readUri(cursor, offset + 11, label_largeConverter));
        entity.setLabel_medium(cursor.isNull(offset + 12) ? null : UriCursorHelper.readUri(cursor, offset + 12, label_mediumConverter));
        entity.setLabel_medium_square(cursor.isNull(offset + 13) ? null : UriCursorHelper.readUri(cursor, offset + 13, label_medium_squareConverter));
        entity.setLabel_small_square(cursor.isNull(offset + 14) ? null : UriCursorHelper.readUri(cursor, offset + 14, label_small_squareConverter));
        entity.setPlaceholder(cursor.isNull(offset + 15) ? null : UriCursorHelper.readUri(cursor, offset + 15, placeholderConverter));
    }
    
    @Override
    public final String updateKeyAfterInsert(WineImage entity, long rowId) {
        // LOCATION is a text primary key rather than the SQLite row id, so rowId is ignored and
        // the key the entity already carries is returned.
        return entity.getLocation();
    }
}
