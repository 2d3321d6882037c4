/*
 * Records, for one menu item identified by its key, whether that item is currently expanded.
 */
package app.home3

data class HomeMenuItemExpandState(val key: String, val isExpanded: Boolean)
