package com.soltator.helpers

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class CountdownTimerTickJob(
    private val flowCollector: FlowCollector<String>,
    private val timer: CountdownTimer
) {

    suspend fun run() {
        // Emits roughly once per second until endTime. startTime is overwritten each tick, so
        // endTime alone bounds the loop.
        while (System.currentTimeMillis() < timer.endTime) {
            delay(1_000)
            timer.startTime = System.currentTimeMillis()
            val remaining = timer.endTime - timer.startTime
            val formatted = timer.formatRemaining(remaining)
            flowCollector.emit(formatted)
        }
        timer.onFinished()
    }
}
