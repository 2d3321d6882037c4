/*
 * Maps Wine objects to and from rows of the WINE table through the greenDAO base class, and can
 * load a Wine together with eight related records in a single joined query. Writing goes through
 * bindValues, which puts each field at a 1-based statement index one higher than its column
 * position. Reading goes through readEntity, which reads the same positions from a cursor starting
 * at a caller-supplied offset. The deep-load path builds a cached SELECT with getSelectDeep, runs
 * it, and then walks the cursor's columns in loadCurrentDeep. Those steps depend on the DaoSession
 * passed to the two-argument constructor.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.soltator.databasemanager.databaseconverters.StringListConverter;
import com.soltator.databasemanager.databaseconverters.VintageTypeConverter;
import com.soltator.databasemanager.databaseconverters.SweetnessConverter;
import com.soltator.databasemanager.databaseconverters.WineTypeConverter;
import com.soltator.databasemanager.othermodels.VintageType;
import com.soltator.databasemanager.othermodels.WineSweetness;

import org.greenrobot.greendao.database.DatabaseStatement;

import org.greenrobot.greendao.internal.SqlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;

/**
 * DAO for table "WINE".
*/
public class WineDao extends org.greenrobot.greendao.AbstractDao<Wine, Long> {

    /**
     * Table name used in the SQL below; the identity scope and statements of the base class work
     * against this same table.
     */
    public static final String TABLENAME = "WINE";

    /**
     * Properties of entity Wine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal (0 to 12) must equal the column's position in createTable, its cursor
         * offset in readEntity and one less than its bind index; for example, Price_average_id is
         * ordinal 8, is read at offset + 8 and is bound at index 9.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Type_id = new Property(3, Integer.class, "type_id", false, "TYPE_ID");
        public final static Property Style_id = new Property(4, Long.class, "style_id", false, "STYLE_ID");
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Region_id = new Property(6, Long.class, "region_id", false, "REGION_ID");
        public final static Property Winery_id = new Property(7, Long.class, "winery_id", false, "WINERY_ID");
        public final static Property Price_average_id = new Property(8, Long.class, "price_average_id", false, "PRICE_AVERAGE_ID");
        public final static Property Non_vintage = new Property(9, Boolean.class, "non_vintage", false, "NON_VINTAGE");
        public final static Property Vintage_mask = new Property(10, String.class, "vintage_mask", false, "VINTAGE_MASK");
        public final static Property Vintage_type = new Property(11, Integer.class, "vintage_type", false, "VINTAGE_TYPE");
        public final static Property Sweetness_id = new Property(12, Integer.class, "sweetness_id", false, "SWEETNESS_ID");
    }

    /**
     * Caches the SQL text of the joined SELECT so it is built once per DAO instance, on the first
     * call to getSelectDeep.
     */
    private String selectDeep;

    /**
     * One converter instance per DAO, reused for every row read or written.
     */
    private final WineTypeConverter type_idConverter = new WineTypeConverter();
    private final StringListConverter vintage_maskConverter = new StringListConverter();
    private final VintageTypeConverter vintage_typeConverter = new VintageTypeConverter();
    private final SweetnessConverter sweetness_idConverter = new SweetnessConverter();

    /**
     * Stays null when the one-argument constructor is used, and in that case every deep-load
     * method fails when it asks the session for the related DAOs.
     */
    private DaoSession daoSession;


    public WineDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    public WineDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix goes into the table statement and all five index statements, so a
        // repeated call with ifNotExists true leaves existing objects alone.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is an INTEGER PRIMARY KEY, so in SQLite it is the rowid. PRICE_AVERAGE_ID is UNIQUE,
        // so two rows cannot share a non-null price id, although several rows may hold NULL there.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"TYPE_ID\" INTEGER," + // 3: type_id
                "\"STYLE_ID\" INTEGER," + // 4: style_id
                "\"IMAGE_ID\" TEXT," + // 5: image_id
                "\"REGION_ID\" INTEGER," + // 6: region_id
                "\"WINERY_ID\" INTEGER," + // 7: winery_id
                "\"PRICE_AVERAGE_ID\" INTEGER UNIQUE ," + // 8: price_average_id
                "\"NON_VINTAGE\" INTEGER," + // 9: non_vintage
                "\"VINTAGE_MASK\" TEXT," + // 10: vintage_mask
                "\"VINTAGE_TYPE\" INTEGER," + // 11: vintage_type
                "\"SWEETNESS_ID\" INTEGER);"); // 12: sweetness_id
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_WINE_NAME ON \"WINE\"" +
                " (\"NAME\" ASC);");
        // These indexes cover the columns used in getSelectDeep's join conditions (style, image,
        // region, winery), plus the name index above.
        db.execSQL("CREATE INDEX " + constraint + "IDX_WINE_STYLE_ID ON \"WINE\"" +
                " (\"STYLE_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_WINE_IMAGE_ID ON \"WINE\"" +
                " (\"IMAGE_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_WINE_REGION_ID ON \"WINE\"" +
                " (\"REGION_ID\" ASC);");
        db.execSQL("CREATE INDEX " + constraint + "IDX_WINE_WINERY_ID ON \"WINE\"" +
                " (\"WINERY_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // Dropping the table also removes its indexes in SQLite; with ifExists false, a missing
        // table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Wine entity) {
        // The statement is reused across entities, so clearing first makes every null field below
        // end up as SQL NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // The id is a primitive long, so it is always bound and a never-set id is written as 0.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        com.soltator.databasemanager.othermodels.WineType type_id = entity.getType_id();
        if (type_id != null) {
            // The enum is stored as the integer the converter returns; readEntity turns it back
            // with the same converter.
            stmt.bindLong(4, type_idConverter.convertToDatabaseValue(type_id));
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(5, style_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(7, region_id);
        }
 
        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(8, winery_id);
        }
 
        Long price_average_id = entity.getPrice_average_id();
        if (price_average_id != null) {
            stmt.bindLong(9, price_average_id);
        }
 
        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            // The Boolean is stored as 1 or 0; readEntity maps any non-zero value back to true.
            stmt.bindLong(10, non_vintage ? 1L: 0L);
        }
 
        ArrayList<String> vintage_mask = entity.getVintage_mask();
        if (vintage_mask != null) {
            // The list is stored as the single string the converter produces, and read back
            // through the same converter.
            stmt.bindString(11, vintage_maskConverter.convertToDatabaseValue(vintage_mask));
        }
 
        com.soltator.databasemanager.othermodels.VintageType vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            // This stores the value's number(), while both readEntity methods rebuild it by
            // handing that integer's text to Gson.
            stmt.bindLong(12, vintage_type.number());
        }
 
        WineSweetness sweetness_id = entity.getSweetness_id();
        if (sweetness_id != null) {
            stmt.bindLong(13, sweetness_id.number());
        }
    }

    /**
     * This overload does the same work as the DatabaseStatement version, for a plain
     * SQLiteStatement. The two must keep identical indexes and null handling.
     */
    @Override
    public final void bindValues(SQLiteStatement stmt, Wine entity) {
        stmt.clearBindings();
 
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
 
        com.soltator.databasemanager.othermodels.WineType type_id = entity.getType_id();
        if (type_id != null) {
            stmt.bindLong(4, type_idConverter.convertToDatabaseValue(type_id));
        }
 
        Long style_id = entity.getStyle_id();
        if (style_id != null) {
            stmt.bindLong(5, style_id);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
 
        Long region_id = entity.getRegion_id();
        if (region_id != null) {
            stmt.bindLong(7, region_id);
        }
 
        Long winery_id = entity.getWinery_id();
        if (winery_id != null) {
            stmt.bindLong(8, winery_id);
        }
 
        Long price_average_id = entity.getPrice_average_id();
        if (price_average_id != null) {
            stmt.bindLong(9, price_average_id);
        }
 
        Boolean non_vintage = entity.getNon_vintage();
        if (non_vintage != null) {
            stmt.bindLong(10, non_vintage ? 1L: 0L);
        }
 
        ArrayList<String> vintage_mask = entity.getVintage_mask();
        if (vintage_mask != null) {
            stmt.bindString(11, vintage_maskConverter.convertToDatabaseValue(vintage_mask));
        }
 
        VintageType vintage_type = entity.getVintage_type();
        if (vintage_type != null) {
            stmt.bindLong(12, vintage_type.number());
        }
 
        WineSweetness sweetness_id = entity.getSweetness_id();
        if (sweetness_id != null) {
            stmt.bindLong(13, sweetness_id.number());
        }
    }

    @Override
    public final void attachEntity(Wine entity) {
        super.attachEntity(entity);
        // Hands the entity the session held by this DAO. With the one-argument constructor that
        // session is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, so for a deep query started at
        // offset 0 it is column 0.
        return cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new Wine from 13 consecutive columns starting at offset. A NULL column yields a
     * null field, except id, which getLong reads as 0.
     */
    @Override
    public Wine readEntity(Cursor cursor, int offset) {
        VintageType vintage_type = null;
        if (!cursor.isNull(offset + 11)) {
            // The stored integer's text, for example "2", is parsed by Gson into the VintageType;
            // how a number maps to a value depends on how Gson handles that type.
            vintage_type = new Gson().fromJson(Integer.toString(cursor.getInt(offset + 11)), VintageType.class);
        }
        // Unparseable sweetness values are read as null
        WineSweetness sweetness_id = null;
        if (!cursor.isNull(offset + 12)) {
            try {
                sweetness_id = new Gson().fromJson(Integer.toString(cursor.getInt(offset + 12)), WineSweetness.class);
            } catch (Exception e) {
            }
        }
        // Arguments follow the constructor's parameter order, which matches the column order
        // declared in Properties.
        Wine entity = new Wine( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.isNull(offset + 3) ? null : type_idConverter.convertToEntityProperty(cursor.getInt(offset + 3)), // type_id
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // style_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_id
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // region_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // winery_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // price_average_id
            cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0, // non_vintage
            cursor.isNull(offset + 10) ? null : vintage_maskConverter.convertToEntityProperty(cursor.getString(offset + 10)), // vintage_mask
            vintage_type, // vintage_type
            sweetness_id // sweetness_id
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing instance in place from the same 13 columns, so fields
     * whose column is NULL are reset to null.
     */
    @Override
    public void readEntity(Cursor cursor, Wine entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType_id(cursor.isNull(offset + 3) ? null : type_idConverter.convertToEntityProperty(cursor.getInt(offset + 3)));
        entity.setStyle_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setRegion_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setWinery_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setPrice_average_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setNon_vintage(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setVintage_mask(cursor.isNull(offset + 10) ? null : vintage_maskConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        // Unlike the sweetness value below, an exception from this parse is not caught and
        // propagates to the caller.
        entity.setVintage_type(cursor.isNull(offset + 11) ? null : new Gson().fromJson(Integer.toString(cursor.getInt(offset + 11)), VintageType.class));
        // Unparseable sweetness values are read as null
        WineSweetness sweetness_id = null;
        if (!cursor.isNull(offset + 12)) {
            try {
                sweetness_id = new Gson().fromJson(Integer.toString(cursor.getInt(offset + 12)), WineSweetness.class);
            } catch (Exception e) {
            }
        }
        entity.setSweetness_id(sweetness_id);
     }
    
    @Override
    public final Long updateKeyAfterInsert(Wine entity, long rowId) {
        // Because ID is the table's INTEGER PRIMARY KEY, the rowid returned by the insert is the
        // id, so it is copied back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Wine entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override    
    public final boolean isEntityUpdateable() {
        // True tells the base class that update calls are allowed for this entity.
        return true;
    }
    
    @Override
    public boolean hasKey(Wine entity) {
        // Any call throws, so code paths in the base class that need this check cannot be used
        // with Wine.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }
    
    /**
     * Returns the SELECT for the eight joined tables, minus a WHERE clause. Callers append their
     * own clause after the trailing space.
     */
    public String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // Column groups are appended in the order T, T0 to T7. loadCurrentDeep reads them back
            // in exactly that order, so reordering one side breaks the offsets on the other.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getWineImageDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getWineRankingDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T2", daoSession.getPriceDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T3", daoSession.getWineStatisticsDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T4", daoSession.getWineryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T5", daoSession.getWineStyleDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T6", daoSession.getLightWineryDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T7", daoSession.getRegionDao().getAllColumns());
            // Each join is a LEFT JOIN, so a wine with no matching related row is still returned
            // and that row's columns come back NULL.
            builder.append(" FROM WINE T");
            builder.append(" LEFT JOIN WINE_IMAGE T0 ON T.\"IMAGE_ID\"=T0.\"LOCATION\"");
            builder.append(" LEFT JOIN WINE_RANKING T1 ON T.\"ID\"=T1.\"ID\"");
            builder.append(" LEFT JOIN PRICE T2 ON T.\"PRICE_AVERAGE_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN WINE_STATISTICS T3 ON T.\"ID\"=T3.\"ID\"");
            builder.append(" LEFT JOIN WINERY T4 ON T.\"WINERY_ID\"=T4.\"ID\"");
            builder.append(" LEFT JOIN WINE_STYLE T5 ON T.\"STYLE_ID\"=T5.\"ID\"");
            builder.append(" LEFT JOIN LIGHT_WINERY T6 ON T.\"ID\"=T6.\"ID\"");
            builder.append(" LEFT JOIN REGION T7 ON T.\"REGION_ID\"=T7.\"ID\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    /**
     * Reads one joined row: the Wine comes from the first block of columns, and each related
     * object comes from the block that follows it. For example, WINE has 13 columns, so the
     * WineImage block begins at offset 13 and the next block begins at 13 plus WineImage's column
     * count.
     */
    public Wine loadCurrentDeep(Cursor cursor, boolean lock) {
        // The lock flag is passed through to the base class; loadAllDeepFromCursor passes false
        // because it already holds the identity-scope lock.
        Wine entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        WineImage wineImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        entity.setWineImage(wineImage);
        offset += daoSession.getWineImageDao().getAllColumns().length;

        WineRanking wineRanking = loadCurrentOther(daoSession.getWineRankingDao(), cursor, offset);
         // Ranking, statistics and light winery are set only when found, so a missing row leaves
         // the entity's existing value as it was; the other relations are set even when null.
         if(wineRanking != null) {
            entity.setWineRanking(wineRanking);
        }
        offset += daoSession.getWineRankingDao().getAllColumns().length;

        Price price = loadCurrentOther(daoSession.getPriceDao(), cursor, offset);
        entity.setPrice(price);
        offset += daoSession.getPriceDao().getAllColumns().length;

        WineStatistics local_statistics = loadCurrentOther(daoSession.getWineStatisticsDao(), cursor, offset);
         if(local_statistics != null) {
            entity.setLocal_statistics(local_statistics);
        }
        offset += daoSession.getWineStatisticsDao().getAllColumns().length;

        Winery local_winery = loadCurrentOther(daoSession.getWineryDao(), cursor, offset);
        entity.setLocal_winery(local_winery);
        offset += daoSession.getWineryDao().getAllColumns().length;

        WineStyle wineStyle = loadCurrentOther(daoSession.getWineStyleDao(), cursor, offset);
        entity.setWineStyle(wineStyle);
        offset += daoSession.getWineStyleDao().getAllColumns().length;

        LightWinery lightWinery = loadCurrentOther(daoSession.getLightWineryDao(), cursor, offset);
         if(lightWinery != null) {
            entity.setLightWinery(lightWinery);
        }
        offset += daoSession.getLightWineryDao().getAllColumns().length;

        // Region is the last block, so the offset is not advanced afterwards.
        Region local_region = loadCurrentOther(daoSession.getRegionDao(), cursor, offset);
        entity.setLocal_region(local_region);

        return entity;    
    }
    
    public Wine loadDeep(Long key) {
        // Deep loading by key needs exactly one primary-key column, because the key is bound as a
        // single argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // Adds an equality test on T's primary key with a parameter placeholder, which keyArray
        // fills below.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        final String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null. More than one row, which can happen if a LEFT JOIN matches
            // several related rows, throws with the row count.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Wine objects. */
    public List<Wine> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // The list is pre-sized to the row count. An empty cursor skips the loop and returns an
        // empty list.
        List<Wine> list = new ArrayList<Wine>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The identity scope is locked once for the whole batch and sized for count
                // entries, so each row loads with lock false. The finally block releases the lock
                // even if a row fails.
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
     * Takes ownership of the cursor and closes it whether loading succeeds or throws.
     */
    public List<Wine> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Wine> queryDeep(String where, String... selectionArg) {
        // The where text is appended right after the SELECT's trailing space, so it must include
        // its own WHERE keyword and use T, T0 to T7 as the table aliases. Its ? placeholders are
        // filled from selectionArg in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
