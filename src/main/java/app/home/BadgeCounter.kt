/*
 * Rolls up notification badges: a parent whose children carry notification badges gets one badge
 * with their count.
 */
package app.home

class BadgeCounter : MenuItemTransform {
    override fun transform(item: HomeMenuItem): HomeMenuItem {
        val notifications = item.subMenuItems?.count { it.badge is BadgeState.NotificationState } ?: 0
        return if (notifications > 0 && !item.subMenuItems.isNullOrEmpty()) item.copy(badge = BadgeState.NotificationState(notifications)) else item
    }
}
