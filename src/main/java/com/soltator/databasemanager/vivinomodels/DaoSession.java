/*
 * Builds one data-access object for each entity type of the schema and hands them out through
 * getters, on top of greenDAO's AbstractDaoSession. The constructor runs in three fixed phases.
 * First it clones each DaoConfig from the supplied map and installs the requested identity scope
 * on the copy. Then it constructs each DAO from its copy and this session. Last it registers each
 * DAO under its entity class, so the base class's generic methods can find it. Each DAO caches
 * entities in the identity scope held by its config, and clear() empties those same scopes through
 * the config fields.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config field holds this session's own copy of one DAO's configuration, cloned in the
     * constructor. The copy carries the table metadata and the identity scope that the matching
     * DAO caches entities in. clear() reaches each scope only through these fields, so they must
     * live as long as the session does.
     */
    private final DaoConfig activityDaoConfig;
    private final DaoConfig activityStatisticsDaoConfig;
    private final DaoConfig adventureDaoConfig;
    private final DaoConfig awardDaoConfig;
    private final DaoConfig blockedUserDaoConfig;
    private final DaoConfig cartDaoConfig;
    private final DaoConfig cartItemDaoConfig;
    private final DaoConfig cellarHistoryDaoConfig;
    private final DaoConfig communityReviewDaoConfig;
    private final DaoConfig competitionDaoConfig;
    private final DaoConfig correctionCommentDaoConfig;
    private final DaoConfig correctionsDaoConfig;
    private final DaoConfig countryDaoConfig;
    private final DaoConfig detectionRuleDaoConfig;
    private final DaoConfig dishDaoConfig;
    private final DaoConfig drinkingWindowDaoConfig;
    private final DaoConfig explorePriceDaoConfig;
    private final DaoConfig followingReviewDaoConfig;
    private final DaoConfig foodDaoConfig;
    private final DaoConfig foodToWineDaoConfig;
    private final DaoConfig foodToWineStyleDaoConfig;
    private final DaoConfig grapeDaoConfig;
    private final DaoConfig grapeToCorrectionsDaoConfig;
    private final DaoConfig grapeToCountryDaoConfig;
    private final DaoConfig grapeToRegionDaoConfig;
    private final DaoConfig grapeToVintageDaoConfig;
    private final DaoConfig grapeToWineDaoConfig;
    private final DaoConfig grapeToWineStyleDaoConfig;
    private final DaoConfig helpfulReviewDaoConfig;
    private final DaoConfig homeMenuEntityDaoConfig;
    private final DaoConfig homeMenuSegmentEntityDaoConfig;
    private final DaoConfig itemCountDaoConfig;
    private final DaoConfig labelScanDaoConfig;
    private final DaoConfig latestReviewDaoConfig;
    private final DaoConfig lightWineryDaoConfig;
    private final DaoConfig marketPriceDaoConfig;
    private final DaoConfig marketSettingsDaoConfig;
    private final DaoConfig matchPercentageDaoConfig;
    private final DaoConfig medianDaoConfig;
    private final DaoConfig merchantDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig notificationParametersDaoConfig;
    private final DaoConfig notificationStatusDaoConfig;
    private final DaoConfig otherFollowersDaoConfig;
    private final DaoConfig placeDaoConfig;
    private final DaoConfig planDaoConfig;
    private final DaoConfig priceDaoConfig;
    private final DaoConfig priceAvailabilityDaoConfig;
    private final DaoConfig quickCompareDaoConfig;
    private final DaoConfig rankingDaoConfig;
    private final DaoConfig recommendedDrinkingWindowDaoConfig;
    private final DaoConfig regionDaoConfig;
    private final DaoConfig reviewDaoConfig;
    private final DaoConfig smartOrderDaoConfig;
    private final DaoConfig sortingDescriptionDaoConfig;
    private final DaoConfig sponsoredWineryDaoConfig;
    private final DaoConfig storyDaoConfig;
    private final DaoConfig topListDaoConfig;
    private final DaoConfig trackingEventDaoConfig;
    private final DaoConfig userDaoConfig;
    private final DaoConfig userAdventureDaoConfig;
    private final DaoConfig userCellarDaoConfig;
    private final DaoConfig userContextDaoConfig;
    private final DaoConfig userNotificationDaoConfig;
    private final DaoConfig userPriceRangeDaoConfig;
    private final DaoConfig userRatedGrapeDaoConfig;
    private final DaoConfig userRatedRegionDaoConfig;
    private final DaoConfig userRelationshipDaoConfig;
    private final DaoConfig userStatisticsDaoConfig;
    private final DaoConfig userVintageDaoConfig;
    private final DaoConfig userWinePreferenceDaoConfig;
    private final DaoConfig userWineStyleDaoConfig;
    private final DaoConfig usersFbFriendsDaoConfig;
    private final DaoConfig viewToActivityDaoConfig;
    private final DaoConfig vintageDaoConfig;
    private final DaoConfig vintageRankingDaoConfig;
    private final DaoConfig vintageReviewDaoConfig;
    private final DaoConfig vintageStatisticsDaoConfig;
    private final DaoConfig vintageTopListRankingDaoConfig;
    private final DaoConfig volumeDaoConfig;
    private final DaoConfig wineDaoConfig;
    private final DaoConfig wineBandInteractionDaoConfig;
    private final DaoConfig wineCriticDaoConfig;
    private final DaoConfig wineCriticReviewDaoConfig;
    private final DaoConfig wineExplorerSearchDaoConfig;
    private final DaoConfig wineFactsDaoConfig;
    private final DaoConfig wineImageDaoConfig;
    private final DaoConfig wineRankingDaoConfig;
    private final DaoConfig wineSearchHistoryDaoConfig;
    private final DaoConfig wineStatisticsDaoConfig;
    private final DaoConfig wineStyleDaoConfig;
    private final DaoConfig wineStyleFactsDaoConfig;
    private final DaoConfig wineStyleLevelDaoConfig;
    private final DaoConfig wineStyleLevelUpDaoConfig;
    private final DaoConfig wineStyleRelatedDaoConfig;
    private final DaoConfig wineTypeDaoConfig;
    private final DaoConfig wineryDaoConfig;
    private final DaoConfig wineryGroupDaoConfig;
    private final DaoConfig wineryReviewDaoConfig;
    private final DaoConfig winerySponsorshipDaoConfig;
    /**
     * Last config field. A new entity type needs a field here plus every matching piece: a
     * clone-and-init pair, a DAO field, construction, registration, a clear call and a getter.
     * Leaving one out drops the entity from clear() or from the generic lookups.
     */
    private final DaoConfig wineryStatisticsDaoConfig;

    /**
     * One DAO per entity type, built once per session. The getters return these same instances on
     * every call, so all code sharing a session also shares each DAO's identity scope.
     */
    private final ActivityDao activityDao;
    private final ActivityStatisticsDao activityStatisticsDao;
    private final AdventureDao adventureDao;
    private final AwardDao awardDao;
    private final BlockedUserDao blockedUserDao;
    private final CartDao cartDao;
    private final CartItemDao cartItemDao;
    private final CellarHistoryDao cellarHistoryDao;
    private final CommunityReviewDao communityReviewDao;
    private final CompetitionDao competitionDao;
    private final CorrectionCommentDao correctionCommentDao;
    private final CorrectionsDao correctionsDao;
    private final CountryDao countryDao;
    private final DetectionRuleDao detectionRuleDao;
    private final DishDao dishDao;
    private final DrinkingWindowDao drinkingWindowDao;
    private final ExplorePriceDao explorePriceDao;
    private final FollowingReviewDao followingReviewDao;
    private final FoodDao foodDao;
    private final FoodToWineDao foodToWineDao;
    private final FoodToWineStyleDao foodToWineStyleDao;
    private final GrapeDao grapeDao;
    private final GrapeToCorrectionsDao grapeToCorrectionsDao;
    private final GrapeToCountryDao grapeToCountryDao;
    private final GrapeToRegionDao grapeToRegionDao;
    private final GrapeToVintageDao grapeToVintageDao;
    private final GrapeToWineDao grapeToWineDao;
    private final GrapeToWineStyleDao grapeToWineStyleDao;
    private final HelpfulReviewDao helpfulReviewDao;
    private final HomeMenuEntityDao homeMenuEntityDao;
    private final HomeMenuSegmentEntityDao homeMenuSegmentEntityDao;
    private final ItemCountDao itemCountDao;
    private final LabelScanDao labelScanDao;
    private final LatestReviewDao latestReviewDao;
    private final LightWineryDao lightWineryDao;
    private final MarketPriceDao marketPriceDao;
    private final MarketSettingsDao marketSettingsDao;
    private final MatchPercentageDao matchPercentageDao;
    private final MedianDao medianDao;
    private final MerchantDao merchantDao;
    private final NotificationDao notificationDao;
    private final NotificationParametersDao notificationParametersDao;
    private final NotificationStatusDao notificationStatusDao;
    private final OtherFollowersDao otherFollowersDao;
    private final PlaceDao placeDao;
    private final PlanDao planDao;
    private final PriceDao priceDao;
    private final PriceAvailabilityDao priceAvailabilityDao;
    private final QuickCompareDao quickCompareDao;
    private final RankingDao rankingDao;
    private final RecommendedDrinkingWindowDao recommendedDrinkingWindowDao;
    private final RegionDao regionDao;
    private final ReviewDao reviewDao;
    private final SmartOrderDao smartOrderDao;
    private final SortingDescriptionDao sortingDescriptionDao;
    private final SponsoredWineryDao sponsoredWineryDao;
    private final StoryDao storyDao;
    private final TopListDao topListDao;
    private final TrackingEventDao trackingEventDao;
    private final UserDao userDao;
    private final UserAdventureDao userAdventureDao;
    private final UserCellarDao userCellarDao;
    private final UserContextDao userContextDao;
    private final UserNotificationDao userNotificationDao;
    private final UserPriceRangeDao userPriceRangeDao;
    private final UserRatedGrapeDao userRatedGrapeDao;
    private final UserRatedRegionDao userRatedRegionDao;
    private final UserRelationshipDao userRelationshipDao;
    private final UserStatisticsDao userStatisticsDao;
    private final UserVintageDao userVintageDao;
    private final UserWinePreferenceDao userWinePreferenceDao;
    private final UserWineStyleDao userWineStyleDao;
    private final UsersFbFriendsDao usersFbFriendsDao;
    private final ViewToActivityDao viewToActivityDao;
    private final VintageDao vintageDao;
    private final VintageRankingDao vintageRankingDao;
    private final VintageReviewDao vintageReviewDao;
    private final VintageStatisticsDao vintageStatisticsDao;
    private final VintageTopListRankingDao vintageTopListRankingDao;
    private final VolumeDao volumeDao;
    private final WineDao wineDao;
    private final WineBandInteractionDao wineBandInteractionDao;
    private final WineCriticDao wineCriticDao;
    private final WineCriticReviewDao wineCriticReviewDao;
    private final WineExplorerSearchDao wineExplorerSearchDao;
    private final WineFactsDao wineFactsDao;
    private final WineImageDao wineImageDao;
    private final WineRankingDao wineRankingDao;
    private final WineSearchHistoryDao wineSearchHistoryDao;
    private final WineStatisticsDao wineStatisticsDao;
    private final WineStyleDao wineStyleDao;
    private final WineStyleFactsDao wineStyleFactsDao;
    private final WineStyleLevelDao wineStyleLevelDao;
    private final WineStyleLevelUpDao wineStyleLevelUpDao;
    private final WineStyleRelatedDao wineStyleRelatedDao;
    private final WineTypeDao wineTypeDao;
    private final WineryDao wineryDao;
    private final WineryGroupDao wineryGroupDao;
    private final WineryReviewDao wineryReviewDao;
    private final WinerySponsorshipDao winerySponsorshipDao;
    /**
     * Java requires each final field to be assigned exactly once in the constructor, so the
     * compiler rejects a DAO field added here without a matching construction below.
     */
    private final WineryStatisticsDao wineryStatisticsDao;

    /**
     * The map must hold an entry keyed by each DAO class used below. Map.get returns null for a
     * missing class, and the clone call then throws NullPointerException, so no session is
     * produced. The identityScope argument applies to every DAO alike; there is no per-entity
     * choice here.
     */
    public DaoSession(Database db, IdentityScopeType identityScope, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        // Java requires the superclass call first. AbstractDaoSession keeps db for its own helpers
        // such as runInTx and callInTx, while each DAO takes its database from its config.
        super(db);

        // Cloning gives this session its own config object, so the identity scope installed on the
        // next line lands on the copy and leaves the map's entry as it was. Two sessions built
        // from the same map therefore get separate caches.
        activityDaoConfig = daoConfigMap.get(ActivityDao.class).clone();
        // With IdentityScopeType.Session this creates an entity cache keyed by primary key, so two
        // loads of, say, key 42 through the same DAO return one object. With
        // IdentityScopeType.None no cache is kept, and each load builds a fresh object. This must
        // run before the DAO is constructed further down, because the DAO takes the scope from its
        // config when it is built.
        activityDaoConfig.initIdentityScope(identityScope);

        // The same clone-then-init pair repeats for each DAO class. Keep the two lines together: a
        // copy that is cloned but never initialised would lack the scope chosen for this session.
        activityStatisticsDaoConfig = daoConfigMap.get(ActivityStatisticsDao.class).clone();
        activityStatisticsDaoConfig.initIdentityScope(identityScope);

        adventureDaoConfig = daoConfigMap.get(AdventureDao.class).clone();
        adventureDaoConfig.initIdentityScope(identityScope);

        awardDaoConfig = daoConfigMap.get(AwardDao.class).clone();
        awardDaoConfig.initIdentityScope(identityScope);

        blockedUserDaoConfig = daoConfigMap.get(BlockedUserDao.class).clone();
        blockedUserDaoConfig.initIdentityScope(identityScope);

        cartDaoConfig = daoConfigMap.get(CartDao.class).clone();
        cartDaoConfig.initIdentityScope(identityScope);

        cartItemDaoConfig = daoConfigMap.get(CartItemDao.class).clone();
        cartItemDaoConfig.initIdentityScope(identityScope);

        cellarHistoryDaoConfig = daoConfigMap.get(CellarHistoryDao.class).clone();
        cellarHistoryDaoConfig.initIdentityScope(identityScope);

        communityReviewDaoConfig = daoConfigMap.get(CommunityReviewDao.class).clone();
        communityReviewDaoConfig.initIdentityScope(identityScope);

        competitionDaoConfig = daoConfigMap.get(CompetitionDao.class).clone();
        competitionDaoConfig.initIdentityScope(identityScope);

        correctionCommentDaoConfig = daoConfigMap.get(CorrectionCommentDao.class).clone();
        correctionCommentDaoConfig.initIdentityScope(identityScope);

        correctionsDaoConfig = daoConfigMap.get(CorrectionsDao.class).clone();
        correctionsDaoConfig.initIdentityScope(identityScope);

        countryDaoConfig = daoConfigMap.get(CountryDao.class).clone();
        countryDaoConfig.initIdentityScope(identityScope);

        detectionRuleDaoConfig = daoConfigMap.get(DetectionRuleDao.class).clone();
        detectionRuleDaoConfig.initIdentityScope(identityScope);

        dishDaoConfig = daoConfigMap.get(DishDao.class).clone();
        dishDaoConfig.initIdentityScope(identityScope);

        drinkingWindowDaoConfig = daoConfigMap.get(DrinkingWindowDao.class).clone();
        drinkingWindowDaoConfig.initIdentityScope(identityScope);

        explorePriceDaoConfig = daoConfigMap.get(ExplorePriceDao.class).clone();
        explorePriceDaoConfig.initIdentityScope(identityScope);

        followingReviewDaoConfig = daoConfigMap.get(FollowingReviewDao.class).clone();
        followingReviewDaoConfig.initIdentityScope(identityScope);

        foodDaoConfig = daoConfigMap.get(FoodDao.class).clone();
        foodDaoConfig.initIdentityScope(identityScope);

        foodToWineDaoConfig = daoConfigMap.get(FoodToWineDao.class).clone();
        foodToWineDaoConfig.initIdentityScope(identityScope);

        foodToWineStyleDaoConfig = daoConfigMap.get(FoodToWineStyleDao.class).clone();
        foodToWineStyleDaoConfig.initIdentityScope(identityScope);

        grapeDaoConfig = daoConfigMap.get(GrapeDao.class).clone();
        grapeDaoConfig.initIdentityScope(identityScope);

        grapeToCorrectionsDaoConfig = daoConfigMap.get(GrapeToCorrectionsDao.class).clone();
        grapeToCorrectionsDaoConfig.initIdentityScope(identityScope);

        grapeToCountryDaoConfig = daoConfigMap.get(GrapeToCountryDao.class).clone();
        grapeToCountryDaoConfig.initIdentityScope(identityScope);

        grapeToRegionDaoConfig = daoConfigMap.get(GrapeToRegionDao.class).clone();
        grapeToRegionDaoConfig.initIdentityScope(identityScope);

        grapeToVintageDaoConfig = daoConfigMap.get(GrapeToVintageDao.class).clone();
        grapeToVintageDaoConfig.initIdentityScope(identityScope);

        grapeToWineDaoConfig = daoConfigMap.get(GrapeToWineDao.class).clone();
        grapeToWineDaoConfig.initIdentityScope(identityScope);

        grapeToWineStyleDaoConfig = daoConfigMap.get(GrapeToWineStyleDao.class).clone();
        grapeToWineStyleDaoConfig.initIdentityScope(identityScope);

        helpfulReviewDaoConfig = daoConfigMap.get(HelpfulReviewDao.class).clone();
        helpfulReviewDaoConfig.initIdentityScope(identityScope);

        homeMenuEntityDaoConfig = daoConfigMap.get(HomeMenuEntityDao.class).clone();
        homeMenuEntityDaoConfig.initIdentityScope(identityScope);

        homeMenuSegmentEntityDaoConfig = daoConfigMap.get(HomeMenuSegmentEntityDao.class).clone();
        homeMenuSegmentEntityDaoConfig.initIdentityScope(identityScope);

        itemCountDaoConfig = daoConfigMap.get(ItemCountDao.class).clone();
        itemCountDaoConfig.initIdentityScope(identityScope);

        labelScanDaoConfig = daoConfigMap.get(LabelScanDao.class).clone();
        labelScanDaoConfig.initIdentityScope(identityScope);

        latestReviewDaoConfig = daoConfigMap.get(LatestReviewDao.class).clone();
        latestReviewDaoConfig.initIdentityScope(identityScope);

        lightWineryDaoConfig = daoConfigMap.get(LightWineryDao.class).clone();
        lightWineryDaoConfig.initIdentityScope(identityScope);

        marketPriceDaoConfig = daoConfigMap.get(MarketPriceDao.class).clone();
        marketPriceDaoConfig.initIdentityScope(identityScope);

        marketSettingsDaoConfig = daoConfigMap.get(MarketSettingsDao.class).clone();
        marketSettingsDaoConfig.initIdentityScope(identityScope);

        matchPercentageDaoConfig = daoConfigMap.get(MatchPercentageDao.class).clone();
        matchPercentageDaoConfig.initIdentityScope(identityScope);

        medianDaoConfig = daoConfigMap.get(MedianDao.class).clone();
        medianDaoConfig.initIdentityScope(identityScope);

        merchantDaoConfig = daoConfigMap.get(MerchantDao.class).clone();
        merchantDaoConfig.initIdentityScope(identityScope);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(identityScope);

        notificationParametersDaoConfig = daoConfigMap.get(NotificationParametersDao.class).clone();
        notificationParametersDaoConfig.initIdentityScope(identityScope);

        notificationStatusDaoConfig = daoConfigMap.get(NotificationStatusDao.class).clone();
        notificationStatusDaoConfig.initIdentityScope(identityScope);

        otherFollowersDaoConfig = daoConfigMap.get(OtherFollowersDao.class).clone();
        otherFollowersDaoConfig.initIdentityScope(identityScope);

        placeDaoConfig = daoConfigMap.get(PlaceDao.class).clone();
        placeDaoConfig.initIdentityScope(identityScope);

        planDaoConfig = daoConfigMap.get(PlanDao.class).clone();
        planDaoConfig.initIdentityScope(identityScope);

        priceDaoConfig = daoConfigMap.get(PriceDao.class).clone();
        priceDaoConfig.initIdentityScope(identityScope);

        priceAvailabilityDaoConfig = daoConfigMap.get(PriceAvailabilityDao.class).clone();
        priceAvailabilityDaoConfig.initIdentityScope(identityScope);

        quickCompareDaoConfig = daoConfigMap.get(QuickCompareDao.class).clone();
        quickCompareDaoConfig.initIdentityScope(identityScope);

        rankingDaoConfig = daoConfigMap.get(RankingDao.class).clone();
        rankingDaoConfig.initIdentityScope(identityScope);

        recommendedDrinkingWindowDaoConfig = daoConfigMap.get(RecommendedDrinkingWindowDao.class).clone();
        recommendedDrinkingWindowDaoConfig.initIdentityScope(identityScope);

        regionDaoConfig = daoConfigMap.get(RegionDao.class).clone();
        regionDaoConfig.initIdentityScope(identityScope);

        reviewDaoConfig = daoConfigMap.get(ReviewDao.class).clone();
        reviewDaoConfig.initIdentityScope(identityScope);

        smartOrderDaoConfig = daoConfigMap.get(SmartOrderDao.class).clone();
        smartOrderDaoConfig.initIdentityScope(identityScope);

        sortingDescriptionDaoConfig = daoConfigMap.get(SortingDescriptionDao.class).clone();
        sortingDescriptionDaoConfig.initIdentityScope(identityScope);

        sponsoredWineryDaoConfig = daoConfigMap.get(SponsoredWineryDao.class).clone();
        sponsoredWineryDaoConfig.initIdentityScope(identityScope);

        storyDaoConfig = daoConfigMap.get(StoryDao.class).clone();
        storyDaoConfig.initIdentityScope(identityScope);

        topListDaoConfig = daoConfigMap.get(TopListDao.class).clone();
        topListDaoConfig.initIdentityScope(identityScope);

        trackingEventDaoConfig = daoConfigMap.get(TrackingEventDao.class).clone();
        trackingEventDaoConfig.initIdentityScope(identityScope);

        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(identityScope);

        userAdventureDaoConfig = daoConfigMap.get(UserAdventureDao.class).clone();
        userAdventureDaoConfig.initIdentityScope(identityScope);

        userCellarDaoConfig = daoConfigMap.get(UserCellarDao.class).clone();
        userCellarDaoConfig.initIdentityScope(identityScope);

        userContextDaoConfig = daoConfigMap.get(UserContextDao.class).clone();
        userContextDaoConfig.initIdentityScope(identityScope);

        userNotificationDaoConfig = daoConfigMap.get(UserNotificationDao.class).clone();
        userNotificationDaoConfig.initIdentityScope(identityScope);

        userPriceRangeDaoConfig = daoConfigMap.get(UserPriceRangeDao.class).clone();
        userPriceRangeDaoConfig.initIdentityScope(identityScope);

        userRatedGrapeDaoConfig = daoConfigMap.get(UserRatedGrapeDao.class).clone();
        userRatedGrapeDaoConfig.initIdentityScope(identityScope);

        userRatedRegionDaoConfig = daoConfigMap.get(UserRatedRegionDao.class).clone();
        userRatedRegionDaoConfig.initIdentityScope(identityScope);

        userRelationshipDaoConfig = daoConfigMap.get(UserRelationshipDao.class).clone();
        userRelationshipDaoConfig.initIdentityScope(identityScope);

        userStatisticsDaoConfig = daoConfigMap.get(UserStatisticsDao.class).clone();
        userStatisticsDaoConfig.initIdentityScope(identityScope);

        userVintageDaoConfig = daoConfigMap.get(UserVintageDao.class).clone();
        userVintageDaoConfig.initIdentityScope(identityScope);

        userWinePreferenceDaoConfig = daoConfigMap.get(UserWinePreferenceDao.class).clone();
        userWinePreferenceDaoConfig.initIdentityScope(identityScope);

        userWineStyleDaoConfig = daoConfigMap.get(UserWineStyleDao.class).clone();
        userWineStyleDaoConfig.initIdentityScope(identityScope);

        usersFbFriendsDaoConfig = daoConfigMap.get(UsersFbFriendsDao.class).clone();
        usersFbFriendsDaoConfig.initIdentityScope(identityScope);

        viewToActivityDaoConfig = daoConfigMap.get(ViewToActivityDao.class).clone();
        viewToActivityDaoConfig.initIdentityScope(identityScope);

        vintageDaoConfig = daoConfigMap.get(VintageDao.class).clone();
        vintageDaoConfig.initIdentityScope(identityScope);

        vintageRankingDaoConfig = daoConfigMap.get(VintageRankingDao.class).clone();
        vintageRankingDaoConfig.initIdentityScope(identityScope);

        vintageReviewDaoConfig = daoConfigMap.get(VintageReviewDao.class).clone();
        vintageReviewDaoConfig.initIdentityScope(identityScope);

        vintageStatisticsDaoConfig = daoConfigMap.get(VintageStatisticsDao.class).clone();
        vintageStatisticsDaoConfig.initIdentityScope(identityScope);

        vintageTopListRankingDaoConfig = daoConfigMap.get(VintageTopListRankingDao.class).clone();
        vintageTopListRankingDaoConfig.initIdentityScope(identityScope);

        volumeDaoConfig = daoConfigMap.get(VolumeDao.class).clone();
        volumeDaoConfig.initIdentityScope(identityScope);

        wineDaoConfig = daoConfigMap.get(WineDao.class).clone();
        wineDaoConfig.initIdentityScope(identityScope);

        wineBandInteractionDaoConfig = daoConfigMap.get(WineBandInteractionDao.class).clone();
        wineBandInteractionDaoConfig.initIdentityScope(identityScope);

        wineCriticDaoConfig = daoConfigMap.get(WineCriticDao.class).clone();
        wineCriticDaoConfig.initIdentityScope(identityScope);

        wineCriticReviewDaoConfig = daoConfigMap.get(WineCriticReviewDao.class).clone();
        wineCriticReviewDaoConfig.initIdentityScope(identityScope);

        wineExplorerSearchDaoConfig = daoConfigMap.get(WineExplorerSearchDao.class).clone();
        wineExplorerSearchDaoConfig.initIdentityScope(identityScope);

        wineFactsDaoConfig = daoConfigMap.get(WineFactsDao.class).clone();
        wineFactsDaoConfig.initIdentityScope(identityScope);

        wineImageDaoConfig = daoConfigMap.get(WineImageDao.class).clone();
        wineImageDaoConfig.initIdentityScope(identityScope);

        wineRankingDaoConfig = daoConfigMap.get(WineRankingDao.class).clone();
        wineRankingDaoConfig.initIdentityScope(identityScope);

        wineSearchHistoryDaoConfig = daoConfigMap.get(WineSearchHistoryDao.class).clone();
        wineSearchHistoryDaoConfig.initIdentityScope(identityScope);

        wineStatisticsDaoConfig = daoConfigMap.get(WineStatisticsDao.class).clone();
        wineStatisticsDaoConfig.initIdentityScope(identityScope);

        wineStyleDaoConfig = daoConfigMap.get(WineStyleDao.class).clone();
        wineStyleDaoConfig.initIdentityScope(identityScope);

        wineStyleFactsDaoConfig = daoConfigMap.get(WineStyleFactsDao.class).clone();
        wineStyleFactsDaoConfig.initIdentityScope(identityScope);

        wineStyleLevelDaoConfig = daoConfigMap.get(WineStyleLevelDao.class).clone();
        wineStyleLevelDaoConfig.initIdentityScope(identityScope);

        wineStyleLevelUpDaoConfig = daoConfigMap.get(WineStyleLevelUpDao.class).clone();
        wineStyleLevelUpDaoConfig.initIdentityScope(identityScope);

        wineStyleRelatedDaoConfig = daoConfigMap.get(WineStyleRelatedDao.class).clone();
        wineStyleRelatedDaoConfig.initIdentityScope(identityScope);

        wineTypeDaoConfig = daoConfigMap.get(WineTypeDao.class).clone();
        wineTypeDaoConfig.initIdentityScope(identityScope);

        wineryDaoConfig = daoConfigMap.get(WineryDao.class).clone();
        wineryDaoConfig.initIdentityScope(identityScope);

        wineryGroupDaoConfig = daoConfigMap.get(WineryGroupDao.class).clone();
        wineryGroupDaoConfig.initIdentityScope(identityScope);

        wineryReviewDaoConfig = daoConfigMap.get(WineryReviewDao.class).clone();
        wineryReviewDaoConfig.initIdentityScope(identityScope);

        winerySponsorshipDaoConfig = daoConfigMap.get(WinerySponsorshipDao.class).clone();
        winerySponsorshipDaoConfig.initIdentityScope(identityScope);

        // Last clone-and-init pair, so every config is ready before the first DAO is built.
        wineryStatisticsDaoConfig = daoConfigMap.get(WineryStatisticsDao.class).clone();
        wineryStatisticsDaoConfig.initIdentityScope(identityScope);

        // Each DAO takes its initialised config and this session. When built, it reads its
        // database, statements and identity scope from the config, which is why all the config
        // steps come first; it also keeps this session, which it exposes through getSession().
        // Because this is passed before the constructor finishes, the DAO fields assigned later
        // are still null at that moment. Code run from a DAO constructor must therefore not rely
        // on this session's getters.
        activityDao = new ActivityDao(activityDaoConfig, this);
        activityStatisticsDao = new ActivityStatisticsDao(activityStatisticsDaoConfig, this);
        adventureDao = new AdventureDao(adventureDaoConfig, this);
        awardDao = new AwardDao(awardDaoConfig, this);
        blockedUserDao = new BlockedUserDao(blockedUserDaoConfig, this);
        cartDao = new CartDao(cartDaoConfig, this);
        cartItemDao = new CartItemDao(cartItemDaoConfig, this);
        cellarHistoryDao = new CellarHistoryDao(cellarHistoryDaoConfig, this);
        communityReviewDao = new CommunityReviewDao(communityReviewDaoConfig, this);
        competitionDao = new CompetitionDao(competitionDaoConfig, this);
        correctionCommentDao = new CorrectionCommentDao(correctionCommentDaoConfig, this);
        correctionsDao = new CorrectionsDao(correctionsDaoConfig, this);
        countryDao = new CountryDao(countryDaoConfig, this);
        detectionRuleDao = new DetectionRuleDao(detectionRuleDaoConfig, this);
        dishDao = new DishDao(dishDaoConfig, this);
        drinkingWindowDao = new DrinkingWindowDao(drinkingWindowDaoConfig, this);
        explorePriceDao = new ExplorePriceDao(explorePriceDaoConfig, this);
        followingReviewDao = new FollowingReviewDao(followingReviewDaoConfig, this);
        foodDao = new FoodDao(foodDaoConfig, this);
        foodToWineDao = new FoodToWineDao(foodToWineDaoConfig, this);
        foodToWineStyleDao = new FoodToWineStyleDao(foodToWineStyleDaoConfig, this);
        grapeDao = new GrapeDao(grapeDaoConfig, this);
        grapeToCorrectionsDao = new GrapeToCorrectionsDao(grapeToCorrectionsDaoConfig, this);
        grapeToCountryDao = new GrapeToCountryDao(grapeToCountryDaoConfig, this);
        grapeToRegionDao = new GrapeToRegionDao(grapeToRegionDaoConfig, this);
        grapeToVintageDao = new GrapeToVintageDao(grapeToVintageDaoConfig, this);
        grapeToWineDao = new GrapeToWineDao(grapeToWineDaoConfig, this);
        grapeToWineStyleDao = new GrapeToWineStyleDao(grapeToWineStyleDaoConfig, this);
        helpfulReviewDao = new HelpfulReviewDao(helpfulReviewDaoConfig, this);
        homeMenuEntityDao = new HomeMenuEntityDao(homeMenuEntityDaoConfig, this);
        homeMenuSegmentEntityDao = new HomeMenuSegmentEntityDao(homeMenuSegmentEntityDaoConfig, this);
        itemCountDao = new ItemCountDao(itemCountDaoConfig, this);
        labelScanDao = new LabelScanDao(labelScanDaoConfig, this);
        latestReviewDao = new LatestReviewDao(latestReviewDaoConfig, this);
        lightWineryDao = new LightWineryDao(lightWineryDaoConfig, this);
        marketPriceDao = new MarketPriceDao(marketPriceDaoConfig, this);
        marketSettingsDao = new MarketSettingsDao(marketSettingsDaoConfig, this);
        matchPercentageDao = new MatchPercentageDao(matchPercentageDaoConfig, this);
        medianDao = new MedianDao(medianDaoConfig, this);
        merchantDao = new MerchantDao(merchantDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        notificationParametersDao = new NotificationParametersDao(notificationParametersDaoConfig, this);
        notificationStatusDao = new NotificationStatusDao(notificationStatusDaoConfig, this);
        otherFollowersDao = new OtherFollowersDao(otherFollowersDaoConfig, this);
        placeDao = new PlaceDao(placeDaoConfig, this);
        planDao = new PlanDao(planDaoConfig, this);
        priceDao = new PriceDao(priceDaoConfig, this);
        priceAvailabilityDao = new PriceAvailabilityDao(priceAvailabilityDaoConfig, this);
        quickCompareDao = new QuickCompareDao(quickCompareDaoConfig, this);
        rankingDao = new RankingDao(rankingDaoConfig, this);
        recommendedDrinkingWindowDao = new RecommendedDrinkingWindowDao(recommendedDrinkingWindowDaoConfig, this);
        regionDao = new RegionDao(regionDaoConfig, this);
        reviewDao = new ReviewDao(reviewDaoConfig, this);
        smartOrderDao = new SmartOrderDao(smartOrderDaoConfig, this);
        sortingDescriptionDao = new SortingDescriptionDao(sortingDescriptionDaoConfig, this);
        sponsoredWineryDao = new SponsoredWineryDao(sponsoredWineryDaoConfig, this);
        storyDao = new StoryDao(storyDaoConfig, this);
        topListDao = new TopListDao(topListDaoConfig, this);
        trackingEventDao = new TrackingEventDao(trackingEventDaoConfig, this);
        userDao = new UserDao(userDaoConfig, this);
        userAdventureDao = new UserAdventureDao(userAdventureDaoConfig, this);
        userCellarDao = new UserCellarDao(userCellarDaoConfig, this);
        userContextDao = new UserContextDao(userContextDaoConfig, this);
        userNotificationDao = new UserNotificationDao(userNotificationDaoConfig, this);
        userPriceRangeDao = new UserPriceRangeDao(userPriceRangeDaoConfig, this);
        userRatedGrapeDao = new UserRatedGrapeDao(userRatedGrapeDaoConfig, this);
        userRatedRegionDao = new UserRatedRegionDao(userRatedRegionDaoConfig, this);
        userRelationshipDao = new UserRelationshipDao(userRelationshipDaoConfig, this);
        userStatisticsDao = new UserStatisticsDao(userStatisticsDaoConfig, this);
        userVintageDao = new UserVintageDao(userVintageDaoConfig, this);
        userWinePreferenceDao = new UserWinePreferenceDao(userWinePreferenceDaoConfig, this);
        userWineStyleDao = new UserWineStyleDao(userWineStyleDaoConfig, this);
        usersFbFriendsDao = new UsersFbFriendsDao(usersFbFriendsDaoConfig, this);
        viewToActivityDao = new ViewToActivityDao(viewToActivityDaoConfig, this);
        vintageDao = new VintageDao(vintageDaoConfig, this);
        vintageRankingDao = new VintageRankingDao(vintageRankingDaoConfig, this);
        vintageReviewDao = new VintageReviewDao(vintageReviewDaoConfig, this);
        vintageStatisticsDao = new VintageStatisticsDao(vintageStatisticsDaoConfig, this);
        vintageTopListRankingDao = new VintageTopListRankingDao(vintageTopListRankingDaoConfig, this);
        volumeDao = new VolumeDao(volumeDaoConfig, this);
        wineDao = new WineDao(wineDaoConfig, this);
        wineBandInteractionDao = new WineBandInteractionDao(wineBandInteractionDaoConfig, this);
        wineCriticDao = new WineCriticDao(wineCriticDaoConfig, this);
        wineCriticReviewDao = new WineCriticReviewDao(wineCriticReviewDaoConfig, this);
        wineExplorerSearchDao = new WineExplorerSearchDao(wineExplorerSearchDaoConfig, this);
        wineFactsDao = new WineFactsDao(wineFactsDaoConfig, this);
        wineImageDao = new WineImageDao(wineImageDaoConfig, this);
        wineRankingDao = new WineRankingDao(wineRankingDaoConfig, this);
        wineSearchHistoryDao = new WineSearchHistoryDao(wineSearchHistoryDaoConfig, this);
        wineStatisticsDao = new WineStatisticsDao(wineStatisticsDaoConfig, this);
        wineStyleDao = new WineStyleDao(wineStyleDaoConfig, this);
        wineStyleFactsDao = new WineStyleFactsDao(wineStyleFactsDaoConfig, this);
        wineStyleLevelDao = new WineStyleLevelDao(wineStyleLevelDaoConfig, this);
        wineStyleLevelUpDao = new WineStyleLevelUpDao(wineStyleLevelUpDaoConfig, this);
        wineStyleRelatedDao = new WineStyleRelatedDao(wineStyleRelatedDaoConfig, this);
        wineTypeDao = new WineTypeDao(wineTypeDaoConfig, this);
        wineryDao = new WineryDao(wineryDaoConfig, this);
        wineryGroupDao = new WineryGroupDao(wineryGroupDaoConfig, this);
        wineryReviewDao = new WineryReviewDao(wineryReviewDaoConfig, this);
        winerySponsorshipDao = new WinerySponsorshipDao(winerySponsorshipDaoConfig, this);
        // Last DAO built. Registration follows only once every DAO exists, since registerDao needs
        // the finished instance.
        wineryStatisticsDao = new WineryStatisticsDao(wineryStatisticsDaoConfig, this);

        // registerDao records each DAO under its entity class in the base session's lookup map.
        // Generic calls such as insert(entity), load(Class, key), queryBuilder(Class) and
        // getDao(Class) use that map to pick a DAO from an entity's class. An entity class left
        // unregistered makes those calls fail at run time rather than at compile time.
        registerDao(Activity.class, activityDao);
        registerDao(ActivityStatistics.class, activityStatisticsDao);
        registerDao(Adventure.class, adventureDao);
        registerDao(Award.class, awardDao);
        registerDao(BlockedUser.class, blockedUserDao);
        registerDao(Cart.class, cartDao);
        registerDao(CartItem.class, cartItemDao);
        registerDao(CellarHistory.class, cellarHistoryDao);
        registerDao(CommunityReview.class, communityReviewDao);
        registerDao(Competition.class, competitionDao);
        registerDao(CorrectionComment.class, correctionCommentDao);
        registerDao(Corrections.class, correctionsDao);
        registerDao(Country.class, countryDao);
        registerDao(DetectionRule.class, detectionRuleDao);
        registerDao(Dish.class, dishDao);
        registerDao(DrinkingWindow.class, drinkingWindowDao);
        registerDao(ExplorePrice.class, explorePriceDao);
        registerDao(FollowingReview.class, followingReviewDao);
        registerDao(Food.class, foodDao);
        registerDao(FoodToWine.class, foodToWineDao);
        registerDao(FoodToWineStyle.class, foodToWineStyleDao);
        registerDao(Grape.class, grapeDao);
        registerDao(GrapeToCorrections.class, grapeToCorrectionsDao);
        registerDao(GrapeToCountry.class, grapeToCountryDao);
        registerDao(GrapeToRegion.class, grapeToRegionDao);
        registerDao(GrapeToVintage.class, grapeToVintageDao);
        registerDao(GrapeToWine.class, grapeToWineDao);
        registerDao(GrapeToWineStyle.class, grapeToWineStyleDao);
        registerDao(HelpfulReview.class, helpfulReviewDao);
        registerDao(HomeMenuEntity.class, homeMenuEntityDao);
        registerDao(HomeMenuSegmentEntity.class, homeMenuSegmentEntityDao);
        registerDao(ItemCount.class, itemCountDao);
        registerDao(LabelScan.class, labelScanDao);
        registerDao(LatestReview.class, latestReviewDao);
        registerDao(LightWinery.class, lightWineryDao);
        registerDao(MarketPrice.class, marketPriceDao);
        registerDao(MarketSettings.class, marketSettingsDao);
        registerDao(MatchPercentage.class, matchPercentageDao);
        registerDao(Median.class, medianDao);
        registerDao(Merchant.class, merchantDao);
        registerDao(Notification.class, notificationDao);
        registerDao(NotificationParameters.class, notificationParametersDao);
        registerDao(NotificationStatus.class, notificationStatusDao);
        registerDao(OtherFollowers.class, otherFollowersDao);
        registerDao(Place.class, placeDao);
        registerDao(Plan.class, planDao);
        registerDao(Price.class, priceDao);
        registerDao(PriceAvailability.class, priceAvailabilityDao);
        registerDao(QuickCompare.class, quickCompareDao);
        registerDao(Ranking.class, rankingDao);
        registerDao(RecommendedDrinkingWindow.class, recommendedDrinkingWindowDao);
        registerDao(Region.class, regionDao);
        registerDao(Review.class, reviewDao);
        registerDao(SmartOrder.class, smartOrderDao);
        registerDao(SortingDescription.class, sortingDescriptionDao);
        registerDao(SponsoredWinery.class, sponsoredWineryDao);
        registerDao(Story.class, storyDao);
        registerDao(TopList.class, topListDao);
        registerDao(TrackingEvent.class, trackingEventDao);
        registerDao(User.class, userDao);
        registerDao(UserAdventure.class, userAdventureDao);
        registerDao(UserCellar.class, userCellarDao);
        registerDao(UserContext.class, userContextDao);
        registerDao(UserNotification.class, userNotificationDao);
        registerDao(UserPriceRange.class, userPriceRangeDao);
        registerDao(UserRatedGrape.class, userRatedGrapeDao);
        registerDao(UserRatedRegion.class, userRatedRegionDao);
        registerDao(UserRelationship.class, userRelationshipDao);
        registerDao(UserStatistics.class, userStatisticsDao);
        registerDao(UserVintage.class, userVintageDao);
        registerDao(UserWinePreference.class, userWinePreferenceDao);
        registerDao(UserWineStyle.class, userWineStyleDao);
        registerDao(UsersFbFriends.class, usersFbFriendsDao);
        registerDao(ViewToActivity.class, viewToActivityDao);
        registerDao(Vintage.class, vintageDao);
        registerDao(VintageRanking.class, vintageRankingDao);
        registerDao(VintageReview.class, vintageReviewDao);
        registerDao(VintageStatistics.class, vintageStatisticsDao);
        registerDao(VintageTopListRanking.class, vintageTopListRankingDao);
        registerDao(Volume.class, volumeDao);
        registerDao(Wine.class, wineDao);
        registerDao(WineBandInteraction.class, wineBandInteractionDao);
        registerDao(WineCritic.class, wineCriticDao);
        registerDao(WineCriticReview.class, wineCriticReviewDao);
        registerDao(WineExplorerSearch.class, wineExplorerSearchDao);
        registerDao(WineFacts.class, wineFactsDao);
        registerDao(WineImage.class, wineImageDao);
        registerDao(WineRanking.class, wineRankingDao);
        registerDao(WineSearchHistory.class, wineSearchHistoryDao);
        registerDao(WineStatistics.class, wineStatisticsDao);
        registerDao(WineStyle.class, wineStyleDao);
        registerDao(WineStyleFacts.class, wineStyleFactsDao);
        registerDao(WineStyleLevel.class, wineStyleLevelDao);
        registerDao(WineStyleLevelUp.class, wineStyleLevelUpDao);
        registerDao(WineStyleRelated.class, wineStyleRelatedDao);
        registerDao(WineType.class, wineTypeDao);
        registerDao(Winery.class, wineryDao);
        registerDao(WineryGroup.class, wineryGroupDao);
        registerDao(WineryReview.class, wineryReviewDao);
        registerDao(WinerySponsorship.class, winerySponsorshipDao);
        // Last registration. getAllDaos() in the base session returns the DAOs registered in this
        // block, so a DAO built but left unregistered is missing from it too.
        registerDao(WineryStatistics.class, wineryStatisticsDao);
    }
    
    /**
     * Empties every DAO's identity scope through its config, so later loads build new entity
     * objects from the database rows. Objects already handed out stay as they are but are no
     * longer the ones the DAOs return. Rows in the database are untouched. Example with session
     * scope: two loads of key 7 through getWineDao() give one object; after clear(), a third load
     * of key 7 gives a different object holding the row's current values.
     */
    public void clear() {
        // Only the scopes are cleared, one after another in field order. No DAO is rebuilt, and no
        // lock spans the whole sequence, so a load on another thread during clear() can refill a
        // scope that was already emptied.
        activityDaoConfig.clearIdentityScope();
        activityStatisticsDaoConfig.clearIdentityScope();
        adventureDaoConfig.clearIdentityScope();
        awardDaoConfig.clearIdentityScope();
        blockedUserDaoConfig.clearIdentityScope();
        cartDaoConfig.clearIdentityScope();
        cartItemDaoConfig.clearIdentityScope();
        cellarHistoryDaoConfig.clearIdentityScope();
        communityReviewDaoConfig.clearIdentityScope();
        competitionDaoConfig.clearIdentityScope();
        correctionCommentDaoConfig.clearIdentityScope();
        correctionsDaoConfig.clearIdentityScope();
        countryDaoConfig.clearIdentityScope();
        detectionRuleDaoConfig.clearIdentityScope();
        dishDaoConfig.clearIdentityScope();
        drinkingWindowDaoConfig.clearIdentityScope();
        explorePriceDaoConfig.clearIdentityScope();
        followingReviewDaoConfig.clearIdentityScope();
        foodDaoConfig.clearIdentityScope();
        foodToWineDaoConfig.clearIdentityScope();
        foodToWineStyleDaoConfig.clearIdentityScope();
        grapeDaoConfig.clearIdentityScope();
        grapeToCorrectionsDaoConfig.clearIdentityScope();
        grapeToCountryDaoConfig.clearIdentityScope();
        grapeToRegionDaoConfig.clearIdentityScope();
        grapeToVintageDaoConfig.clearIdentityScope();
        grapeToWineDaoConfig.clearIdentityScope();
        grapeToWineStyleDaoConfig.clearIdentityScope();
        helpfulReviewDaoConfig.clearIdentityScope();
        homeMenuEntityDaoConfig.clearIdentityScope();
        homeMenuSegmentEntityDaoConfig.clearIdentityScope();
        itemCountDaoConfig.clearIdentityScope();
        labelScanDaoConfig.clearIdentityScope();
        latestReviewDaoConfig.clearIdentityScope();
        lightWineryDaoConfig.clearIdentityScope();
        marketPriceDaoConfig.clearIdentityScope();
        marketSettingsDaoConfig.clearIdentityScope();
        matchPercentageDaoConfig.clearIdentityScope();
        medianDaoConfig.clearIdentityScope();
        merchantDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        notificationParametersDaoConfig.clearIdentityScope();
        notificationStatusDaoConfig.clearIdentityScope();
        otherFollowersDaoConfig.clearIdentityScope();
        placeDaoConfig.clearIdentityScope();
        planDaoConfig.clearIdentityScope();
        priceDaoConfig.clearIdentityScope();
        priceAvailabilityDaoConfig.clearIdentityScope();
        quickCompareDaoConfig.clearIdentityScope();
        rankingDaoConfig.clearIdentityScope();
        recommendedDrinkingWindowDaoConfig.clearIdentityScope();
        regionDaoConfig.clearIdentityScope();
        reviewDaoConfig.clearIdentityScope();
        smartOrderDaoConfig.clearIdentityScope();
        sortingDescriptionDaoConfig.clearIdentityScope();
        sponsoredWineryDaoConfig.clearIdentityScope();
        storyDaoConfig.clearIdentityScope();
        topListDaoConfig.clearIdentityScope();
        trackingEventDaoConfig.clearIdentityScope();
        userDaoConfig.clearIdentityScope();
        userAdventureDaoConfig.clearIdentityScope();
        userCellarDaoConfig.clearIdentityScope();
        userContextDaoConfig.clearIdentityScope();
        userNotificationDaoConfig.clearIdentityScope();
        userPriceRangeDaoConfig.clearIdentityScope();
        userRatedGrapeDaoConfig.clearIdentityScope();
        userRatedRegionDaoConfig.clearIdentityScope();
        userRelationshipDaoConfig.clearIdentityScope();
        userStatisticsDaoConfig.clearIdentityScope();
        userVintageDaoConfig.clearIdentityScope();
        userWinePreferenceDaoConfig.clearIdentityScope();
        userWineStyleDaoConfig.clearIdentityScope();
        usersFbFriendsDaoConfig.clearIdentityScope();
        viewToActivityDaoConfig.clearIdentityScope();
        vintageDaoConfig.clearIdentityScope();
        vintageRankingDaoConfig.clearIdentityScope();
        vintageReviewDaoConfig.clearIdentityScope();
        vintageStatisticsDaoConfig.clearIdentityScope();
        vintageTopListRankingDaoConfig.clearIdentityScope();
        volumeDaoConfig.clearIdentityScope();
        wineDaoConfig.clearIdentityScope();
        wineBandInteractionDaoConfig.clearIdentityScope();
        wineCriticDaoConfig.clearIdentityScope();
        wineCriticReviewDaoConfig.clearIdentityScope();
        wineExplorerSearchDaoConfig.clearIdentityScope();
        wineFactsDaoConfig.clearIdentityScope();
        wineImageDaoConfig.clearIdentityScope();
        wineRankingDaoConfig.clearIdentityScope();
        wineSearchHistoryDaoConfig.clearIdentityScope();
        wineStatisticsDaoConfig.clearIdentityScope();
        wineStyleDaoConfig.clearIdentityScope();
        wineStyleFactsDaoConfig.clearIdentityScope();
        wineStyleLevelDaoConfig.clearIdentityScope();
        wineStyleLevelUpDaoConfig.clearIdentityScope();
        wineStyleRelatedDaoConfig.clearIdentityScope();
        wineTypeDaoConfig.clearIdentityScope();
        wineryDaoConfig.clearIdentityScope();
        wineryGroupDaoConfig.clearIdentityScope();
        wineryReviewDaoConfig.clearIdentityScope();
        winerySponsorshipDaoConfig.clearIdentityScope();
        // A config with no clear call in this list keeps its cached entities across clear(), so
        // the list must stay in step with the config fields.
        wineryStatisticsDaoConfig.clearIdentityScope();
    }

    /**
     * Returns the instance built in the constructor, never a new one. It is non-null for the
     * session's lifetime, because the field is final and the constructor either assigns it or
     * throws.
     */
    public ActivityDao getActivityDao() {
        return activityDao;
    }

    public ActivityStatisticsDao getActivityStatisticsDao() {
        return activityStatisticsDao;
    }

    public AdventureDao getAdventureDao() {
        return adventureDao;
    }

    public AwardDao getAwardDao() {
        return awardDao;
    }

    public BlockedUserDao getBlockedUserDao() {
        return blockedUserDao;
    }

    public CartDao getCartDao() {
        return cartDao;
    }

    public CartItemDao getCartItemDao() {
        return cartItemDao;
    }

    public CellarHistoryDao getCellarHistoryDao() {
        return cellarHistoryDao;
    }

    public CommunityReviewDao getCommunityReviewDao() {
        return communityReviewDao;
    }

    public CompetitionDao getCompetitionDao() {
        return competitionDao;
    }

    public CorrectionCommentDao getCorrectionCommentDao() {
        return correctionCommentDao;
    }

    public CorrectionsDao getCorrectionsDao() {
        return correctionsDao;
    }

    public CountryDao getCountryDao() {
        return countryDao;
    }

    public DetectionRuleDao getDetectionRuleDao() {
        return detectionRuleDao;
    }

    public DishDao getDishDao() {
        return dishDao;
    }

    public DrinkingWindowDao getDrinkingWindowDao() {
        return drinkingWindowDao;
    }

    public ExplorePriceDao getExplorePriceDao() {
        return explorePriceDao;
    }

    public FollowingReviewDao getFollowingReviewDao() {
        return followingReviewDao;
    }

    public FoodDao getFoodDao() {
        return foodDao;
    }

    public FoodToWineDao getFoodToWineDao() {
        return foodToWineDao;
    }

    public FoodToWineStyleDao getFoodToWineStyleDao() {
        return foodToWineStyleDao;
    }

    public GrapeDao getGrapeDao() {
        return grapeDao;
    }

    public GrapeToCorrectionsDao getGrapeToCorrectionsDao() {
        return grapeToCorrectionsDao;
    }

    public GrapeToCountryDao getGrapeToCountryDao() {
        return grapeToCountryDao;
    }

    public GrapeToRegionDao getGrapeToRegionDao() {
        return grapeToRegionDao;
    }

    public GrapeToVintageDao getGrapeToVintageDao() {
        return grapeToVintageDao;
    }

    public GrapeToWineDao getGrapeToWineDao() {
        return grapeToWineDao;
    }

    public GrapeToWineStyleDao getGrapeToWineStyleDao() {
        return grapeToWineStyleDao;
    }

    public HelpfulReviewDao getHelpfulReviewDao() {
        return helpfulReviewDao;
    }

    public HomeMenuEntityDao getHomeMenuEntityDao() {
        return homeMenuEntityDao;
    }

    public HomeMenuSegmentEntityDao getHomeMenuSegmentEntityDao() {
        return homeMenuSegmentEntityDao;
    }

    public ItemCountDao getItemCountDao() {
        return itemCountDao;
    }

    public LabelScanDao getLabelScanDao() {
        return labelScanDao;
    }

    public LatestReviewDao getLatestReviewDao() {
        return latestReviewDao;
    }

    public LightWineryDao getLightWineryDao() {
        return lightWineryDao;
    }

    public MarketPriceDao getMarketPriceDao() {
        return marketPriceDao;
    }

    public MarketSettingsDao getMarketSettingsDao() {
        return marketSettingsDao;
    }

    public MatchPercentageDao getMatchPercentageDao() {
        return matchPercentageDao;
    }

    public MedianDao getMedianDao() {
        return medianDao;
    }

    public MerchantDao getMerchantDao() {
        return merchantDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public NotificationParametersDao getNotificationParametersDao() {
        return notificationParametersDao;
    }

    public NotificationStatusDao getNotificationStatusDao() {
        return notificationStatusDao;
    }

    public OtherFollowersDao getOtherFollowersDao() {
        return otherFollowersDao;
    }

    public PlaceDao getPlaceDao() {
        return placeDao;
    }

    public PlanDao getPlanDao() {
        return planDao;
    }

    public PriceAvailabilityDao getPriceAvailabilityDao() {
        return priceAvailabilityDao;
    }

    public PriceDao getPriceDao() {
        return priceDao;
    }

    public QuickCompareDao getQuickCompareDao() {
        return quickCompareDao;
    }

    public RankingDao getRankingDao() {
        return rankingDao;
    }

    public RecommendedDrinkingWindowDao getRecommendedDrinkingWindowDao() {
        return recommendedDrinkingWindowDao;
    }

    public RegionDao getRegionDao() {
        return regionDao;
    }

    public ReviewDao getReviewDao() {
        return reviewDao;
    }

    public SmartOrderDao getSmartOrderDao() {
        return smartOrderDao;
    }

    public SortingDescriptionDao getSortingDescriptionDao() {
        return sortingDescriptionDao;
    }

    public SponsoredWineryDao getSponsoredWineryDao() {
        return sponsoredWineryDao;
    }

    public StoryDao getStoryDao() {
        return storyDao;
    }

    public TopListDao getTopListDao() {
        return topListDao;
    }

    public TrackingEventDao getTrackingEventDao() {
        return trackingEventDao;
    }

    public UserAdventureDao getUserAdventureDao() {
        return userAdventureDao;
    }

    public UserCellarDao getUserCellarDao() {
        return userCellarDao;
    }

    public UserContextDao getUserContextDao() {
        return userContextDao;
    }

    /**
     * Returns the same object that getDao(User.class) finds in the base session, since the
     * constructor registered userDao under User.class.
     */
    public UserDao getUserDao() {
        return userDao;
    }

    public UserNotificationDao getUserNotificationDao() {
        return userNotificationDao;
    }

    public UserPriceRangeDao getUserPriceRangeDao() {
        return userPriceRangeDao;
    }

    public UserRatedGrapeDao getUserRatedGrapeDao() {
        return userRatedGrapeDao;
    }

    public UserRatedRegionDao getUserRatedRegionDao() {
        return userRatedRegionDao;
    }

    public UserRelationshipDao getUserRelationshipDao() {
        return userRelationshipDao;
    }

    public UserStatisticsDao getUserStatisticsDao() {
        return userStatisticsDao;
    }

    public UserVintageDao getUserVintageDao() {
        return userVintageDao;
    }

    public UserWinePreferenceDao getUserWinePreferenceDao() {
        return userWinePreferenceDao;
    }

    public UserWineStyleDao getUserWineStyleDao() {
        return userWineStyleDao;
    }

    public UsersFbFriendsDao getUsersFbFriendsDao() {
        return usersFbFriendsDao;
    }

    public ViewToActivityDao getViewToActivityDao() {
        return viewToActivityDao;
    }

    public VintageDao getVintageDao() {
        return vintageDao;
    }

    public VintageRankingDao getVintageRankingDao() {
        return vintageRankingDao;
    }

    public VintageReviewDao getVintageReviewDao() {
        return vintageReviewDao;
    }

    public VintageStatisticsDao getVintageStatisticsDao() {
        return vintageStatisticsDao;
    }

    public VintageTopListRankingDao getVintageTopListRankingDao() {
        return vintageTopListRankingDao;
    }

    public VolumeDao getVolumeDao() {
        return volumeDao;
    }

    public WineBandInteractionDao getWineBandInteractionDao() {
        return wineBandInteractionDao;
    }

    public WineCriticDao getWineCriticDao() {
        return wineCriticDao;
    }

    public WineCriticReviewDao getWineCriticReviewDao() {
        return wineCriticReviewDao;
    }

    /**
     * Entities loaded through this DAO share the scope that clear() empties through wineDaoConfig,
     * so a clear() call changes what later loads here return.
     */
    public WineDao getWineDao() {
        return wineDao;
    }

    public WineExplorerSearchDao getWineExplorerSearchDao() {
        return wineExplorerSearchDao;
    }

    public WineFactsDao getWineFactsDao() {
        return wineFactsDao;
    }

    public WineImageDao getWineImageDao() {
        return wineImageDao;
    }

    public WineRankingDao getWineRankingDao() {
        return wineRankingDao;
    }

    public WineSearchHistoryDao getWineSearchHistoryDao() {
        return wineSearchHistoryDao;
    }

    public WineStatisticsDao getWineStatisticsDao() {
        return wineStatisticsDao;
    }

    public WineStyleDao getWineStyleDao() {
        return wineStyleDao;
    }

    public WineStyleFactsDao getWineStyleFactsDao() {
        return wineStyleFactsDao;
    }

    public WineStyleLevelDao getWineStyleLevelDao() {
        return wineStyleLevelDao;
    }

    public WineStyleLevelUpDao getWineStyleLevelUpDao() {
        return wineStyleLevelUpDao;
    }

    public WineStyleRelatedDao getWineStyleRelatedDao() {
        return wineStyleRelatedDao;
    }

    public WineTypeDao getWineTypeDao() {
        return wineTypeDao;
    }

    public WineryDao getWineryDao() {
        return wineryDao;
    }

    public WineryGroupDao getWineryGroupDao() {
        return wineryGroupDao;
    }

    public WineryReviewDao getWineryReviewDao() {
        return wineryReviewDao;
    }

    public WinerySponsorshipDao getWinerySponsorshipDao() {
        return winerySponsorshipDao;
    }

    /**
     * Last getter. Each getter pairs with a field, a config copy, a registration and a clear call
     * elsewhere in this class.
     */
    public WineryStatisticsDao getWineryStatisticsDao() {
        return wineryStatisticsDao;
    }

}
