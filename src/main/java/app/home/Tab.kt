package app.home

import com.soltator.views.R

/**
 * The sections of the home menu. [key] is the name the menu carries on the server and in the local
 * store; entries with an unknown key are dropped. [titleRes] is variable because the friends feed
 * is renamed while it has unread notifications.
 */
enum class Tab(val key: String, var titleRes: Int, val premium: Boolean = false) {
    Home("shop", R.string.home_menu_shop),
    Recommendations("for_you", R.string.for_you),
    Vineyards("explorer", R.string.home_menu_explorer),
    Learning("learn", R.string.home_menu_learn),
    Pairing("food_pairing", R.string.home_menu_food_pairing),
    Territories("community", R.string.home_menu_community),
    Feed("friends_feed", R.string.find_friends),
    Groups("premium_hub", R.string.home_menu_premium_hub, premium = true),
    Achievements("top_rated", R.string.top_rated_wines),
    Wineries("nearby", R.string.nearby);

    val id: String get() = key
    val textRes: Int get() = titleRes
    val isPremium: Boolean get() = premium
    /** The name analytics logs for the section. */
    val segmentContentType: String get() = key

    companion object {
        val all: List<Tab> get() = entries
        val SHOP = Home
        val TOP_RATED = Achievements
        val COMMUNITY = Territories
        val FRIENDS_FEED = Feed
    }
}
