package app.viewmodels

import app.domain.home.HomeMenuResponse
import app.home.HomeMenuItem
import com.soltator.helpers.BadgesCount

/**
 * Builds the home menu each time the refresh counter, the subscription state, the badge counts or
 * the fetched menu changes. New activity-feed notifications show on the friends feed entry.
 */
class MenuItemFlowCoroutine(private val viewModel: HomeViewModel) :
    suspend (Int, Boolean?, BadgesCount, HomeMenuResponse) -> List<HomeMenuItem>? {
    override suspend fun invoke(refresh: Int, premium: Boolean?, badges: BadgesCount, menu: HomeMenuResponse): List<HomeMenuItem>? =
        viewModel.buildMenuItems(badges.notificationCount.toInt(), menu)
}

/** Keeps the home screen's user type in step with the subscription. */
class HomeUserTypeCoroutine(private val viewModel: HomeViewModel) {
    suspend operator fun invoke() {
        viewModel.billing.subscriptionState().collect { premium ->
            viewModel.isPremiumUser = premium
            viewModel.mutableState.value = viewModel.mutableState.value.copy(
                userType = if (premium) app.home.UserType.PREMIUM_USER else app.home.UserType.NORMAL_USER
            )
        }
    }
}

/** Reloads the carts and puts their bottle count on the cart badge. */
class RefreshCartCoroutine(private val viewModel: HomeViewModel) {
    operator fun invoke() {
        val response = runCatching { com.soltator.retrofit.ApiClient.getService().getCarts().execute() }.getOrNull()
        if (response != null && response.isSuccessful) {
            com.soltator.helpers.CartCounter.setCarts(response.body())
        }
        viewModel.homeBadgeCountHelper.setSecond(com.soltator.helpers.CartCounter.getBadgeCount().toLong())
    }
}
