/*
 * Maps Vintage objects to and from rows of the VINTAGE table for greenDAO, and loads a vintage
 * together with ten related records in one joined query. Writes go through bindValues, which fills
 * the eleven statement parameters in column order and stores the ratings distribution as Gson JSON
 * text. Reads go through readEntity, which takes values at fixed offsets from a cursor and parses
 * that JSON back. The deep path works in three steps: getSelectDeep builds and caches a SELECT
 * with ten LEFT JOINs, loadDeep or queryDeep run it, and loadCurrentDeep reads each joined block
 * of columns in the same order as the SELECT lists them.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.Gson;
import com.soltator.databasemanager.databaseconverters.RatingsDistributionConverter;
import com.soltator.databasemanager.othermodels.RatingsDistribution;


import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * greenDAO DAO for Vintage, keyed by the long ID column.
 */
public class VintageDao extends AbstractDao<Vintage, Long> {

    /**
     * Unquoted table name, matching the name used in createTable, dropTable and the deep SELECT.
     */
    public static final String TABLENAME = "VINTAGE";
    private final RatingsDistributionConverter ratingsDistributionConverter = new RatingsDistributionConverter();
    /**
     * Only the two-argument constructor sets this; attachEntity and all of the deep-loading
     * methods read it.
     */
    private DaoSession daoSession;

    /**
     * Built on first use by _queryWine_VintageList and then reused, with only its parameter
     * changed per call.
     */
    private Query<Vintage> wine_VintageListQuery;

    /**
     * Cached text of the joined SELECT, built on the first call to getSelectDeep.
     */
    private String selectDeep;

    /**
     * Leaves daoSession null, so this DAO then has no session for attachEntity or deep loading.
     */
    public VintageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps the session so related DAOs can be reached for joins and entities can be given the
     * session.
     */
    public VintageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix also goes into both CREATE INDEX statements, so a repeated call with
        // ifNotExists true leaves the table and its indexes in place.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column order here must match the bind indexes in bindValues (one-based) and the
        // cursor offsets in readEntity (zero-based). ID is INTEGER PRIMARY KEY, so SQLite uses it
        // as the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"VINTAGE\" (" +
                "\"ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"SEO_NAME\" TEXT," + // 1: seo_name
                "\"YEAR\" TEXT NOT NULL ," + // 2: year
                "\"NAME\" TEXT," + // 3: name
                "\"DESCRIPTION\" TEXT," + // 4: description
                "\"IMAGE_ID\" TEXT," + // 5: image_id
                "\"WINE_ID\" INTEGER NOT NULL ," + // 6: wine_id
                "\"DRINKING_WINDOW_ID\" INTEGER," + // 7: drinking_window_id
                "\"VERIFIED_PRICE_ID\" INTEGER," + // 8: verified_price_id
                "\"RATINGS_DISTRIBUTION\" TEXT," + // 9: ratings_distribution
                "\"WINEMAKER\" TEXT);"); // 10: winemaker
        // Indexes NAME for lookups and sorting by name.
        db.execSQL("CREATE INDEX " + constraint + "IDX_VINTAGE_NAME " +
                "ON \"VINTAGE\"" +
                " (\"NAME\" ASC);");
        // Indexes WINE_ID, the column that _queryWine_VintageList filters on.
        db.execSQL("CREATE INDEX " + constraint + "IDX_VINTAGE_WINE_ID " +
                "ON \"VINTAGE\"" +
                " (\"WINE_ID\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VINTAGE\"";
        db.execSQL(sql);
    }

    @Override
    public final void bindValues(DatabaseStatement stmt, Vintage entity) {
        // Clearing first matters because nullable fields are skipped when null; any index left
        // unbound after the clear is written as NULL, not as a value from an earlier entity.
        stmt.clearBindings();
        // Bind indexes start at 1, so index n holds column n-1 of the CREATE TABLE order.
        stmt.bindLong(1, entity.getId());
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }
        // Bound with no null check because YEAR is NOT NULL.
        stmt.bindString(3, entity.getYear());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
        stmt.bindLong(7, entity.getWine_id());
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(8, drinking_window_id);
        }
 
        Long verified_price_id = entity.getVerified_price_id();
        if (verified_price_id != null) {
            stmt.bindLong(9, verified_price_id);
        }
 
        RatingsDistribution ratings_distribution = entity.getRatings_distribution();
        if (ratings_distribution != null) {
            // The distribution is stored as JSON text in the RATINGS_DISTRIBUTION column;
            // readEntity turns it back into an object with Gson.
            stmt.bindString(10, new Gson().toJson(ratings_distribution));
        }
 
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(11, winemaker);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, Vintage entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; both
        // must change together whenever a column is added.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String seo_name = entity.getSeo_name();
        if (seo_name != null) {
            stmt.bindString(2, seo_name);
        }
        stmt.bindString(3, entity.getYear());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(5, description);
        }
 
        String image_id = entity.getImage_id();
        if (image_id != null) {
            stmt.bindString(6, image_id);
        }
        stmt.bindLong(7, entity.getWine_id());
 
        Long drinking_window_id = entity.getDrinking_window_id();
        if (drinking_window_id != null) {
            stmt.bindLong(8, drinking_window_id);
        }
 
        Long verified_price_id = entity.getVerified_price_id();
        if (verified_price_id != null) {
            stmt.bindLong(9, verified_price_id);
        }
 
        RatingsDistribution ratings_distribution = entity.getRatings_distribution();
        if (ratings_distribution != null) {
            stmt.bindString(10, new Gson().toJson(ratings_distribution));
        }
 
        String winemaker = entity.getWinemaker();
        if (winemaker != null) {
            stmt.bindString(11, winemaker);
        }
    }

    @Override
    public final void attachEntity(Vintage entity) {
        super.attachEntity(entity);
        // Gives each entity this DAO's session, so it has one even when it was loaded through this
        // DAO rather than built with the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.getLong(offset + 0);
    }

    @Override
    public Vintage readEntity(Cursor cursor, int offset) {
        // Column offset+9 holds the JSON text; SQL NULL leaves the field null and no parsing takes
        // place.
        RatingsDistribution ratings_distribution = null;
        if (!cursor.isNull(offset + 9)) {
            String json = cursor.getString(offset + 9);
            if (json != null) {
                ratings_distribution = new Gson().fromJson(json, RatingsDistribution.class);
            }
        }
        // Offsets are relative to where this entity's columns begin. The offset is 0 for plain
        // queries and larger when the columns sit inside a joined row. YEAR and WINE_ID are NOT
        // NULL, so they are read with no null check.
        Vintage entity = new Vintage(
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // seo_name
            cursor.getString(offset + 2), // year
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // description
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // image_id
            cursor.getLong(offset + 6), // wine_id
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7), // drinking_window_id
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // verified_price_id
            ratings_distribution, // ratings_distribution
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // winemaker
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Vintage entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets and null
        // handling as the constructor-based overload.
        entity.setId(cursor.getLong(offset + 0));
        entity.setSeo_name(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setYear(cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDescription(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setWine_id(cursor.getLong(offset + 6));
        entity.setDrinking_window_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
        entity.setVerified_price_id(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        // Parsed from JSON the same way as in the other readEntity, so that the two read paths
        // give the same result.
        RatingsDistribution ratings_distribution = null;
        if (!cursor.isNull(offset + 9)) {
            String json = cursor.getString(offset + 9);
            if (json != null) {
                ratings_distribution = new Gson().fromJson(json, RatingsDistribution.class);
            }
        }
        entity.setRatings_distribution(ratings_distribution);
        entity.setWinemaker(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    public final Long updateKeyAfterInsert(Vintage entity, long rowId) {
        // Because ID is the rowid alias, the row id from the insert is the primary key, and it is
        // copied back onto the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Vintage entity) {
        if(entity != null) {
            // getId returns a primitive long here, which is autoboxed to a Long.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Vintage entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "vintageList" to-many relationship of Wine. */
    public List<Vintage> _queryWine_VintageList(long wine_id) {
        // Synchronised so that two threads cannot both build the shared query at the same time.
        synchronized (this) {
            if (wine_VintageListQuery == null) {
                QueryBuilder<Vintage> queryBuilder = queryBuilder();
                // The null is a placeholder for parameter 0, which each call sets to the requested
                // wine id.
                queryBuilder.where(Properties.Wine_id.eq(null));
                wine_VintageListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a query instance for this thread, so setting its parameter does
        // not disturb other threads that use the cached query.
        Query<Vintage> query = wine_VintageListQuery.forCurrentThread();
        query.setParameter(0, wine_id);
        return query.list();
    }

    /**
     * Builds the SQL only once per DAO. Every caller then appends a WHERE clause after the
     * trailing space.
     */
    public String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");

            // The prefixes T and T0 to T9 must match the aliases in the JOIN clauses below. The
            // order of the blocks must also match the offset walk in loadCurrentDeep.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T0", daoSession.getPriceAvailabilityDao().getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T1", daoSession.getWineImageDao().getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T2", daoSession.getPriceDao().getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T3", daoSession.getDrinkingWindowDao().getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T4", daoSession.getVintageStatisticsDao().getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T5", daoSession.getVintageRankingDao().getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T6", daoSession.getWineDao().getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T7", daoSession.getCellarHistoryDao().getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T8", daoSession.getWineFactsDao().getAllColumns());
            builder.append(',');

            SqlUtils.appendColumns(builder, "T9", daoSession.getRecommendedDrinkingWindowDao().getAllColumns());

            // The joins are LEFT JOINs, so a vintage row is still returned when a related row is
            // missing; that block of columns is then all NULL.
            builder.append(" FROM VINTAGE T");
            builder.append(" LEFT JOIN PRICE_AVAILABILITY T0 ON T.\"ID\"=T0.\"VINTAGE_ID\"");
            // This join matches IMAGE_ID against the image's LOCATION column, not against a
            // numeric id.
            builder.append(" LEFT JOIN WINE_IMAGE T1 ON T.\"IMAGE_ID\"=T1.\"LOCATION\"");
            builder.append(" LEFT JOIN PRICE T2 ON T.\"VERIFIED_PRICE_ID\"=T2.\"_id\"");
            builder.append(" LEFT JOIN DRINKING_WINDOW T3 ON T.\"DRINKING_WINDOW_ID\"=T3.\"_id\"");
            builder.append(" LEFT JOIN VINTAGE_STATISTICS T4 ON T.\"ID\"=T4.\"ID\"");
            builder.append(" LEFT JOIN VINTAGE_RANKING T5 ON T.\"ID\"=T5.\"ID\"");
            builder.append(" LEFT JOIN WINE T6 ON T.\"WINE_ID\"=T6.\"ID\"");
            builder.append(" LEFT JOIN CELLAR_HISTORY T7 ON T.\"ID\"=T7.\"VINTAGE_ID\"");
            builder.append(" LEFT JOIN WINE_FACTS T8 ON T.\"ID\"=T8.\"VINTAGE_ID\"");
            builder.append(" LEFT JOIN RECOMMENDED_DRINKING_WINDOW T9 ON T.\"ID\"=T9.\"VINTAGE_ID\"");
            // The trailing space lets loadDeep append "WHERE " directly.
            builder.append(' ');

            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    public Vintage loadCurrentDeep(Cursor cursor, boolean lock) {
        // Reads the VINTAGE columns from offset 0; lock controls whether the identity scope is
        // locked for this read.
        Vintage entity = loadCurrent(cursor, 0, lock);
        // Properties defines 11 columns, so PriceAvailability starts at index 11. If
        // PriceAvailability had 5 columns, WineImage would then start at 16, and so on.
        int offset = getAllColumns().length;

        PriceAvailability priceAvailability = loadCurrentOther(daoSession.getPriceAvailabilityDao(), cursor, offset);
        // Some relations are set only when a related row exists; others, such as WineImage, are
        // set even when the result is null, which clears an earlier value on the entity.
        if (priceAvailability != null) {
            entity.setPriceAvailability(priceAvailability);
        }
        // The offset grows by each related DAO's full column count whether or not a row was found,
        // because the LEFT JOIN still returns those columns.
        offset += daoSession.getPriceAvailabilityDao().getAllColumns().length;

        WineImage wineImage = loadCurrentOther(daoSession.getWineImageDao(), cursor, offset);
        entity.setWineImage(wineImage);
        offset += daoSession.getWineImageDao().getAllColumns().length;

        Price local_verified_price = loadCurrentOther(daoSession.getPriceDao(), cursor, offset);
        entity.setLocal_verified_price(local_verified_price);
        offset += daoSession.getPriceDao().getAllColumns().length;

        DrinkingWindow drinkingWindow = loadCurrentOther(daoSession.getDrinkingWindowDao(), cursor, offset);
        entity.setDrinkingWindow(drinkingWindow);
        offset += daoSession.getDrinkingWindowDao().getAllColumns().length;

        VintageStatistics local_statistics = loadCurrentOther(daoSession.getVintageStatisticsDao(), cursor, offset);
        if (local_statistics != null) {
            entity.setLocal_statistics(local_statistics);
        }
        offset += daoSession.getVintageStatisticsDao().getAllColumns().length;

        VintageRanking vintageRanking = loadCurrentOther(daoSession.getVintageRankingDao(), cursor, offset);
        if (vintageRanking != null) {
            entity.setVintageRanking(vintageRanking);
        }
        offset += daoSession.getVintageRankingDao().getAllColumns().length;

        Wine local_wine = loadCurrentOther(daoSession.getWineDao(), cursor, offset);
        if (local_wine != null) {
            entity.setLocal_wine(local_wine);
        }
        offset += daoSession.getWineDao().getAllColumns().length;

        CellarHistory cellarHistory = loadCurrentOther(daoSession.getCellarHistoryDao(), cursor, offset);
        if (cellarHistory != null) {
            entity.setCellarHistory(cellarHistory);
        }
        offset += daoSession.getCellarHistoryDao().getAllColumns().length;

        WineFacts wineFacts = loadCurrentOther(daoSession.getWineFactsDao(), cursor, offset);
        if (wineFacts != null) {
            entity.setWineFacts(wineFacts);
        }
        offset += daoSession.getWineFactsDao().getAllColumns().length;

        RecommendedDrinkingWindow recommendedDrinkingWindow = loadCurrentOther(daoSession.getRecommendedDrinkingWindowDao(), cursor, offset);
        if (recommendedDrinkingWindow != null) {
            entity.setRecommendedDrinkingWindow(recommendedDrinkingWindow);
        }

        return entity;    
    }

    public Vintage loadDeep(Long key) {
        // Deep loading by key needs exactly one primary-key column.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        // Adds a condition on T's primary key, taking its value from a bound argument.
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();

        // The key is passed as text and bound to the single placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No matching row gives null.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // True locks the identity scope for this single read. The finally block closes the
            // cursor on every exit path, including the exception.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new Vintage objects. */
    public List<Vintage> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<Vintage> list = new ArrayList<Vintage>(count);
        
        // An empty cursor gives an empty list without taking the lock.
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop and sized for count entries;
            // the finally block unlocks it even if a read fails.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // False, because the loop already holds the lock.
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
     * Closes the cursor after reading, even when reading throws.
     */
    public List<Vintage> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
     

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<Vintage> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the cached SELECT's trailing space, so it must
        // start with its own keyword (for example "WHERE "), and its placeholders are filled from
        // selectionArg.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
    /**
     * Properties of entity Vintage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column index and matches the cursor offsets in readEntity. The
         * true flag marks ID as the primary key.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "ID");
        public final static Property Seo_name = new Property(1, String.class, "seo_name", false, "SEO_NAME");
        public final static Property Year = new Property(2, String.class, "year", false, "YEAR");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property Image_id = new Property(5, String.class, "image_id", false, "IMAGE_ID");
        public final static Property Wine_id = new Property(6, long.class, "wine_id", false, "WINE_ID");
        public final static Property Drinking_window_id = new Property(7, Long.class, "drinking_window_id", false, "DRINKING_WINDOW_ID");
        public final static Property Verified_price_id = new Property(8, Long.class, "verified_price_id", false, "VERIFIED_PRICE_ID");
        /**
         * Declared as String because the column stores the distribution as JSON text.
         */
        public final static Property Ratings_distribution = new Property(9, String.class, "ratings_distribution", false, "RATINGS_DISTRIBUTION");
        public final static Property Winemaker = new Property(10, String.class, "winemaker", false, "WINEMAKER");
    }


}
