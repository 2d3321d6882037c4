package app.api

import coroutines.DispatcherSet

/**
 * Returns a non-null DispatcherSet; the return type rules out null.
 */
interface DispatcherProvider {
    fun dispatchers(): DispatcherSet
}
