package app.wine

/** A wine club on offer in the user's country, as the home screen's club check reads it. */
data class WineClubItem2(
    val id: Long?,
    val description: String?,
    val excerpt: String?,
    val image: WineImageItem?,
    val options: List<WineClubOption>?,
    val states: Map<String, String>?
)
