/*
 * Pairs a wine type id with a string resource id that defaults to 0, and an optional name.
 */
package app.wine

import androidx.annotation.StringRes

data class WineTypeDomainModel(
    val wineTypeId: Int,
    @StringRes val wineNameResourceId: Int = 0,
    val wineTypeName: String? = null,
)
