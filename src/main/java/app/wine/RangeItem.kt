/*
 * Holds a float min and max pair, both defaulting to 0f.
 */
package app.wine

data class RangeItem(
    val min: Float = 0f,
    val max: Float = 0f
)
