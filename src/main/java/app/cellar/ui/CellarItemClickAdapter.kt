/*
 * A function object that hands a clicked cellar item straight to the wrapped callback.
 */
package app.cellar.ui

import app.wine.CellarDomainItem

class CellarItemClickAdapter(private val onClick: (CellarDomainItem) -> Unit) :
    (CellarDomainItem) -> Unit {
    override fun invoke(item: CellarDomainItem) = onClick(item)
}
