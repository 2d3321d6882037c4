/*
 * Every property has a default, so DishDetailItem() yields id 0, weight 0.0 and null everywhere
 * else.
 */
package app.wine

data class DishDetailItem(
    val id: Int = 0,
    val name: String? = null,
    val image: String? = null,
    val weight: Double = 0.0,
    val wineTypeScores: Map<String, Int>? = null,
    val otherStyles: List<Int>? = null,
    val classicStyles: List<Int>? = null,
    val tasteCharacteristics: Map<String, TasteCharacteristicsItem>? = null
)
