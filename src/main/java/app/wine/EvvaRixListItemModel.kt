/*
 * Pairs a dish id with its food title and optional image URL.
 */
package app.wine

data class EvvaRixListItemModel(val foodNameTitle: String, val dishImageUrl: String?,  val dishId:Long)
