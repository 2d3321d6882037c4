/*
 * Declares two setters that each take a single Boolean flag from the caller.
 */
package app.callbacks5

interface ToggleCallbacks {
    fun setAllowed(allowed: Boolean)
    fun setVisible(visible: Boolean)
}
