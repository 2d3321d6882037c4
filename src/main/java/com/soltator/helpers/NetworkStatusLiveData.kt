/*
 * Publishes connectivity as LiveData<Boolean>, holding a default-network callback only while
 * observers are active; ConnectivityCallback reports through the widened postValue.
 */
package com.soltator.helpers

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData

class NetworkStatusLiveData(context: Context) : LiveData<Boolean>() {
    @JvmField
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Lazy and kept, so unregisterNetworkCallback receives the same instance that onActive
     * registered.
     */
    private val networkCallback by lazy {
        ConnectivityCallback(this)
    }

    /** Open to [ConnectivityCallback], which reports changes from the system's thread. */
    public override fun postValue(value: Boolean?) {
        super.postValue(value)
    }

    override fun onActive() {
        super.onActive()
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }
}
