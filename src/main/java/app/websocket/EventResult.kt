package app.websocket

/**
 * The outcome of turning one received message into a value.
 */
sealed class EventResult<T> {
    data class Success<T>(val value: T) : EventResult<T>()

    data class Failure<T>(val throwable: Throwable) : EventResult<T>()
}
