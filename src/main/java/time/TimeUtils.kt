package time

import app.subscription.Clock

object TimeUtils {
    /** The current time in milliseconds, as the given clock tells it (tests can move it). */
    @JvmStatic
    fun currentTime(clock: Clock): Long = clock.now()
}
