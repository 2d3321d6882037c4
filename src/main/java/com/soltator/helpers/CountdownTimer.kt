package com.soltator.helpers

import java.util.concurrent.TimeUnit

class CountdownTimer(
    duration: Long,
    val onFinished: () -> Unit
) {

    var startTime: Long = System.currentTimeMillis()
    /**
     * Fixed at construction; later writes to startTime do not move endTime.
     */
    val endTime: Long = startTime + duration
    val timeFormat = "%02d:%02d:%02d"

    /**
     * Example: 3,723,000 ms gives "01:02:03". Hours are not capped, so 100 hours prints three
     * digits.
     */
    fun formatRemaining(timeLeft: Long): String = String.format(timeFormat,
        TimeUnit.MILLISECONDS.toHours(timeLeft),
        TimeUnit.MILLISECONDS.toMinutes(timeLeft) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeLeft)),
        TimeUnit.MILLISECONDS.toSeconds(timeLeft) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeLeft) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeLeft))) -
                TimeUnit.HOURS.toSeconds(TimeUnit.MILLISECONDS.toHours(timeLeft))
    )
}
