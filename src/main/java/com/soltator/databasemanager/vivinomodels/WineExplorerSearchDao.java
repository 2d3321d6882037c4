/*
 * Maps WineExplorerSearch objects to the WINE_EXPLORER_SEARCH table for greenDAO: it creates and
 * drops the table, binds the 21 fields into statement parameters, and builds or refills entities
 * from cursor rows. Converter instances held here turn the eight list fields and five PairF fields
 * into strings on the way in and parse them back on the way out. Floats, flags and the year use
 * typed columns. A column's position is shared by its Properties ordinal, the CREATE TABLE order,
 * the bind index (ordinal + 1) and the cursor offset. Reordering one means reordering all of them
 * in both bindValues overloads and both readEntity methods.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.databaseconverters.GsonPropertyConverter;
import com.soltator.databasemanager.databaseconverters.StringListConverter2;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.models.PairF;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "WINE_EXPLORER_SEARCH".
*/
public class WineExplorerSearchDao extends AbstractDao<WineExplorerSearch, Long> {

    public static final String TABLENAME = "WINE_EXPLORER_SEARCH";

    /**
     * Properties of entity WineExplorerSearch.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * id is column 0 and the only key. It is read at cursor offset + 0 and bound at index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Typed as String because the list is stored as converted text, so a query condition on
         * this column works on that text, not on list elements.
         */
        public final static Property Wine_types = new Property(1, String.class, "wine_types", false, "WINE_TYPES");
        public final static Property Wine_years = new Property(2, String.class, "wine_years", false, "WINE_YEARS");
        public final static Property Wine_style_ids = new Property(3, String.class, "wine_style_ids", false, "WINE_STYLE_IDS");
        public final static Property Region_ids = new Property(4, String.class, "region_ids", false, "REGION_IDS");
        public final static Property Country_codes = new Property(5, String.class, "country_codes", false, "COUNTRY_CODES");
        public final static Property Grape_ids = new Property(6, String.class, "grape_ids", false, "GRAPE_IDS");
        public final static Property Food_pairing_ids = new Property(7, String.class, "food_pairing_ids", false, "FOOD_PAIRING_IDS");
        public final static Property Bottle_size_ids = new Property(8, String.class, "bottle_size_ids", false, "BOTTLE_SIZE_IDS");
        /**
         * The price bounds and the rating are Float properties kept in REAL columns.
         */
        public final static Property Price_range_minimum = new Property(9, Float.class, "price_range_minimum", false, "PRICE_RANGE_MINIMUM");
        public final static Property Price_range_maximum = new Property(10, Float.class, "price_range_maximum", false, "PRICE_RANGE_MAXIMUM");
        public final static Property Currency = new Property(11, String.class, "currency", false, "CURRENCY");
        public final static Property Average_rating = new Property(12, Float.class, "average_rating", false, "AVERAGE_RATING");
        /**
         * The two Boolean properties hold 1 or 0 in INTEGER columns.
         */
        public final static Property Natural = new Property(13, Boolean.class, "natural", false, "NATURAL");
        public final static Property Wsa = new Property(14, Boolean.class, "wsa", false, "WSA");
        /**
         * wsa_year is an Integer property in an INTEGER column.
         */
        public final static Property Wsa_year = new Property(15, Integer.class, "wsa_year", false, "WSA_YEAR");
        /**
         * Each PairF property is a text column filled by rangeConverter.
         */
        public final static Property Acidity = new Property(16, String.class, "acidity", false, "ACIDITY");
        public final static Property Fizziness = new Property(17, String.class, "fizziness", false, "FIZZINESS");
        public final static Property Intensity = new Property(18, String.class, "intensity", false, "INTENSITY");
        public final static Property Sweetness = new Property(19, String.class, "sweetness", false, "SWEETNESS");
        public final static Property Tannin = new Property(20, String.class, "tannin", false, "TANNIN");
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type List<WineType> at runtime,
     * which a plain class literal would lose through erasure. The converter is given that Type.
     */
    private final GsonPropertyConverter<List<WineType>> wine_typesConverter = new GsonPropertyConverter<>(new TypeToken<List<WineType>>() {}.getType());
    /**
     * The List<Long> converters are separate instances built with the same type, one per column.
     */
    private final GsonPropertyConverter<List<Long>> wine_yearsConverter = new GsonPropertyConverter<>(new TypeToken<List<Long>>() {}.getType());
    private final GsonPropertyConverter<List<Long>> wine_style_idsConverter = new GsonPropertyConverter<>(new TypeToken<List<Long>>() {}.getType());
    private final GsonPropertyConverter<List<Long>> region_idsConverter = new GsonPropertyConverter<>(new TypeToken<List<Long>>() {}.getType());
    /** The taste ranges are stored as JSON text. */
    private final GsonPropertyConverter<PairF> rangeConverter = new GsonPropertyConverter<>(PairF.class);
    /**
     * The text stored for country codes comes from StringListConverter2, not from the Gson-based
     * converters used by the other lists.
     */
    private final StringListConverter2 country_codesConverter = new StringListConverter2();
    private final GsonPropertyConverter<List<Long>> grape_idsConverter = new GsonPropertyConverter<>(new TypeToken<List<Long>>() {}.getType());
    private final GsonPropertyConverter<List<Long>> food_pairing_idsConverter = new GsonPropertyConverter<>(new TypeToken<List<Long>>() {}.getType());
    private final GsonPropertyConverter<List<Long>> bottle_size_idsConverter = new GsonPropertyConverter<>(new TypeToken<List<Long>>() {}.getType());
    /**
     * Null when the config-only constructor is used; attachEntity then passes null and entities
     * stay detached.
     */
    private DaoSession daoSession;

    public WineExplorerSearchDao(DaoConfig config) {
        super(config);
    }
    
    public WineExplorerSearchDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, an existing table is kept instead of the statement failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id has a constraint, so every other column accepts NULL, which is how a null field
        // is stored. REAL holds the floats, INTEGER holds the flags and wsa_year, and TEXT holds
        // the currency and the converted lists and PairF values.
        db.execSQL("CREATE TABLE " + constraint + "\"WINE_EXPLORER_SEARCH\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"  + // 0: id
                "\"WINE_TYPES\" TEXT,"  + // 1: wine_types
                "\"WINE_YEARS\" TEXT,"  + // 2: wine_years
                "\"WINE_STYLE_IDS\" TEXT,"  + // 3: wine_style_ids
                "\"REGION_IDS\" TEXT,"  + // 4: region_ids
                "\"COUNTRY_CODES\" TEXT,"  + // 5: country_codes
                "\"GRAPE_IDS\" TEXT,"  + // 6: grape_ids
                "\"FOOD_PAIRING_IDS\" TEXT,"  + // 7: food_pairing_ids
                "\"BOTTLE_SIZE_IDS\" TEXT,"  + // 8: bottle_size_ids
                "\"PRICE_RANGE_MINIMUM\" REAL,"  + // 9: price_range_minimum
                "\"PRICE_RANGE_MAXIMUM\" REAL,"  + // 10: price_range_maximum
                "\"CURRENCY\" TEXT,"  + // 11: currency
                "\"AVERAGE_RATING\" REAL,"  + // 12: average_rating
                "\"NATURAL\" INTEGER,"  + // 13: natural
                "\"WSA\" INTEGER,"  + // 14: wsa
                "\"WSA_YEAR\" INTEGER,"  + // 15: wsa_year
                "\"ACIDITY\" TEXT,"  + // 16: acidity
                "\"FIZZINESS\" TEXT,"  + // 17: fizziness
                "\"INTENSITY\" TEXT,"  + // 18: intensity
                "\"SWEETNESS\" TEXT,"  + // 19: sweetness
                "\"TANNIN\" TEXT);"); // 20: tannin
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails in SQLite.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WINE_EXPLORER_SEARCH\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, WineExplorerSearch entity) {
        // Clearing first means each null field skipped below binds NULL, not a value left from an
        // entity previously bound to the same statement.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 NULL, so SQLite assigns the key on insert.
            stmt.bindLong(1, id);
        }
 
        List<WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            // Only a non-null list reaches the converter; a null list leaves parameter 2 NULL.
            stmt.bindString(2, wine_typesConverter.convertToDatabaseValue(wine_types));
        }
 
        List<Long> wine_years = entity.getWine_years();
        if (wine_years != null) {
            // Each List<Long> field follows this pattern with its own converter, in parameters 3,
            // 4, 5, 7, 8 and 9.
            stmt.bindString(3, wine_yearsConverter.convertToDatabaseValue(wine_years));
        }
 
        List<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            stmt.bindString(4, wine_style_idsConverter.convertToDatabaseValue(wine_style_ids));
        }
 
        List<Long> region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(5, region_idsConverter.convertToDatabaseValue(region_ids));
        }
 
        List<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            // Parameter 6 takes the text from StringListConverter2, and readEntity parses it back
            // from column offset + 5.
            stmt.bindString(6, country_codesConverter.convertToDatabaseValue(country_codes));
        }
 
        List<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(7, grape_idsConverter.convertToDatabaseValue(grape_ids));
        }
 
        List<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(8, food_pairing_idsConverter.convertToDatabaseValue(food_pairing_ids));
        }
 
        List<Long> bottle_size_ids = entity.getBottle_size_ids();
        if (bottle_size_ids != null) {
            stmt.bindString(9, bottle_size_idsConverter.convertToDatabaseValue(bottle_size_ids));
        }
 
        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            // The Float is widened to double for the REAL column, and readEntity narrows it back
            // with getFloat. For example, 12.5f binds as 12.5 and reads back as 12.5f.
            stmt.bindDouble(10, price_range_minimum);
        }
 
        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(11, price_range_maximum);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            // currency is bound as it is, with no conversion.
            stmt.bindString(12, currency);
        }
 
        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            // average_rating takes the same Float-to-double path as the price bounds.
            stmt.bindDouble(13, average_rating);
        }
 
        Boolean natural = entity.getNatural();
        if (natural != null) {
            // true binds 1 and false binds 0, while a null Boolean leaves NULL, so all three
            // states are kept.
            stmt.bindLong(14, natural ? 1L: 0L);
        }
 
        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            // wsa uses the same 1/0 encoding as natural, in parameter 15.
            stmt.bindLong(15, wsa ? 1L: 0L);
        }
 
        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            // wsa_year is bound as a long and read back with getInt.
            stmt.bindLong(16, wsa_year);
        }
 
        PairF acidity = entity.getAcidity();
        if (acidity != null) {
            // All five PairF fields go through the single rangeConverter, each into its own
            // parameter from 17 to 21.
            stmt.bindString(17, rangeConverter.convertToDatabaseValue(acidity));
        }
 
        PairF fizziness = entity.getFizziness();
        if (fizziness != null) {
            stmt.bindString(18, rangeConverter.convertToDatabaseValue(fizziness));
        }
 
        PairF intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(19, rangeConverter.convertToDatabaseValue(intensity));
        }
 
        PairF sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(20, rangeConverter.convertToDatabaseValue(sweetness));
        }
 
        PairF tannin = entity.getTannin();
        if (tannin != null) {
            stmt.bindString(21, rangeConverter.convertToDatabaseValue(tannin));
        }
    }

    /**
     * Same bindings for the platform SQLiteStatement. Any change to indices or conversions in the
     * overload above must be repeated here.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, WineExplorerSearch entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        List<WineType> wine_types = entity.getWine_types();
        if (wine_types != null) {
            stmt.bindString(2, wine_typesConverter.convertToDatabaseValue(wine_types));
        }
 
        List<Long> wine_years = entity.getWine_years();
        if (wine_years != null) {
            stmt.bindString(3, wine_yearsConverter.convertToDatabaseValue(wine_years));
        }
 
        List<Long> wine_style_ids = entity.getWine_style_ids();
        if (wine_style_ids != null) {
            stmt.bindString(4, wine_style_idsConverter.convertToDatabaseValue(wine_style_ids));
        }
 
        List<Long> region_ids = entity.getRegion_ids();
        if (region_ids != null) {
            stmt.bindString(5, region_idsConverter.convertToDatabaseValue(region_ids));
        }
 
        List<String> country_codes = entity.getCountry_codes();
        if (country_codes != null) {
            stmt.bindString(6, country_codesConverter.convertToDatabaseValue(country_codes));
        }
 
        List<Long> grape_ids = entity.getGrape_ids();
        if (grape_ids != null) {
            stmt.bindString(7, grape_idsConverter.convertToDatabaseValue(grape_ids));
        }
 
        List<Long> food_pairing_ids = entity.getFood_pairing_ids();
        if (food_pairing_ids != null) {
            stmt.bindString(8, food_pairing_idsConverter.convertToDatabaseValue(food_pairing_ids));
        }
 
        List<Long> bottle_size_ids = entity.getBottle_size_ids();
        if (bottle_size_ids != null) {
            stmt.bindString(9, bottle_size_idsConverter.convertToDatabaseValue(bottle_size_ids));
        }
 
        Float price_range_minimum = entity.getPrice_range_minimum();
        if (price_range_minimum != null) {
            stmt.bindDouble(10, price_range_minimum);
        }
 
        Float price_range_maximum = entity.getPrice_range_maximum();
        if (price_range_maximum != null) {
            stmt.bindDouble(11, price_range_maximum);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(12, currency);
        }
 
        Float average_rating = entity.getAverage_rating();
        if (average_rating != null) {
            stmt.bindDouble(13, average_rating);
        }
 
        Boolean natural = entity.getNatural();
        if (natural != null) {
            stmt.bindLong(14, natural ? 1L: 0L);
        }
 
        Boolean wsa = entity.getWsa();
        if (wsa != null) {
            stmt.bindLong(15, wsa ? 1L: 0L);
        }
 
        Integer wsa_year = entity.getWsa_year();
        if (wsa_year != null) {
            stmt.bindLong(16, wsa_year);
        }
 
        PairF acidity = entity.getAcidity();
        if (acidity != null) {
            stmt.bindString(17, rangeConverter.convertToDatabaseValue(acidity));
        }
 
        PairF fizziness = entity.getFizziness();
        if (fizziness != null) {
            stmt.bindString(18, rangeConverter.convertToDatabaseValue(fizziness));
        }
 
        PairF intensity = entity.getIntensity();
        if (intensity != null) {
            stmt.bindString(19, rangeConverter.convertToDatabaseValue(intensity));
        }
 
        PairF sweetness = entity.getSweetness();
        if (sweetness != null) {
            stmt.bindString(20, rangeConverter.convertToDatabaseValue(sweetness));
        }
 
        PairF tannin = entity.getTannin();
        if (tannin != null) {
            stmt.bindString(21, rangeConverter.convertToDatabaseValue(tannin));
        }
    }

    /**
     * super.attachEntity runs first. Then the entity receives this DAO's session, which sets its
     * own DAO reference for delete, refresh and update.
     */
    @Override
    protected final void attachEntity(WineExplorerSearch entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, and the key is the first of
        // them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public WineExplorerSearch readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which equals the column order. Every
        // column checks isNull first, so NULL maps to null rather than 0, false or a converter
        // call on a null string. With offset 0 tannin is column 20, and with offset 5 it would be
        // column 25.
        WineExplorerSearch entity = new WineExplorerSearch( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : wine_typesConverter.convertToEntityProperty(cursor.getString(offset + 1)), // wine_types
            cursor.isNull(offset + 2) ? null : wine_yearsConverter.convertToEntityProperty(cursor.getString(offset + 2)), // wine_years
            cursor.isNull(offset + 3) ? null : wine_style_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // wine_style_ids
            cursor.isNull(offset + 4) ? null : region_idsConverter.convertToEntityProperty(cursor.getString(offset + 4)), // region_ids
            cursor.isNull(offset + 5) ? null : country_codesConverter.convertToEntityProperty(cursor.getString(offset + 5)), // country_codes
            cursor.isNull(offset + 6) ? null : grape_idsConverter.convertToEntityProperty(cursor.getString(offset + 6)), // grape_ids
            cursor.isNull(offset + 7) ? null : food_pairing_idsConverter.convertToEntityProperty(cursor.getString(offset + 7)), // food_pairing_ids
            cursor.isNull(offset + 8) ? null : bottle_size_idsConverter.convertToEntityProperty(cursor.getString(offset + 8)), // bottle_size_ids
            cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9), // price_range_minimum
            cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10), // price_range_maximum
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // currency
            cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12), // average_rating
            cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0, // natural
            cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0, // wsa
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // wsa_year
            cursor.isNull(offset + 16) ? null : rangeConverter.convertToEntityProperty(cursor.getString(offset + 16)), // acidity
            cursor.isNull(offset + 17) ? null : rangeConverter.convertToEntityProperty(cursor.getString(offset + 17)), // fizziness
            cursor.isNull(offset + 18) ? null : rangeConverter.convertToEntityProperty(cursor.getString(offset + 18)), // intensity
            cursor.isNull(offset + 19) ? null : rangeConverter.convertToEntityProperty(cursor.getString(offset + 19)), // sweetness
            cursor.isNull(offset + 20) ? null : rangeConverter.convertToEntityProperty(cursor.getString(offset + 20)) // tannin
        );
        return entity;
    }
     
    /**
     * Refills an existing instance in place, which is the path refresh takes. The entity's session
     * fields are left as they are.
     */
    @Override
    public void readEntity(Cursor cursor, WineExplorerSearch entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setWine_types(cursor.isNull(offset + 1) ? null : wine_typesConverter.convertToEntityProperty(cursor.getString(offset + 1)));
        entity.setWine_years(cursor.isNull(offset + 2) ? null : wine_yearsConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setWine_style_ids(cursor.isNull(offset + 3) ? null : wine_style_idsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setRegion_ids(cursor.isNull(offset + 4) ? null : region_idsConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setCountry_codes(cursor.isNull(offset + 5) ? null : country_codesConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setGrape_ids(cursor.isNull(offset + 6) ? null : grape_idsConverter.convertToEntityProperty(cursor.getString(offset + 6)));
        entity.setFood_pairing_ids(cursor.isNull(offset + 7) ? null : food_pairing_idsConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setBottle_size_ids(cursor.isNull(offset + 8) ? null : bottle_size_idsConverter.convertToEntityProperty(cursor.getString(offset + 8)));
        // getFloat narrows the stored REAL. A value written through bindValues came from a Float,
        // so it reads back unchanged.
        entity.setPrice_range_minimum(cursor.isNull(offset + 9) ? null : cursor.getFloat(offset + 9));
        entity.setPrice_range_maximum(cursor.isNull(offset + 10) ? null : cursor.getFloat(offset + 10));
        entity.setCurrency(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setAverage_rating(cursor.isNull(offset + 12) ? null : cursor.getFloat(offset + 12));
        // getShort(...) != 0 turns any nonzero value into true: 1 and 2 both read as true, and
        // only 0 reads as false.
        entity.setNatural(cursor.isNull(offset + 13) ? null : cursor.getShort(offset + 13) != 0);
        entity.setWsa(cursor.isNull(offset + 14) ? null : cursor.getShort(offset + 14) != 0);
        entity.setWsa_year(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        // Each PairF column is parsed back by the same rangeConverter that wrote it.
        entity.setAcidity(cursor.isNull(offset + 16) ? null : rangeConverter.convertToEntityProperty(cursor.getString(offset + 16)));
        entity.setFizziness(cursor.isNull(offset + 17) ? null : rangeConverter.convertToEntityProperty(cursor.getString(offset + 17)));
        entity.setIntensity(cursor.isNull(offset + 18) ? null : rangeConverter.convertToEntityProperty(cursor.getString(offset + 18)));
        entity.setSweetness(cursor.isNull(offset + 19) ? null : rangeConverter.convertToEntityProperty(cursor.getString(offset + 19)));
        entity.setTannin(cursor.isNull(offset + 20) ? null : rangeConverter.convertToEntityProperty(cursor.getString(offset + 20)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(WineExplorerSearch entity, long rowId) {
        // rowId is the key SQLite assigned. For example, an insert with a null id that lands in
        // row 42 sets id to 42 and returns 42 as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(WineExplorerSearch entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WineExplorerSearch entity) {
        // Requires a non-null entity; a null id means the entity has no key yet, as before its
        // first insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update and refresh on this table.
        return true;
    }

}
