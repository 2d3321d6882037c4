/*
 * Pairs a settings source with settings, keeping only settings as a property; the nested
 * SettingsPair joins one entry from each.
 */
package app.settings2

import app.sources.SettingsSource
import rx.event.Settings

class SettingsHolder(source: SettingsSource, val settings: Settings) {
    class SettingsPair(val first: SettingsSource.Entry, val second: Settings.Entry)
}
