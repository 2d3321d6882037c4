/*
 * Stores Adventure objects in the ADVENTURE table through greenDAO. Plain strings and numbers map
 * to their own columns. Image, colors, chapters and promotions are kept as JSON text through Gson,
 * and the type as text through an enum converter. Booleans become 1 or 0, and startedAt becomes
 * epoch milliseconds. bindValues copies fields into statement parameters for writes, and the two
 * readEntity methods build or refill an Adventure from cursor columns starting at an offset. The
 * id is a primitive long in a NOT NULL AUTOINCREMENT _id column, so it is bound and read with no
 * null case.
 */
package com.soltator.databasemanager.vivinomodels;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.databaseconverters.EnumNameConverter;
import com.soltator.databasemanager.databaseconverters.GsonPropertyConverter;
import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.othermodels.Image;
import com.soltator.databasemanager.othermodels.Promotion;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ADVENTURE".
*/
public class AdventureDao extends AbstractDao<Adventure, Long> {

    public static final String TABLENAME = "ADVENTURE";

    /**
     * Properties of entity Adventure.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The id property is long.class, a primitive, and its column is _id rather than ID.
         * Ordinal 0 means bind index 1 and cursor offset 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * Image, colors, chapters and promotions are declared as String because their columns hold
         * JSON text, not the Java objects.
         */
        public final static Property Image = new Property(2, String.class, "image", false, "IMAGE");
        public final static Property Colors = new Property(3, String.class, "colors", false, "COLORS");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property IntroMessageStarted = new Property(5, String.class, "introMessageStarted", false, "INTRO_MESSAGE_STARTED");
        public final static Property IntroMessageUnlock = new Property(6, String.class, "introMessageUnlock", false, "INTRO_MESSAGE_UNLOCK");
        public final static Property Chapters = new Property(7, String.class, "chapters", false, "CHAPTERS");
        public final static Property AdventureDetails = new Property(8, String.class, "adventureDetails", false, "ADVENTURE_DETAILS");
        public final static Property BadgeImage = new Property(9, String.class, "badgeImage", false, "BADGE_IMAGE");
        public final static Property CardImage = new Property(10, String.class, "cardImage", false, "CARD_IMAGE");
        /**
         * Boxed Integer and Long: these two counts may be NULL in the table and read back as null.
         */
        public final static Property ChallengesCount = new Property(11, Integer.class, "challengesCount", false, "CHALLENGES_COUNT");
        public final static Property TotalVotes = new Property(12, Long.class, "totalVotes", false, "TOTAL_VOTES");
        public final static Property Promotions = new Property(13, String.class, "promotions", false, "PROMOTIONS");
        /**
         * The primitive boolean and int properties from here on map to NOT NULL columns and are
         * bound on every write.
         */
        public final static Property Started = new Property(14, boolean.class, "started", false, "STARTED");
        public final static Property StartedAt = new Property(15, java.util.Date.class, "startedAt", false, "STARTED_AT");
        public final static Property Completed = new Property(16, boolean.class, "completed", false, "COMPLETED");
        public final static Property CompletedProgress = new Property(17, int.class, "completedProgress", false, "COMPLETED_PROGRESS");
        public final static Property CompletedChallengesCount = new Property(18, int.class, "completedChallengesCount", false, "COMPLETED_CHALLENGES_COUNT");
        public final static Property AllChallengesCount = new Property(19, int.class, "allChallengesCount", false, "ALL_CHALLENGES_COUNT");
    }

    /**
     * Each anonymous TypeToken subclass keeps the full generic type, such as List<Chapter>, so
     * Gson can rebuild the element types; a plain Class object cannot carry the type argument.
     */
    private final GsonPropertyConverter<Image> imageConverter = new GsonPropertyConverter<>(new TypeToken<Image>() {}.getType());
    private final GsonPropertyConverter<List<String>> colorsConverter = new GsonPropertyConverter<>(new TypeToken<List<String>>() {}.getType());
    /**
     * The adventure type goes through EnumNameConverter into the TEXT column TYPE.
     */
    private final EnumNameConverter<Adventure.Type> typeConverter = new EnumNameConverter<>(Adventure.Type.class);
    private final GsonPropertyConverter<List<Chapter>> chaptersConverter = new GsonPropertyConverter<>(new TypeToken<List<Chapter>>() {}.getType());
    /**
     * ArrayList here matches the entity's promotions getter and setter.
     */
    private final GsonPropertyConverter<ArrayList<Promotion>> promotionsConverter = new GsonPropertyConverter<>(new TypeToken<ArrayList<Promotion>>() {}.getType());
    /**
     * Null when the single-argument constructor is used; attachEntity then hands null to every
     * entity.
     */
    private DaoSession daoSession;

    public AdventureDao(DaoConfig config) {
        super(config);
    }
    
    public AdventureDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Worked example: createTable(db, false) runs a plain CREATE TABLE, which fails in SQLite
        // when ADVENTURE already exists; true adds IF NOT EXISTS. AUTOINCREMENT stops SQLite from
        // reusing the row ids of deleted rows. Column order must stay equal to the Property
        // ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"ADVENTURE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL ,"  + // 0: id
                "\"NAME\" TEXT,"  + // 1: name
                "\"IMAGE\" TEXT,"  + // 2: image
                "\"COLORS\" TEXT,"  + // 3: colors
                "\"TYPE\" TEXT,"  + // 4: type
                "\"INTRO_MESSAGE_STARTED\" TEXT,"  + // 5: introMessageStarted
                "\"INTRO_MESSAGE_UNLOCK\" TEXT,"  + // 6: introMessageUnlock
                "\"CHAPTERS\" TEXT,"  + // 7: chapters
                "\"ADVENTURE_DETAILS\" TEXT,"  + // 8: adventureDetails
                "\"BADGE_IMAGE\" TEXT,"  + // 9: badgeImage
                "\"CARD_IMAGE\" TEXT,"  + // 10: cardImage
                "\"CHALLENGES_COUNT\" INTEGER,"  + // 11: challengesCount
                "\"TOTAL_VOTES\" INTEGER,"  + // 12: totalVotes
                "\"PROMOTIONS\" TEXT,"  + // 13: promotions
                "\"STARTED\" INTEGER NOT NULL ,"  + // 14: started
                "\"STARTED_AT\" INTEGER,"  + // 15: startedAt
                "\"COMPLETED\" INTEGER NOT NULL ,"  + // 16: completed
                "\"COMPLETED_PROGRESS\" INTEGER NOT NULL ,"  + // 17: completedProgress
                "\"COMPLETED_CHALLENGES_COUNT\" INTEGER NOT NULL ,"  + // 18: completedChallengesCount
                "\"ALL_CHALLENGES_COUNT\" INTEGER NOT NULL );"); // 19: allChallengesCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ADVENTURE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Adventure entity) {
        // Clearing makes each nullable field skipped below bind as SQL NULL rather than keep the
        // previous row's value.
        stmt.clearBindings();
        // Bound unconditionally, because the id property is a primitive long.
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Image image = entity.getImage();
        if (image != null) {
            // The image is stored as one JSON string produced by the Gson converter.
            stmt.bindString(3, imageConverter.convertToDatabaseValue(image));
        }
 
        List<String> colors = entity.getColors();
        if (colors != null) {
            // For example, a list of two strings becomes a JSON array of two strings in COLORS.
            stmt.bindString(4, colorsConverter.convertToDatabaseValue(colors));
        }
 
        Adventure.Type type = entity.getType();
        if (type != null) {
            // Only a non-null type is converted; a null type leaves TYPE as NULL.
            stmt.bindString(5, typeConverter.convertToDatabaseValue(type));
        }
 
        String introMessageStarted = entity.getIntroMessageStarted();
        if (introMessageStarted != null) {
            stmt.bindString(6, introMessageStarted);
        }
 
        String introMessageUnlock = entity.getIntroMessageUnlock();
        if (introMessageUnlock != null) {
            stmt.bindString(7, introMessageUnlock);
        }
 
        List<Chapter> chapters = entity.getChapters();
        if (chapters != null) {
            // An empty chapter list is still passed to the converter; only null leaves CHAPTERS as
            // NULL.
            stmt.bindString(8, chaptersConverter.convertToDatabaseValue(chapters));
        }
 
        String adventureDetails = entity.getAdventureDetails();
        if (adventureDetails != null) {
            stmt.bindString(9, adventureDetails);
        }
 
        String badgeImage = entity.getBadgeImage();
        if (badgeImage != null) {
            stmt.bindString(10, badgeImage);
        }
 
        String cardImage = entity.getCardImage();
        if (cardImage != null) {
            stmt.bindString(11, cardImage);
        }
 
        Integer challengesCount = entity.getChallengesCount();
        if (challengesCount != null) {
            // The Integer unboxes into bindLong's long parameter; the same happens for totalVotes
            // below.
            stmt.bindLong(12, challengesCount);
        }
 
        Long totalVotes = entity.getTotalVotes();
        if (totalVotes != null) {
            stmt.bindLong(13, totalVotes);
        }
 
        ArrayList<Promotion> promotions = entity.getPromotions();
        if (promotions != null) {
            // Promotions go in as JSON text, like the other list columns.
            stmt.bindString(14, promotionsConverter.convertToDatabaseValue(promotions));
        }
        // Booleans are stored as 1 or 0 in NOT NULL columns.
        stmt.bindLong(15, entity.getStarted() ? 1L: 0L);
 
        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            // Epoch milliseconds; for example, a Date 1000 ms after the epoch is stored as 1000.
            stmt.bindLong(16, startedAt.getTime());
        }
        stmt.bindLong(17, entity.getCompleted() ? 1L: 0L);
        // The three int counters are bound on every write to match their NOT NULL columns;
        // ordinals 17 to 19 map to bind indices 18 to 20.
        stmt.bindLong(18, entity.getCompletedProgress());
        stmt.bindLong(19, entity.getCompletedChallengesCount());
        stmt.bindLong(20, entity.getAllChallengesCount());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Adventure entity) {
        // Same binding for Android's SQLiteStatement. Keep both overloads identical when a column
        // is added, removed or reordered.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Image image = entity.getImage();
        if (image != null) {
            stmt.bindString(3, imageConverter.convertToDatabaseValue(image));
        }
 
        List<String> colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(4, colorsConverter.convertToDatabaseValue(colors));
        }
 
        Adventure.Type type = entity.getType();
        if (type != null) {
            stmt.bindString(5, typeConverter.convertToDatabaseValue(type));
        }
 
        String introMessageStarted = entity.getIntroMessageStarted();
        if (introMessageStarted != null) {
            stmt.bindString(6, introMessageStarted);
        }
 
        String introMessageUnlock = entity.getIntroMessageUnlock();
        if (introMessageUnlock != null) {
            stmt.bindString(7, introMessageUnlock);
        }
 
        List<Chapter> chapters = entity.getChapters();
        if (chapters != null) {
            stmt.bindString(8, chaptersConverter.convertToDatabaseValue(chapters));
        }
 
        String adventureDetails = entity.getAdventureDetails();
        if (adventureDetails != null) {
            stmt.bindString(9, adventureDetails);
        }
 
        String badgeImage = entity.getBadgeImage();
        if (badgeImage != null) {
            stmt.bindString(10, badgeImage);
        }
 
        String cardImage = entity.getCardImage();
        if (cardImage != null) {
            stmt.bindString(11, cardImage);
        }
 
        Integer challengesCount = entity.getChallengesCount();
        if (challengesCount != null) {
            stmt.bindLong(12, challengesCount);
        }
 
        Long totalVotes = entity.getTotalVotes();
        if (totalVotes != null) {
            stmt.bindLong(13, totalVotes);
        }
 
        ArrayList<Promotion> promotions = entity.getPromotions();
        if (promotions != null) {
            stmt.bindString(14, promotionsConverter.convertToDatabaseValue(promotions));
        }
        // Same 1 or 0 encoding as the other overload, at the same bind index 15.
        stmt.bindLong(15, entity.getStarted() ? 1L: 0L);
 
        Date startedAt = entity.getStartedAt();
        if (startedAt != null) {
            stmt.bindLong(16, startedAt.getTime());
        }
        stmt.bindLong(17, entity.getCompleted() ? 1L: 0L);
        // Same order as above: ordinals 17 to 19 at indices 18 to 20.
        stmt.bindLong(18, entity.getCompletedProgress());
        stmt.bindLong(19, entity.getCompletedChallengesCount());
        stmt.bindLong(20, entity.getAllChallengesCount());
    }

    @Override
    protected final void attachEntity(Adventure entity) {
        super.attachEntity(entity);
        // Hands over the session, so the entity's own DAO operations can run; with the
        // single-argument constructor this is null.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check: _id is NOT NULL. The primitive value is boxed into the Long key.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Adventure readEntity(Cursor cursor, int offset) {
        // Columns are read by position from offset; offset 0 reads a plain ADVENTURE row. Nullable
        // text, JSON and boxed numbers become null for SQL NULL, while NOT NULL columns are read
        // directly.
        Adventure entity = new Adventure( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : imageConverter.convertToEntityProperty(cursor.getString(offset + 2)), // image
            cursor.isNull(offset + 3) ? null : colorsConverter.convertToEntityProperty(cursor.getString(offset + 3)), // colors
            cursor.isNull(offset + 4) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 4)), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // introMessageStarted
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // introMessageUnlock
            cursor.isNull(offset + 7) ? null : chaptersConverter.convertToEntityProperty(cursor.getString(offset + 7)), // chapters
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // adventureDetails
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // badgeImage
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cardImage
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // challengesCount
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12), // totalVotes
            cursor.isNull(offset + 13) ? null : promotionsConverter.convertToEntityProperty(cursor.getString(offset + 13)), // promotions
            cursor.getShort(offset + 14) != 0, // started
            cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)), // startedAt
            cursor.getShort(offset + 16) != 0, // completed
            cursor.getInt(offset + 17), // completedProgress
            cursor.getInt(offset + 18), // completedChallengesCount
            cursor.getInt(offset + 19) // allChallengesCount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Adventure entity, int offset) {
        // Refills an existing instance in place, in the same column order as the constructor path
        // above.
        entity.setId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // JSON columns are parsed again through the same converters used when binding.
        entity.setImage(cursor.isNull(offset + 2) ? null : imageConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setColors(cursor.isNull(offset + 3) ? null : colorsConverter.convertToEntityProperty(cursor.getString(offset + 3)));
        entity.setType(cursor.isNull(offset + 4) ? null : typeConverter.convertToEntityProperty(cursor.getString(offset + 4)));
        entity.setIntroMessageStarted(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIntroMessageUnlock(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setChapters(cursor.isNull(offset + 7) ? null : chaptersConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setAdventureDetails(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBadgeImage(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCardImage(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // A NULL count reads back as null rather than 0, thanks to the isNull check.
        entity.setChallengesCount(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setTotalVotes(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
        entity.setPromotions(cursor.isNull(offset + 13) ? null : promotionsConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        // Any non-zero stored value reads as true: 1 gives true and 0 gives false.
        entity.setStarted(cursor.getShort(offset + 14) != 0);
        entity.setStartedAt(cursor.isNull(offset + 15) ? null : new java.util.Date(cursor.getLong(offset + 15)));
        entity.setCompleted(cursor.getShort(offset + 16) != 0);
        // The int columns are read with getInt and no null check, since the table declares them
        // NOT NULL.
        entity.setCompletedProgress(cursor.getInt(offset + 17));
        entity.setCompletedChallengesCount(cursor.getInt(offset + 18));
        entity.setAllChallengesCount(cursor.getInt(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Adventure entity, long rowId) {
        // For an INTEGER PRIMARY KEY AUTOINCREMENT column, the new row id is the _id, so it is
        // copied back into the entity.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Adventure entity) {
        if(entity != null) {
            // Returns the primitive id boxed; a null entity gives null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Adventure entity) {
        // Throws on every call, as its message says. The id is a primitive long, so it has no null
        // state to test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
