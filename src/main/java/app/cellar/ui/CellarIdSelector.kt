/*
 * Turns each cellar item into a string key from item.key and ignores the index.
 */
package app.cellar.ui

import app.wine.CellarDomainItem

object CellarIdSelector : (Int, CellarDomainItem) -> String {
    override fun invoke(index: Int, item: CellarDomainItem): String = item.key.toString()
}
