package adsession

/**
 * An ad measurement session: who owns its media events, whether it was started or finished, and
 * the publisher that passes its events on.
 */
class AdSessionImpl(val configuration: Configuration) {
    var isStarted = false
    var isFinished = false
    val statePublisher = StatePublisher()

    class Configuration(val mediaEventsOwner: Owner)

    /** Holds the session's media events reporter, at most one per session. */
    class StatePublisher {
        var mediaEvents: Any? = null
    }
}
