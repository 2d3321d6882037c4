/*
 * Defines the fixed set of navigation tabs, each bundling a title string, an unselected and a
 * selected icon, and the analytics event tied to it. Being sealed, a when over NavTab is
 * exhaustive with these two objects.
 */
package app.home.prompts

import com.soltator.views.R
import app.analytics.AnalyticsTracker

sealed class NavTab(
    val titleRes: Int,
    val iconRes: Int,
    val selectedIconRes: Int,
    val trackingType: AnalyticsTracker.AnalyticsEvent
) {
    data object HomeTab : NavTab(
        R.string.home,
        R.drawable.ic_bottom_nav_home,
        R.drawable.ic_bottom_nav_home_selected,
        AnalyticsTracker.AnalyticsEvent.TAB_BAR_BUTTON_HOME
    )

    data object ProfileTab : NavTab(
        R.string.profile,
        R.drawable.ic_profile_default,
        R.drawable.ic_profile_selected,
        AnalyticsTracker.AnalyticsEvent.TAB_BAR_BUTTON_PROFILE
    )
}
