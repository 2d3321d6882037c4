package app.wine

/** A grape as the region pages list it. */
data class GrapeItem(
    val id: Long,
    val name: String?,
)
