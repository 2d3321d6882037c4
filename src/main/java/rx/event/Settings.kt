package rx.event

/** A set of settings as the app uses them; each [Entry] is one key with its current value. */
class Settings(val entries: List<Entry>) {
    class Entry(val key: String, val value: Any?)
}
