/*
 * Adapts a filter-chip action into a DebouncedClickListener, built with 200, that forwards each
 * single click to the action.
 */
package app.extensions

import app.explore.FilterChipClickListener

class ActionSingleClickListener(private val action: FilterChipClickListener) : app.di2.DebouncedClickListener(200) {
    override fun onSingleClick(v: android.view.View) {
        action(v)
    }
}
