/*
 * Turns a list index into the item's string key through CellarIdSelector.
 */
package app.cellar.ui

import app.wine.CellarDomainItem

class IndexedItemBinder(
    private val binder: CellarIdSelector,
    private val items: List<CellarDomainItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = binder(index, items[index])
}
