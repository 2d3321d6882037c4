/*
 * Closed set of home events, so a when over them can be exhaustive; only OnOptionItemClick carries
 * a value, its MenuItem2.
 */
package app.home

import com.soltator.helpers.MenuItem2

sealed class HomeEvent2 {
    data object OnNotificationItemClick: HomeEvent2()
    data class OnOptionItemClick(val menu: MenuItem2): HomeEvent2()
    data object OnOpenSignup: HomeEvent2()
    data object OnSpyClick: HomeEvent2()
    data object OnShoppingCartItemClick: HomeEvent2()
}
