/*
 * Builds the home menu from backend HomeMenu entries. The entries are mapped using the user's rank
 * and premium status, then filtered by the score flag and by whether a trial is active. Three
 * transforms for campaign visibility, the friends badge and a badge counter are then applied, and
 * empty shop or community entries are dropped.
 */
package app.viewmodels

import app.home.BadgeCounter
import app.home.CampaignVisibility
import app.home.FriendsFeedBadge
import app.home.HomeMenuItem
import app.home.MenuItemTransform
import app.home.Tab
import app.home.applyTransforms
import app.home.filterHidden
import app.home.filterTopRatedOrShop
import app.home.mapToMenuItems
import app.wine.HomeMenu

suspend fun HomeViewModel.buildMenuItems(newUserFriendsSize: Int, items: List<HomeMenu>): List<HomeMenuItem>? {
    val friendsFeedTimeStamp = userRepository.getTimestamp()
    val isPremium = billing.isPremium()
    val score = userRepository.getScore()
    val rank = userRepository.getRank()
    // A null rank becomes 0, and only a score of true enables that filter.
    val menuItems = items.mapToMenuItems(rank ?: 0, isPremium).filterTopRatedOrShop(score == true)
        .filterHidden(!billing.isTrialActive())
    userRepository.getTimestamp()
    // applyTransforms may return null, which makes the whole result null.
    return menuItems
        .applyTransforms(
            listOf<MenuItemTransform>(
                CampaignVisibility(billing.isPremium()),
                FriendsFeedBadge(newUserFriendsSize),
                BadgeCounter()
            )
        )
        // Shop and community entries without sub items are left out
        ?.filterNot { (it.type == Tab.SHOP || it.type == Tab.COMMUNITY) && it.subMenuItems.isNullOrEmpty() }
}
