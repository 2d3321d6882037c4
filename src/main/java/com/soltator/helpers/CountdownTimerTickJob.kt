package com.soltator.helpers

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The timer's formatted remaining time once a second, ending with "00:00:00"; the timer's
 * onFinished runs after that last tick.
 */
fun CountdownTimer.CountdownTimerTickJob(): Flow<String> = flow {
    var left = remaining()
    while (left > 0L) {
        emit(formatRemaining(left))
        delay(minOf(1000L, left))
        left = remaining()
    }
    emit(formatRemaining(0L))
    onFinished()
}
