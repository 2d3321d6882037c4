/*
 * Uses a wine type's id as its lazy-list key; the index is ignored.
 */
package app.cellar.ui

import app.wine.WineTypeDomainModel

object WineTypeIdSelector : (Int, WineTypeDomainModel) -> Any {
    override fun invoke(index: Int, wineTypeItem: WineTypeDomainModel): Any {
        return wineTypeItem.wineTypeId
    }
}
