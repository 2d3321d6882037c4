package events

/**
 * Search screens report what the user searched for through their host.
 */
interface SearchEvents {
    interface Listener {
        fun logEvent(name: String, value: String)
    }
}
