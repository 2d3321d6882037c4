package app.wine

/**
 * View layer class which contains data for rendering UI
 */
data class PromotionViewItem(
    val clickUrl: String,
    val imageUrl: String,
    val headline: String,
    val badge: String?,
    val segmentContentType: String?,
    val adId: String?
)
