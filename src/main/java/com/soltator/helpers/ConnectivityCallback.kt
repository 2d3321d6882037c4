package com.soltator.helpers

import android.net.ConnectivityManager
import android.net.Network

/**
 * This posts new values to all listeners whenever a connectivity change was received
 * by the system.
 */
class ConnectivityCallback(private val connectivityLiveData: NetworkStatusLiveData) : ConnectivityManager.NetworkCallback() {

    /**
     * Posts false on loss and true on availability. No other state is kept, so the latest callback
     * decides the value.
     */
    override fun onLost(network: Network) {
        connectivityLiveData.postValue(false)
        network.toString()
    }

    override fun onAvailable(network: Network) {
        network.toString()
        connectivityLiveData.postValue(true)
    }

}
