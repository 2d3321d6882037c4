package com.soltator.helpers

import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.FollowersType
import com.soltator.databasemanager.vivinomodels.LabelScanDao
import com.soltator.databasemanager.vivinomodels.OtherFollowersDao
import com.soltator.databasemanager.vivinomodels.ReviewDao
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.retrofit.ApiClient
import database.DatabaseHelper

/**
 * The profile onboarding: two checklists of first steps (basic, then level up), each card done
 * once the user's own data shows the step was taken.
 */
object OnboardingHelper {

    enum class OnboardingType(@JvmField val label: String) {
        BASIC("Basic"),
        LEVEL_UP("Level up")
    }

    enum class CardType(@JvmField val category: OnboardingType, @JvmField val trackingName: String) {
        CREATE_PROFILE(OnboardingType.BASIC, "Create profile"),
        SCAN_A_LABEL(OnboardingType.BASIC, "Scan label"),
        SEARCH_WINES(OnboardingType.BASIC, "Search wine"),
        RATE_A_WINE(OnboardingType.BASIC, "Rate wine"),
        SET_UP_YOUR_PREFERENCES(OnboardingType.BASIC, "Set preferences"),
        TRACK_A_LIST(OnboardingType.LEVEL_UP, "Scan list"),
        COMPARE_WINES(OnboardingType.LEVEL_UP, "Compare wines"),
        FOLLOW_USER(OnboardingType.LEVEL_UP, "Follow user"),
        WISHLIST_A_WINE(OnboardingType.LEVEL_UP, "Wishlist wine")
    }

    object Steps {
        @JvmStatic
        fun forType(type: OnboardingType?): List<CardType> = CardType.values().filter { it.category == type }
    }

    /** Set when the user signed up in this run of the app; onboarding is offered to them. */
    @JvmStatic
    var isNewUser: Boolean = false

    @JvmStatic
    var cancelledSoltatorButtonInFilterTab: Boolean = false

    /** Preference the wine list scanner sets once a list was tracked. */
    private const val PREF_LIST_TRACKED = "onboarding_list_tracked"

    @JvmStatic
    fun cardName(cardType: CardType?): String = cardType?.trackingName ?: ""

    /** The key of the card's action, as the onboarding list items carry it. */
    @JvmStatic
    fun getAction(cardType: CardType): String = cardType.name

    @JvmStatic
    fun isCompleted(cardType: CardType?): Boolean {
        val session = DatabaseHelper.getDaoSession()
        val userId = CoreApplication.getCurrentUserId()
        return when (cardType) {
            null -> false
            CardType.CREATE_PROFILE -> !ApiClient.isGuest()
            CardType.SCAN_A_LABEL -> session.labelScanDao.queryBuilder()
                .where(LabelScanDao.Properties.User_id.eq(userId)).count() > 0
            CardType.SEARCH_WINES -> session.wineSearchHistoryDao.count() > 0
            CardType.RATE_A_WINE -> session.reviewDao.queryBuilder()
                .where(ReviewDao.Properties.UserId.eq(userId)).count() > 0
            CardType.SET_UP_YOUR_PREFERENCES -> session.userWinePreferenceDao.count() > 0
            CardType.TRACK_A_LIST -> CoreApplication.instance.wineListPreferences.getBoolean(PREF_LIST_TRACKED, false)
            CardType.COMPARE_WINES -> session.quickCompareDao.count() > 0
            CardType.FOLLOW_USER -> session.otherFollowersDao.queryBuilder()
                .where(OtherFollowersDao.Properties.User_id.eq(userId),
                    OtherFollowersDao.Properties.Type.eq(FollowersType.followings.name)).count() > 0
            CardType.WISHLIST_A_WINE -> session.userVintageDao.queryBuilder()
                .where(UserVintageDao.Properties.User_id.eq(userId), UserVintageDao.Properties.Wishlisted_at.isNotNull).count() > 0
        }
    }

    @JvmStatic
    fun getCompletedCount(type: OnboardingType?): Int = Steps.forType(type).count { isCompleted(it) }

    /** For tracking: how many cards of the checklist are done, 0 without a checklist. */
    @JvmStatic
    fun getCompletedItems(type: OnboardingType?): Int = if (type == null) 0 else getCompletedCount(type)
}
