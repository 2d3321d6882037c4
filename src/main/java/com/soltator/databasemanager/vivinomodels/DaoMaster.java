/*
 * Sets up and versions the SQLite schema for the whole model package and hands out sessions over
 * it. createAllTables and dropAllTables walk the same 101 DAO classes in the same order. The
 * constructor registers those same classes, so every DaoSession it creates gets a config for each
 * one. OpenHelper ties table creation to the Android open-helper lifecycle at SCHEMA_VERSION, and
 * DevOpenHelper meets any version change by wiping and rebuilding every table. newDevSession
 * chains these steps: it opens a writable database through DevOpenHelper, wraps it in a DaoMaster,
 * then opens a session.
 */
package com.soltator.databasemanager.vivinomodels;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 93): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to both open helpers and to the superclass. A database file stored with a lower
     * version number triggers onUpgrade when it is opened, so raising this value is how a schema
     * change reaches existing databases. With DevOpenHelper, that means every table is emptied.
     */
    public static final int SCHEMA_VERSION = 93;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // This sequence must list the same DAOs as dropAllTables and the constructor. An entity
        // registered in the constructor but left out here has a DAO with no table behind it, both
        // on a fresh database and after a DevOpenHelper upgrade. With ifNotExists false, a table
        // that already exists makes its CREATE TABLE statement fail. With true, existing tables
        // are left as they are and only the missing ones are made.
        ActivityDao.createTable(db, ifNotExists);
        ActivityStatisticsDao.createTable(db, ifNotExists);
        AdventureDao.createTable(db, ifNotExists);
        AwardDao.createTable(db, ifNotExists);
        BlockedUserDao.createTable(db, ifNotExists);
        CartDao.createTable(db, ifNotExists);
        CartItemDao.createTable(db, ifNotExists);
        CellarHistoryDao.createTable(db, ifNotExists);
        CommunityReviewDao.createTable(db, ifNotExists);
        CompetitionDao.createTable(db, ifNotExists);
        CorrectionCommentDao.createTable(db, ifNotExists);
        CorrectionsDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        DetectionRuleDao.createTable(db, ifNotExists);
        DishDao.createTable(db, ifNotExists);
        DrinkingWindowDao.createTable(db, ifNotExists);
        ExplorePriceDao.createTable(db, ifNotExists);
        FollowingReviewDao.createTable(db, ifNotExists);
        FoodDao.createTable(db, ifNotExists);
        FoodToWineDao.createTable(db, ifNotExists);
        FoodToWineStyleDao.createTable(db, ifNotExists);
        GrapeDao.createTable(db, ifNotExists);
        GrapeToCorrectionsDao.createTable(db, ifNotExists);
        GrapeToCountryDao.createTable(db, ifNotExists);
        GrapeToRegionDao.createTable(db, ifNotExists);
        GrapeToVintageDao.createTable(db, ifNotExists);
        GrapeToWineDao.createTable(db, ifNotExists);
        GrapeToWineStyleDao.createTable(db, ifNotExists);
        HelpfulReviewDao.createTable(db, ifNotExists);
        HomeMenuEntityDao.createTable(db, ifNotExists);
        HomeMenuSegmentEntityDao.createTable(db, ifNotExists);
        ItemCountDao.createTable(db, ifNotExists);
        LabelScanDao.createTable(db, ifNotExists);
        LatestReviewDao.createTable(db, ifNotExists);
        LightWineryDao.createTable(db, ifNotExists);
        MarketPriceDao.createTable(db, ifNotExists);
        MarketSettingsDao.createTable(db, ifNotExists);
        MatchPercentageDao.createTable(db, ifNotExists);
        MedianDao.createTable(db, ifNotExists);
        MerchantDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
        NotificationParametersDao.createTable(db, ifNotExists);
        NotificationStatusDao.createTable(db, ifNotExists);
        OtherFollowersDao.createTable(db, ifNotExists);
        PlaceDao.createTable(db, ifNotExists);
        PlanDao.createTable(db, ifNotExists);
        PriceDao.createTable(db, ifNotExists);
        PriceAvailabilityDao.createTable(db, ifNotExists);
        QuickCompareDao.createTable(db, ifNotExists);
        RankingDao.createTable(db, ifNotExists);
        RecommendedDrinkingWindowDao.createTable(db, ifNotExists);
        RegionDao.createTable(db, ifNotExists);
        ReviewDao.createTable(db, ifNotExists);
        SmartOrderDao.createTable(db, ifNotExists);
        SortingDescriptionDao.createTable(db, ifNotExists);
        SponsoredWineryDao.createTable(db, ifNotExists);
        StoryDao.createTable(db, ifNotExists);
        TopListDao.createTable(db, ifNotExists);
        TrackingEventDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        UserAdventureDao.createTable(db, ifNotExists);
        UserCellarDao.createTable(db, ifNotExists);
        UserContextDao.createTable(db, ifNotExists);
        UserNotificationDao.createTable(db, ifNotExists);
        UserPriceRangeDao.createTable(db, ifNotExists);
        UserRatedGrapeDao.createTable(db, ifNotExists);
        UserRatedRegionDao.createTable(db, ifNotExists);
        UserRelationshipDao.createTable(db, ifNotExists);
        UserStatisticsDao.createTable(db, ifNotExists);
        UserVintageDao.createTable(db, ifNotExists);
        UserWinePreferenceDao.createTable(db, ifNotExists);
        UserWineStyleDao.createTable(db, ifNotExists);
        UsersFbFriendsDao.createTable(db, ifNotExists);
        ViewToActivityDao.createTable(db, ifNotExists);
        VintageDao.createTable(db, ifNotExists);
        VintageRankingDao.createTable(db, ifNotExists);
        VintageReviewDao.createTable(db, ifNotExists);
        VintageStatisticsDao.createTable(db, ifNotExists);
        VintageTopListRankingDao.createTable(db, ifNotExists);
        VolumeDao.createTable(db, ifNotExists);
        WineDao.createTable(db, ifNotExists);
        WineBandInteractionDao.createTable(db, ifNotExists);
        WineCriticDao.createTable(db, ifNotExists);
        WineCriticReviewDao.createTable(db, ifNotExists);
        WineExplorerSearchDao.createTable(db, ifNotExists);
        WineFactsDao.createTable(db, ifNotExists);
        WineImageDao.createTable(db, ifNotExists);
        WineRankingDao.createTable(db, ifNotExists);
        WineSearchHistoryDao.createTable(db, ifNotExists);
        WineStatisticsDao.createTable(db, ifNotExists);
        WineStyleDao.createTable(db, ifNotExists);
        WineStyleFactsDao.createTable(db, ifNotExists);
        WineStyleLevelDao.createTable(db, ifNotExists);
        WineStyleLevelUpDao.createTable(db, ifNotExists);
        WineStyleRelatedDao.createTable(db, ifNotExists);
        WineTypeDao.createTable(db, ifNotExists);
        WineryDao.createTable(db, ifNotExists);
        WineryGroupDao.createTable(db, ifNotExists);
        WineryReviewDao.createTable(db, ifNotExists);
        WinerySponsorshipDao.createTable(db, ifNotExists);
        WineryStatisticsDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a table that was never created is skipped instead of making its DROP
        // TABLE fail. This lets DevOpenHelper run it on a database from an older schema that lacks
        // some of these tables. Dropping a table deletes its rows too, so every call here loses
        // all data stored in the listed tables.
        ActivityDao.dropTable(db, ifExists);
        ActivityStatisticsDao.dropTable(db, ifExists);
        AdventureDao.dropTable(db, ifExists);
        AwardDao.dropTable(db, ifExists);
        BlockedUserDao.dropTable(db, ifExists);
        CartDao.dropTable(db, ifExists);
        CartItemDao.dropTable(db, ifExists);
        CellarHistoryDao.dropTable(db, ifExists);
        CommunityReviewDao.dropTable(db, ifExists);
        CompetitionDao.dropTable(db, ifExists);
        CorrectionCommentDao.dropTable(db, ifExists);
        CorrectionsDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        DetectionRuleDao.dropTable(db, ifExists);
        DishDao.dropTable(db, ifExists);
        DrinkingWindowDao.dropTable(db, ifExists);
        ExplorePriceDao.dropTable(db, ifExists);
        FollowingReviewDao.dropTable(db, ifExists);
        FoodDao.dropTable(db, ifExists);
        FoodToWineDao.dropTable(db, ifExists);
        FoodToWineStyleDao.dropTable(db, ifExists);
        GrapeDao.dropTable(db, ifExists);
        GrapeToCorrectionsDao.dropTable(db, ifExists);
        GrapeToCountryDao.dropTable(db, ifExists);
        GrapeToRegionDao.dropTable(db, ifExists);
        GrapeToVintageDao.dropTable(db, ifExists);
        GrapeToWineDao.dropTable(db, ifExists);
        GrapeToWineStyleDao.dropTable(db, ifExists);
        HelpfulReviewDao.dropTable(db, ifExists);
        HomeMenuEntityDao.dropTable(db, ifExists);
        HomeMenuSegmentEntityDao.dropTable(db, ifExists);
        ItemCountDao.dropTable(db, ifExists);
        LabelScanDao.dropTable(db, ifExists);
        LatestReviewDao.dropTable(db, ifExists);
        LightWineryDao.dropTable(db, ifExists);
        MarketPriceDao.dropTable(db, ifExists);
        MarketSettingsDao.dropTable(db, ifExists);
        MatchPercentageDao.dropTable(db, ifExists);
        MedianDao.dropTable(db, ifExists);
        MerchantDao.dropTable(db, ifExists);
        NotificationDao.dropTable(db, ifExists);
        NotificationParametersDao.dropTable(db, ifExists);
        NotificationStatusDao.dropTable(db, ifExists);
        OtherFollowersDao.dropTable(db, ifExists);
        PlaceDao.dropTable(db, ifExists);
        PlanDao.dropTable(db, ifExists);
        PriceDao.dropTable(db, ifExists);
        PriceAvailabilityDao.dropTable(db, ifExists);
        QuickCompareDao.dropTable(db, ifExists);
        RankingDao.dropTable(db, ifExists);
        RecommendedDrinkingWindowDao.dropTable(db, ifExists);
        RegionDao.dropTable(db, ifExists);
        ReviewDao.dropTable(db, ifExists);
        SmartOrderDao.dropTable(db, ifExists);
        SortingDescriptionDao.dropTable(db, ifExists);
        SponsoredWineryDao.dropTable(db, ifExists);
        StoryDao.dropTable(db, ifExists);
        TopListDao.dropTable(db, ifExists);
        TrackingEventDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        UserAdventureDao.dropTable(db, ifExists);
        UserCellarDao.dropTable(db, ifExists);
        UserContextDao.dropTable(db, ifExists);
        UserNotificationDao.dropTable(db, ifExists);
        UserPriceRangeDao.dropTable(db, ifExists);
        UserRatedGrapeDao.dropTable(db, ifExists);
        UserRatedRegionDao.dropTable(db, ifExists);
        UserRelationshipDao.dropTable(db, ifExists);
        UserStatisticsDao.dropTable(db, ifExists);
        UserVintageDao.dropTable(db, ifExists);
        UserWinePreferenceDao.dropTable(db, ifExists);
        UserWineStyleDao.dropTable(db, ifExists);
        UsersFbFriendsDao.dropTable(db, ifExists);
        ViewToActivityDao.dropTable(db, ifExists);
        VintageDao.dropTable(db, ifExists);
        VintageRankingDao.dropTable(db, ifExists);
        VintageReviewDao.dropTable(db, ifExists);
        VintageStatisticsDao.dropTable(db, ifExists);
        VintageTopListRankingDao.dropTable(db, ifExists);
        VolumeDao.dropTable(db, ifExists);
        WineDao.dropTable(db, ifExists);
        WineBandInteractionDao.dropTable(db, ifExists);
        WineCriticDao.dropTable(db, ifExists);
        WineCriticReviewDao.dropTable(db, ifExists);
        WineExplorerSearchDao.dropTable(db, ifExists);
        WineFactsDao.dropTable(db, ifExists);
        WineImageDao.dropTable(db, ifExists);
        WineRankingDao.dropTable(db, ifExists);
        WineSearchHistoryDao.dropTable(db, ifExists);
        WineStatisticsDao.dropTable(db, ifExists);
        WineStyleDao.dropTable(db, ifExists);
        WineStyleFactsDao.dropTable(db, ifExists);
        WineStyleLevelDao.dropTable(db, ifExists);
        WineStyleLevelUpDao.dropTable(db, ifExists);
        WineStyleRelatedDao.dropTable(db, ifExists);
        WineTypeDao.dropTable(db, ifExists);
        WineryDao.dropTable(db, ifExists);
        WineryGroupDao.dropTable(db, ifExists);
        WineryReviewDao.dropTable(db, ifExists);
        WinerySponsorshipDao.dropTable(db, ifExists);
        WineryStatisticsDao.dropTable(db, ifExists);
    }
    
    /**
     * Supplies only onCreate, which the helper runs when the database file has no schema yet; what
     * an upgrade does is left to subclasses such as DevOpenHelper.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        /**
         * name is the database file name handed to the helper. Both constructors pass
         * SCHEMA_VERSION, so a database cannot be opened at another version through this class.
         */
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        /**
         * Same as the two-argument form, except that query cursors come from factory instead of
         * the default cursor factory.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // ifNotExists is false because onCreate runs on a database that has no tables yet.
            // DevOpenHelper.onUpgrade also calls it right after dropping every table, so neither
            // path should meet an existing table.
            createAllTables(db, false);
        }
    }

    /**
     * Upgrade policy that keeps no data: any version change found on open drops all tables and
     * builds the current schema from scratch. Rows that must survive a schema change need a
     * different OpenHelper subclass.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Example: a device holding version 92 opens with SCHEMA_VERSION 93, so the helper
            // calls this with oldVersion 92 and newVersion 93. Both numbers are ignored: every
            // table is dropped with IF EXISTS, and onCreate rebuilds them all empty.
            dropAllTables(db, true);
            // Must come after the drop. onCreate creates tables without IF NOT EXISTS, so running
            // it while old tables remain would fail on the first one it meets.
            onCreate(db);
        }
    }

    /**
     * Each call builds a new DevOpenHelper and asks it for a writable database. That is the moment
     * onCreate runs for a new file, or the wipe in onUpgrade runs for an older one. The result is
     * a session with the default Session identity scope.
     */
    public static DaoSession newDevSession(Context context, String name) {
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform SQLiteDatabase in greenDAO's StandardDatabase, so both constructors
        // share the one registration path below.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The superclass keeps db and the schema version. The registrations below then add one
        // DaoConfig per DAO class to daoConfigMap, which is the map every new DaoSession receives.
        super(db, SCHEMA_VERSION);
        // These registrations must cover the same DAOs as createAllTables and dropAllTables. A DAO
        // missing here has no entry in daoConfigMap, so sessions created later are built without a
        // config for it.
        registerDaoClass(ActivityDao.class); registerDaoClass(ActivityStatisticsDao.class); registerDaoClass(AdventureDao.class); registerDaoClass(AwardDao.class);
        registerDaoClass(BlockedUserDao.class); registerDaoClass(CartDao.class); registerDaoClass(CartItemDao.class); registerDaoClass(CellarHistoryDao.class);
        registerDaoClass(CommunityReviewDao.class); registerDaoClass(CompetitionDao.class); registerDaoClass(CorrectionCommentDao.class); registerDaoClass(CorrectionsDao.class);
        registerDaoClass(CountryDao.class); registerDaoClass(DetectionRuleDao.class); registerDaoClass(DishDao.class); registerDaoClass(DrinkingWindowDao.class);
        registerDaoClass(ExplorePriceDao.class); registerDaoClass(FollowingReviewDao.class); registerDaoClass(FoodDao.class); registerDaoClass(FoodToWineDao.class);
        registerDaoClass(FoodToWineStyleDao.class); registerDaoClass(GrapeDao.class); registerDaoClass(GrapeToCorrectionsDao.class); registerDaoClass(GrapeToCountryDao.class);
        registerDaoClass(GrapeToRegionDao.class); registerDaoClass(GrapeToVintageDao.class); registerDaoClass(GrapeToWineDao.class); registerDaoClass(GrapeToWineStyleDao.class);
        registerDaoClass(HelpfulReviewDao.class); registerDaoClass(HomeMenuEntityDao.class); registerDaoClass(HomeMenuSegmentEntityDao.class); registerDaoClass(ItemCountDao.class);
        registerDaoClass(LabelScanDao.class); registerDaoClass(LatestReviewDao.class); registerDaoClass(LightWineryDao.class); registerDaoClass(MarketPriceDao.class);
        registerDaoClass(MarketSettingsDao.class); registerDaoClass(MatchPercentageDao.class); registerDaoClass(MedianDao.class); registerDaoClass(MerchantDao.class);
        registerDaoClass(NotificationDao.class); registerDaoClass(NotificationParametersDao.class); registerDaoClass(NotificationStatusDao.class); registerDaoClass(OtherFollowersDao.class);
        registerDaoClass(PlaceDao.class); registerDaoClass(PlanDao.class); registerDaoClass(PriceDao.class); registerDaoClass(PriceAvailabilityDao.class);
        registerDaoClass(QuickCompareDao.class); registerDaoClass(RankingDao.class); registerDaoClass(RecommendedDrinkingWindowDao.class); registerDaoClass(RegionDao.class);
        registerDaoClass(ReviewDao.class); registerDaoClass(SmartOrderDao.class); registerDaoClass(SortingDescriptionDao.class); registerDaoClass(SponsoredWineryDao.class);
        registerDaoClass(StoryDao.class); registerDaoClass(TopListDao.class); registerDaoClass(TrackingEventDao.class); registerDaoClass(UserDao.class);
        registerDaoClass(UserAdventureDao.class); registerDaoClass(UserCellarDao.class); registerDaoClass(UserContextDao.class); registerDaoClass(UserNotificationDao.class);
        registerDaoClass(UserPriceRangeDao.class); registerDaoClass(UserRatedGrapeDao.class); registerDaoClass(UserRatedRegionDao.class); registerDaoClass(UserRelationshipDao.class);
        registerDaoClass(UserStatisticsDao.class); registerDaoClass(UserVintageDao.class); registerDaoClass(UserWinePreferenceDao.class); registerDaoClass(UserWineStyleDao.class);
        registerDaoClass(UsersFbFriendsDao.class); registerDaoClass(ViewToActivityDao.class); registerDaoClass(VintageDao.class); registerDaoClass(VintageRankingDao.class);
        registerDaoClass(VintageReviewDao.class); registerDaoClass(VintageStatisticsDao.class); registerDaoClass(VintageTopListRankingDao.class); registerDaoClass(VolumeDao.class);
        registerDaoClass(WineDao.class); registerDaoClass(WineBandInteractionDao.class); registerDaoClass(WineCriticDao.class); registerDaoClass(WineCriticReviewDao.class);
        registerDaoClass(WineExplorerSearchDao.class); registerDaoClass(WineFactsDao.class); registerDaoClass(WineImageDao.class); registerDaoClass(WineRankingDao.class);
        registerDaoClass(WineSearchHistoryDao.class); registerDaoClass(WineStatisticsDao.class); registerDaoClass(WineStyleDao.class); registerDaoClass(WineStyleFactsDao.class);
        registerDaoClass(WineStyleLevelDao.class); registerDaoClass(WineStyleLevelUpDao.class); registerDaoClass(WineStyleRelatedDao.class); registerDaoClass(WineTypeDao.class);
        registerDaoClass(WineryDao.class); registerDaoClass(WineryGroupDao.class); registerDaoClass(WineryReviewDao.class); registerDaoClass(WinerySponsorshipDao.class);
        // Last entry, bringing the total to 101 registrations, the same as the createTable and
        // dropTable calls above.
        registerDaoClass(WineryStatisticsDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // With Session scope, each session keeps its own cache of loaded entities keyed by primary
        // key, so loading the same row twice in one session gives back the same object. Two
        // sessions from this master do not share that cache.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // Uses the same db and daoConfigMap as newSession() but lets the caller choose the scope;
        // for example, IdentityScopeType.None makes every load build a fresh object.
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
