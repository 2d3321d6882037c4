package visitors

import app.dispatch.SettingsStore

/**
 * Visits the keys of a settings store in name order; returning false stops the walk.
 */
fun interface OptionVisitor {
    fun visit(key: SettingsStore.Key<*>): Boolean
}
