package com.soltator.helpers

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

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

    /** Milliseconds left until endTime, never below 0. */
    fun remaining(): Long = maxOf(0L, endTime - System.currentTimeMillis())

    /** Milliseconds left at the given time [now], never below 0. */
    fun timeLeft(now: Long): Long = maxOf(0L, endTime - now)

    /**
     * Reports the formatted remaining time once a second on the main thread, starting now, and
     * calls onFinished after the last tick ("00:00:00").
     */
    fun start(onTick: (String) -> Unit) {
        val handler = android.os.Handler(android.os.Looper.getMainLooper())
        handler.post(object : Runnable {
            override fun run() {
                val left = remaining()
                onTick(formatRemaining(left))
                if (left > 0L) {
                    handler.postDelayed(this, minOf(1000L, left))
                } else {
                    onFinished()
                }
            }
        })
    }

    /** The milliseconds left, once a second, ending with 0. */
    fun remainingFlow(): Flow<Long> = flow {
        while (true) {
            val left = remaining()
            emit(left)
            if (left <= 0L) break
            delay(minOf(1000L, left))
        }
    }

    /** The formatted remaining time, once a second, ending with "00:00:00". */
    fun asFlow(): Flow<String> = flow {
        while (true) {
            val left = remaining()
            emit(formatRemaining(left))
            if (left <= 0L) break
            delay(minOf(1000L, left))
        }
    }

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
