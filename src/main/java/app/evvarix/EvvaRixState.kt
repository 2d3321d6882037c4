/*
 * Holds the immutable dish list screen state, with full and recent dishes, a loading flag and a
 * connection state read from network availability.
 */
package app.evvarix

import app.network2.ConnectionState
import utils.NetworkUtils
import app.wine.SectionItem

data class EvvaRixState(
    val dishList: List<SectionItem> = emptyList(),
    val recentDishList: List<SectionItem> = emptyList(),
    val isLoading: Boolean = true,
    val connectionState: ConnectionState = if (NetworkUtils.isNetworkAvailable()) ConnectionState.Available else ConnectionState.Unavailable
)
