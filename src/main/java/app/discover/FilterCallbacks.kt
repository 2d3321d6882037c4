/*
 * Extends the section callbacks with one switch that turns the filters on or off.
 */
package app.discover

interface FilterCallbacks : SectionCallbacks {
    fun setFiltersEnabled(enabled: Boolean)
}
