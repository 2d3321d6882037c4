/*
 * Keeps the profile view model's plusSubscription set to the user's active Plus subscription. An
 * ActiveSubscriptionFlow is built from the Plus subscriptions call and the use case, collectLatest
 * writes each emitted value, and any error in the flow sets the value to null.
 */
package app.viewmodels

import app.premium2.ActiveSubscriptionFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

class PlusSubscriptionCoroutine(private val viewModel: UserProfileViewModel) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /** The form that launch() takes; the completion is the launch-time continuation, unused. */
    constructor(viewModel: UserProfileViewModel, completion: kotlin.coroutines.Continuation<*>?) : this(viewModel)

    /**
     * The scope is ignored, so launching this object runs the same work as the no-argument invoke.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = invoke()

    public suspend fun invoke() {
        val subscriptionUseCase = viewModel.subscriptionUseCase
        ActiveSubscriptionFlow(subscriptionUseCase.plusApi.getPlusSubscriptions(), subscriptionUseCase)
            .catch { e ->
                viewModel.plusSubscription.value = null
                e.message
            }
            .collectLatest { value ->
                viewModel.plusSubscription.value = value
            }
    }
}
