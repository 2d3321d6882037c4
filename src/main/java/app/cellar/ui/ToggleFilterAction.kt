/*
 * Flips a ShowAll section's expanded flag and reports the new value with the section type; any
 * other section fails the cast.
 */
package app.cellar.ui

import app.wine.EvvaRixSection

class ToggleFilterAction(
    private val onToggle: (Boolean, Int) -> Unit,
    private val filter: EvvaRixSection
) : () -> Unit {
    override fun invoke() {
        val section = filter as EvvaRixSection.ShowAll
        onToggle.invoke(!section.expanded, section.type)
    }

}
