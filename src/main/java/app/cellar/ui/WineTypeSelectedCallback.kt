/*
 * Forwards only the captured wine type's id; the index passed in is ignored.
 */
package app.cellar.ui

import app.wine.WineTypeDomainModel

class WineTypeSelectedCallback(
    private val onSelect: (Int) -> Unit,
    private val wineType: WineTypeDomainModel
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onSelect.invoke(wineType.wineTypeId)
    }

}
