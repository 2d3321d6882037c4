package app.dispatch3

import app.callbacks5.RetryListener
import app.people.adapters.FollowersAdapter
import app.useranalysis.SocialActionType
import checkout.RetryListener as CheckoutRetryListener
import com.soltator.activities.CommentFeedActivity
import com.soltator.checkout.activities.OrderConfirmationActivity
import com.soltator.fragments.DecimalRatingFragment
import com.soltator.helpers.DebouncedAction
import com.soltator.helpers.SignInGate
import com.soltator.workers.SendSocialActionWorker
import database.DatabaseHelper

/**
 * One listener for several screens; [kind] picks the action and [target] is the object it acts on:
 * 8 posts the typed comment of a CommentFeedActivity, 9 reloads an OrderConfirmationActivity after
 * its address was edited, 10 shows the review buttons of a DecimalRatingFragment once its rating has
 * settled, 11 accepts the follow request of a FollowersAdapter row.
 */
class DeliveryListener(@JvmField val target: Any, @JvmField val kind: Int) :
    SignInGate.SuccessCallback, RetryListener, CheckoutRetryListener, DebouncedAction.StringCallback {

    override fun onSuccess() {
        when (kind) {
            8 -> CallbackAdapter3(target as CommentFeedActivity, 0).onSuccess()
            11 -> {
                val adapter = target as FollowersAdapter
                val friend = adapter.user
                friend.setFollower_request_status(null)
                SendSocialActionWorker.enqueueSocialAction(
                    adapter.context, friend.friend_soltatorId, SocialActionType.ACCEPT_FOLLOW_REQUEST
                )
                DatabaseHelper.getUsersFbFriendsDao2().update(friend)
            }
            else -> throw IllegalStateException("No sign-in action for kind $kind")
        }
    }

    override fun onRetry() {
        (target as OrderConfirmationActivity).recreate()
    }

    override fun retry() = onRetry()

    override fun onDelayedValue(value: String?) {
        (target as DecimalRatingFragment).viewModel.enabledLiveData.postValue(false)
    }
}
