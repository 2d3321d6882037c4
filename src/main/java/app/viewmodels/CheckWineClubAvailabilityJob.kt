/*
 * Builds two background flows, one emitting the wine club list through emitWineClubs on the
 * repository's api and one emitting the user's club subscriptions, and combines them into one
 * Boolean stream. Each upstream has its own catch handler and runs on the repository dispatcher
 * via flowOn, so fetching and error recovery happen off the caller's context. The combining step
 * emits once both flows have produced a value, and again whenever either emits.
 */
package app.viewmodels

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.repository.ApiRepositoryImpl
import app.repository.GetWineClubSubscriptionsBlock
import app.repository.WineClubSubscriptionsErrorHandler
import app.repository.emitWineClubs
import app.repository.WineClubsFetchErrorHandler
import app.subscription.IsSubscribedFunction
import app.subscription.SubscriptionListFlow

class CheckWineClubAvailabilityJob(private val viewModel: BaseViewModel) {

    suspend fun run() {
        val preferences = viewModel.searchUseCase
        // The cast requires the use case's repository to be an ApiRepositoryImpl; any other type
        // throws ClassCastException before a flow is built.
        val repository = preferences.repository as ApiRepositoryImpl

        val wineClubsFlow = flow<com.soltator.helpers.Result<List<app.wine.WineClubItem2>>> { emitWineClubs(repository.api) }
            .catch(WineClubsFetchErrorHandler())
            .flowOn(repository.dispatcher)

        val dispatcher = repository.dispatcher

        val subscriptionListFlow = flow { GetWineClubSubscriptionsBlock(repository).collect(this) }
            .catch { WineClubSubscriptionsErrorHandler()(this, it) }
            .flowOn(dispatcher)
            .let { SubscriptionListFlow(it) }

        val isSubscribedFlow = IsSubscribedFunction(preferences)

        val availability: Flow<Boolean> = combine(wineClubsFlow, subscriptionListFlow) { clubs, offers -> isSubscribedFlow(clubs, offers) }
        // run suspends until the combined flow completes, and collectLatest cancels work for an
        // older value when a newer one arrives.
        availability.collectLatest(WineClubAvailabilityHandler())
    }

    internal class WineClubAvailabilityHandler : suspend (Boolean) -> Unit {
        override suspend fun invoke(value: Boolean) {
            // The availability value is not used.
        }
    }
}
