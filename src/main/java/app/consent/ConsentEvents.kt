package app.consent

import app.events.ConsentEvent

/** Hands the outcome of a consent request to the listener that asked for it. */
object ConsentEvents {

    interface Listener {
        /** The consent choices were stored for [userId]. */
        fun onConsentSet(userId: String)

        fun onConsentEvent(event: ConsentEvent)

        fun onError(error: Exception)
    }

    /** Wraps the listener of one consent request; the dispatchers call it on the main thread. */
    class ConsentSetListener(@JvmField val listener: Listener)
}
