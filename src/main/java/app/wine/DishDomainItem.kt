/*
 * Holds a dish's Long id, an optional image string and a required name.
 */
package app.wine

data class DishDomainItem(
    val id: Long,
    val image: String?,
    val name: String
)
