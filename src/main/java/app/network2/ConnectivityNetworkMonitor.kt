/*
 * Keeps the connection state in a StateFlow. It is seeded from NetworkUtils when the object is
 * built, and afterwards the callback object maps each network event to a state written into the
 * same flow.
 */
package app.network2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import utils.NetworkUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class ConnectivityNetworkMonitor(context: Context) : ConnectivityObserver {
    /**
     * Read once at construction; after that, only the callback methods below change the value.
     */
    val state = MutableStateFlow(
        if (NetworkUtils.isNetworkAvailable())
            ConnectionState.Available
        else
            ConnectionState.Unavailable
    )

    /**
     * StateFlow ignores a write equal to the current value, so repeated identical events reach
     * collectors only once.
     */
    override val stateFlow = state.asStateFlow()

    val connectivityManager = context.getSystemService(
        Context.CONNECTIVITY_SERVICE
    ) as ConnectivityManager
    val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            state.value = ConnectionState.Available
        }

        override fun onLosing(network: Network, maxMsToLive: Int) {
            super.onLosing(network, maxMsToLive)
            state.value = ConnectionState.Losing
        }

        override fun onLost(network: Network) {
            super.onLost(network)
            state.value = ConnectionState.Lost
        }

        // Reports Lost just as onLost does, so collectors cannot tell the two events apart.
        override fun onUnavailable() {
            super.onUnavailable()
            state.value = ConnectionState.Lost
        }
    }
}
