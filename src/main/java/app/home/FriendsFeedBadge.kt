/*
 * Badges only the FRIENDS_FEED item with count; a count of zero or below changes nothing.
 */
package app.home

class FriendsFeedBadge(private val count: Int) : MenuItemTransform {
    override fun transform(item: HomeMenuItem): HomeMenuItem =
        if (count > 0 && item.type == Tab.FRIENDS_FEED) {
            item.copy(badge = BadgeState.NotificationState(count))
        } else {
            item
        }
}
