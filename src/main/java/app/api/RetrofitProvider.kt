/*
 * Exposes one accessor, retrofit, whose return type is ApiClient.
 */
package app.api

import com.soltator.retrofit.ApiClient

interface RetrofitProvider {
    fun retrofit(): ApiClient
}
