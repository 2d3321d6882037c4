/*
 * Turns an index into a key by passing the index and items[index] to onSelect.
 */
package app.cellar.ui

import app.wine.WineTypeDomainModel

class WineTypeItemLookup(
    private val onSelect: (Int, WineTypeDomainModel) -> Any,
    private val items: List<WineTypeDomainModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return onSelect.invoke(index, items[index])
    }

}
