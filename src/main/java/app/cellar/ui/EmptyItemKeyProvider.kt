package app.cellar.ui

import app.wine.WineTypeDomainModel

/**
 * Every item gets a null content type, so all chips share one type.
 */
class EmptyItemKeyProvider(
    private val items: List<WineTypeDomainModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // No content type; the item is still read as the key lookup does
        items[index]
        return null
    }

}
