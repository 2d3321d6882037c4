/*
 * Holds one dish record: its ids, name, update time and optional image.
 */
package app.wine

import java.util.Date

data class DishItem(
    val id: Long,
    val dishId: Long,
    val name: String,
    val updatedAt: Date,
    val imageUrl: String?
)
