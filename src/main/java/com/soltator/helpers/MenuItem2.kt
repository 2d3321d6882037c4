package com.soltator.helpers

/** The entries of the home screen's top bar and overflow menu. */
enum class MenuItem2 {
    Cart,
    Notifications,
    Profile,
    Home,
    FAQHelp,
    ShareApp,
    NotificationSettings,
    Settings,
    Rating,
    QuickPick,
    EmailAuth,
    PrintLogs,
    Orders,
    Wishlist,
    Help,
    Login,
    AboutSoltator,
    Cellar,
    ExpiredAuthToken,
    ExpiredRefreshToken;

    companion object {
        /** The bell icon of the top bar. */
        @JvmField
        val NOTIFICATION = Notifications

        /** The cart icon of the top bar. */
        @JvmField
        val SHOPPING_CART = Cart
    }
}
