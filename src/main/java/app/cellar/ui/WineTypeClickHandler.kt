/*
 * Reports the wine type id and the index; index 0 always reports id 0, and the checked flag is
 * ignored.
 */
package app.cellar.ui

import app.wine.WineTypeDomainModel

class WineTypeClickHandler(
    private val onItemSelected: (Int, Int) -> Unit,
    private val index: Int,
    private val wineType: WineTypeDomainModel
) : (Boolean) -> Unit {
    override fun invoke(selected: Boolean) {
        val wineTypeId = if (index == 0) 0 else wineType.wineTypeId
        onItemSelected.invoke(wineTypeId, index)
    }

}
