package app.api

import okhttp3.OkHttpClient

/**
 * Returns a non-null OkHttpClient; the return type rules out null.
 */
interface DispatcherProvider {
    fun dispatchers(): OkHttpClient
}
