package app.dispatch

import selector.SelectorSpec

object SettingsKeys {
    /** The output size selector; merged part by part in [SettingsStore.merge]. */
    @JvmField
    val SELECTOR: SettingsStore.Key<SelectorSpec> = SettingsStore.Key.create(SelectorSpec::class.java, "settings.selector")
}
