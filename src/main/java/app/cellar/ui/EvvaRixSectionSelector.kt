/*
 * Uses each EvvaRixSection's own key as its lazy-list key and ignores the index.
 */
package app.cellar.ui

import app.wine.EvvaRixSection

object EvvaRixSectionSelector : (Int, EvvaRixSection) -> Any? {
    override fun invoke(index: Int, evvaRixSection: EvvaRixSection): Any? {
        return evvaRixSection.key
    }

}
