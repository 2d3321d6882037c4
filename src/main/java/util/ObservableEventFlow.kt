package util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * A stream of change events that any number of collectors can watch. The last event is replayed
 * to a new collector; [post] never suspends, and drops the oldest pending event when collectors lag.
 */
class ObservableEventFlow private constructor(
    private val events: MutableSharedFlow<Any>
) : Flow<Any> by events {

    constructor() : this(MutableSharedFlow(replay = 1, extraBufferCapacity = 16,
        onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST))

    fun post(event: Any) {
        events.tryEmit(event)
    }
}
