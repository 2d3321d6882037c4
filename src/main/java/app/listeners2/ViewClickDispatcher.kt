package app.listeners2

import android.view.View
import app.analytics.AnalyticsTracker
import app.callbacks4.FindFriendsFragment2
import app.cellar.FollowRelationships
import app.feed2.SocialNetworkPillAdapter
import app.network.NetworkUtils
import app.useranalysis.SocialActionType
import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.UserVisibility
import com.soltator.helpers.SignInGate
import com.soltator.workers.SendSocialActionWorker

/**
 * kind picks the screen and the action.
 * 18: "follow all" on the find-friends screen follows every shown friend of the selected network
 * who is neither followed nor asked yet; friends whose profile needs approval get a follow request.
 * Signed-in users only, and only online.
 */
class ViewClickDispatcher(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            18 -> {
                val fragment = target as FindFriendsFragment2
                val activity = fragment.requireActivity()
                if (!NetworkUtils.isNetworkAvailable()) {
                    CoreApplication.showNoInternetSnackbar(activity)
                    return
                }
                SignInGate.runIfSignedIn(activity) { followAll(fragment) }
            }
            else -> throw IllegalArgumentException("Unknown click kind $kind")
        }
    }

    private fun followAll(fragment: FindFriendsFragment2) {
        val users = when (fragment.source) {
            SocialNetworkPillAdapter.SocialNetwork2.FACEBOOK -> fragment.facebookFriends
            SocialNetworkPillAdapter.SocialNetwork2.GOOGLE -> fragment.gmailFriends
            SocialNetworkPillAdapter.SocialNetwork2.TWITTER -> fragment.twitterFriends
            else -> null
        } ?: return
        val context = fragment.requireContext()
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow all")
        for (user in users) {
            val userId = user.id ?: continue
            val relationship = user.userRelationship ?: continue
            if (relationship.is_followed_by_me || relationship.follow_requested) continue
            if (FollowRelationships.getVisibility(user) == UserVisibility.authorized) {
                relationship.follow_requested = true
                SendSocialActionWorker.enqueueSocialAction(context, userId, SocialActionType.REQUESTED)
            } else {
                relationship.is_followed_by_me = true
                SendSocialActionWorker.enqueueSocialAction(context, userId, SocialActionType.FOLLOW)
            }
            // A relationship that was never stored keeps the change in memory only.
            try {
                relationship.update()
            } catch (ignored: Exception) {
            }
        }
        fragment.followAllButton.visibility = View.GONE
        fragment.showFriends(users)
    }
}
