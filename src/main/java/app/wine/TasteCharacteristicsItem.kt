/*
 * Groups five optional taste dimensions, each given as a RangeItem and left null when absent.
 */
package app.wine

data class TasteCharacteristicsItem(
    val acidity: RangeItem? = null,
    val fizziness: RangeItem? = null,
    val intensity: RangeItem? = null,
    val sweetness: RangeItem? = null,
    val tannin: RangeItem? = null
)
