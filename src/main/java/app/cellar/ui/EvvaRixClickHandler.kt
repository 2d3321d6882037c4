/*
 * Wraps a cellar-item click lambda so it can be passed as a function object.
 */
package app.cellar.ui

import app.wine.CellarDomainItem

class EvvaRixClickHandler(
    private val onClick: (CellarDomainItem) -> Unit
) : (CellarDomainItem) -> Unit {
    override fun invoke(item: CellarDomainItem) {
        onClick.invoke(item)
    }
}
