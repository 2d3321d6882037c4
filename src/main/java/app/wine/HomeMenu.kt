package app.wine

/** A home menu entry as stored locally; [key] names the section it opens. */
data class HomeMenu(
    val key: String,
    val newBadge: Boolean,
    val comingSoon: Boolean,
    val articleSlug: String?,
    val segments: List<String>?,
    val subMenus: List<HomeMenu>?,
    val expanded: Boolean,
)
