/*
 * Switches connectivity to Available only when the stored state differs, the device is connected
 * and no dishes have loaded yet.
 */
package app.evvarix

import app.network2.ConnectionState
import utils.NetworkUtils

internal fun EvvaRixViewModel2.handleConnectionState(connectionState: ConnectionState) {
    if (this@handleConnectionState._connectivityState.value != connectionState
        && NetworkUtils.isConnected()
        && uiState.value.dishList.isEmpty()
    ) {
        this@handleConnectionState._connectivityState.value = ConnectionState.Available
    }
}
