/*
 * Requests the home banner promotion for the current user and writes the outcome into the home
 * state. A request is built from the user id, the premium flag and the stored segments, plus a
 * single banner filter. It is run through a flow on the repository's dispatcher, and each emitted
 * Result becomes the campaign state.
 */
package app.viewmodels

import app.home.LoadState
import app.repository.DishRepositoryImpl
import app.repository.PromotionRequestCollector
import app.repository.PromotionRequestErrorHandler
import app.util2.AppHelpers
import app.wine.PromotionRequest
import app.wine.SearchFilter
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

suspend fun HomeViewModel.fetchHomePromotion() {
    val onboarding = onboardingFlow

    val currentUserId = AppHelpers.getUserId(onboarding.keyValueStore)
    AppHelpers.getUserId(onboarding.keyValueStore)

    // The segments set is null when nothing is stored under "segments".
    val userInfo = PromotionRequest.UserInfo(
        currentUserId,
        onboarding.billing.isPremium(),
        onboarding.keyValueStore.getStringSet("segments", null)
    )

    val searchFilter = SearchFilter().apply {
        label = "banner"
        value = "1080x600"
        tags = ArrayList<String>().apply {
            add("badged_banner")
        }
        rank = 1
        code = "home"
    }
    val promotionRequest = PromotionRequest(
        userInfo, arrayListOf(searchFilter), PromotionRequest.DEFAULT_PLACEMENT)

    // Throws ClassCastException if the repository is any other implementation.
    val dishRepository = onboarding.instructRepository as DishRepositoryImpl

    // flowOn moves the collector and error handler onto the repository dispatcher, while the
    // collect below stays in the caller's context. The catch block's handler receives the flow
    // collector and the exception.
    val promotionFlow = flow { PromotionRequestCollector(
            dishRepository, promotionRequest).collect(this) }
            .catch { PromotionRequestErrorHandler(this, it).handle() }
            .flowOn(dishRepository.dispatcher)
    promotionFlow.collect {
        // Any non-Success result becomes ErrorState, and copy keeps the rest of the state.
        when (it) {
            is Result.Success ->
                mutableState.value = state.value.copy(
                    campaignState = LoadState.SuccessState(it.body))
            else -> mutableState.value = state.value.copy(campaignState = LoadState.ErrorState)
        }
    }
}
