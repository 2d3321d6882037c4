package tracking

/** An analytics event as rate limiting sees it: its kind is its class, plus when it happened. */
interface TrackedEvent {
    /** When the event happened, in milliseconds since the epoch. */
    val timestamp: Long
}
