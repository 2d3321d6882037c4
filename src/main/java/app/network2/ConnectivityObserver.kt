package app.network2

import kotlinx.coroutines.flow.StateFlow

/** Watches the device's network connection. */
interface ConnectivityObserver {
    /** The current connection state, updated as the network comes and goes. */
    val stateFlow: StateFlow<ConnectionState>
}
