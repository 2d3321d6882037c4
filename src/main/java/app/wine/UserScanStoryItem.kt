package app.wine

/**
 * Story page of the user's own scan of the wine: the scan image, when it was scanned or rated,
 * and the user's rating and review. showScanned hides the scan details altogether.
 */
class UserScanStoryItem(
    val imageUrl: String?,
    val showScanned: Boolean,
    val scannedAtText: String?,
    val ratedAtText: String?,
    val rating: Double?,
    val review: String?,
) : DomainItem(StoryType.SCAN_IMAGE)
