/*
 * Badge kinds for a menu item: notification count, coming soon, premium.
 */
package app.home

sealed class BadgeState {
    data class NotificationState(val count: Int) : BadgeState()
    data class ComingSoonState(val action: String?) : BadgeState()
    data object PremiumState : BadgeState()
}
