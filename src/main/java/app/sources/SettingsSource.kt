package app.sources

/** A place settings are read from; each [Entry] is one key with the value stored for it. */
interface SettingsSource {
    class Entry(val key: String, val value: String?)
}
