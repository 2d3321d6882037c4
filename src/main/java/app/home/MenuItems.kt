/*
 * Builds a tree of home menu items from HomeMenu data and reshapes it recursively: mapToMenuItems
 * picks tabs and badges, two filters drop items by subscription, and applyTransforms runs every
 * transform over each node.
 */
package app.home

import app.wine.HomeMenu
import com.soltator.views.R

/**
 * Transforms run on a node before its children are transformed, so a parent's transforms see its
 * original children; the transformed children then replace them.
 */
internal fun List<HomeMenuItem>?.applyTransforms(transforms: List<MenuItemTransform>): List<HomeMenuItem>? = this?.map { topItem ->
    transforms.fold(topItem) { acc, transform -> transform.transform(acc) }.let { item ->
        topItem.subMenuItems?.takeIf { it.isNotEmpty() }?.let {
            item.copy(subMenuItems = it.applyTransforms(transforms))
        } ?: item
    }
}

/**
 * For subscribers, premium tabs are removed together with their whole subtree; non-subscribers
 * keep every item.
 */
internal fun List<HomeMenuItem>?.filterHidden(subscribed: Boolean): List<HomeMenuItem>? = this?.mapNotNull { item: HomeMenuItem ->
    item.takeIf { !subscribed || !item.type.premium }?.copy(
            subMenuItems = item.subMenuItems.filterHidden(subscribed)
    )
}

internal fun List<HomeMenuItem>?.filterTopRatedOrShop(subscribed: Boolean): List<HomeMenuItem>? = this?.mapNotNull { item: HomeMenuItem ->
    item.takeUnless {
        // Top Rated is hidden for subscribers, Shop for everyone else.
        (subscribed && it.type == Tab.TOP_RATED)
                || (!subscribed && it.type == Tab.SHOP)
    }?.copy(subMenuItems = item.subMenuItems.filterTopRatedOrShop(subscribed))
}

/**
 * Null or empty input yields null, so leaf items get null subMenuItems rather than an empty list.
 */
fun List<HomeMenu>?.mapToMenuItems(notificationCount: Int, subscribed: Boolean): List<HomeMenuItem>? = if (this.isNullOrEmpty()) {
    null
} else {
    map { item: HomeMenu ->
        val tab = Tab.all.firstOrNull { it.key == item.key }
        tab?.apply {
            // This sets titleRes on the Tab instance itself, and only when notifications exist.
            if (this == Tab.FRIENDS_FEED && notificationCount > 0) {
                titleRes = R.string.friends_feed
            }
        }?.let {
            HomeMenuItem(
                    type = it,
                    badge = if (it.premium && !subscribed) BadgeState.PremiumState else if (item.comingSoon) BadgeState.ComingSoonState(item.articleSlug) else null,
                    subMenuItems = item.subMenus.mapToMenuItems(notificationCount, subscribed),
                    articleSlug = item.articleSlug,
                    expanded = item.expanded
            )
        }
    }.filterNotNullTo(mutableListOf<HomeMenuItem>())
}
