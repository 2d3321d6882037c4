package app.api

import okhttp3.OkHttpClient as DispatcherSet

/**
 * Returns a non-null DispatcherSet; the return type rules out null.
 */
interface DispatcherProvider {
    fun dispatchers(): DispatcherSet
}
