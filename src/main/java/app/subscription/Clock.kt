package app.subscription

/** Wall-clock time for the trial offer countdown, together with the offer's length. */
open class Clock {
    /** Length of the running offer in milliseconds; 0 until an offer starts its timer. */
    var offerDuration = 0L
        private set

    open fun now(): Long = System.currentTimeMillis()

    fun setDuration(duration: Long) {
        offerDuration = duration
    }
}
