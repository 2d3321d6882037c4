/*
 * Fetches home menu data from the repository and broadcasts each response through a shared flow.
 */
package app.domain.home

import kotlinx.coroutines.flow.asSharedFlow
import app.repository.HomeMenuRepositoryImpl
import app.premium.data.SubscriptionDetails
import kotlinx.coroutines.flow.MutableSharedFlow

class HomeMenuUseCase(
    internal val menuApi: HomeMenuRepositoryImpl,
    internal val userRepository: SubscriptionDetails,
) {
    /**
     * This flow has no replay, so a response emitted while nobody collects is lost to later
     * subscribers.
     */
    private val menuItemsState = MutableSharedFlow<HomeMenuResponse>()
    val menuItems = menuItemsState.asSharedFlow()
    internal val cache = mutableMapOf<Long, Boolean>()

    suspend fun fetchMenuItem(forceRefresh: Boolean) {
        menuItemsState.emit(menuApi.fetchMenuItem(forceRefresh))
    }
}
