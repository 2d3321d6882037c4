/*
 * Cancels a Plus subscription for the current user and posts the outcome to membershipUpdate,
 * using the repository's API wrapped in CancelPlusSubscriptionFlow.
 */
package checkout.viewmodels

import app.defaults.UserHelper
import app.premium2.CancelPlusSubscriptionFlow
import com.soltator.jsonModels.PlusCancellationBody
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collectLatest

// Part of the PlusSubscriptionManagementViewModel function updateMembership.
internal suspend fun updateMembershipSuspend(
    commonActionsViewModel: PlusSubscriptionManagementViewModel,
    subscriptionId: Long,
    cancellationReasonId: Int?,
    feedback: String?,
) {
    // With no loaded user or no user id, it returns without posting anything, so observers see no
    // change.
    val currentUser = UserHelper.loadCurrentUser() ?: return
    val userId: Long = currentUser.id?.toLong() ?: return
    val repository = commonActionsViewModel.repository
    val bodyCancellation = PlusCancellationBody(
        userId,
        cancellationReasonId,
        feedback,
    )
    CancelPlusSubscriptionFlow(repository.plusApi.cancelPlusSubscription(subscriptionId, bodyCancellation))
        .catch {
            it.message
            commonActionsViewModel.membershipUpdate.postValue(null)
        }
        .collectLatest { result ->
            commonActionsViewModel.membershipUpdate.postValue(result)
        }
}
