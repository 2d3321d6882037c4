/*
 * Immutable menu node holding its tab, optional badge and nested children.
 */
package app.home

data class HomeMenuItem(
        val type: Tab,
        val badge: BadgeState?,
        val subMenuItems: List<HomeMenuItem>?,
        val articleSlug: String?,
        val expanded: Boolean
)
