/*
 * Plays two roles. As a task success continuation, it passes the messaging instance, a string, the
 * third field and the task's string result to the token-fetched step and returns that task. As a
 * sign-in success callback, it flips the followed flag for a searched user. Only if the flag
 * becomes false does it track an Unfollow event, queue an UNFOLLOW action and subtract one
 * follower.
 */
package app.callbacks3;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.util.ListenerSet;

import com.google.firebase.messaging.FirebaseMessaging;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.SendSocialActionWorker;

import com.google.android.gms.tasks.Task;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import adapters.FlavorGroupAdapter;
import app.analytics.AnalyticsTracker;
import app.discovery.SearchUserBinder;
import app.useranalysis.SocialActionType;

public final class UnfollowAction implements ListenerSet.Event, com.google.android.gms.tasks.SuccessContinuation, SignInGate.SuccessCallback, FlavorGroupAdapter.FlavorClickListener {
    public final Object first;
    public final Object second;
    public final Object third;

    public UnfollowAction(final Object first, final Object second, final Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Task then(final Object o) {
        // o is the previous task's result and must be a String.
        return TokenRequestSteps.onTokenFetched((FirebaseMessaging)this.first, (String)this.second, this.third, (String)o);
    }

    @Override
    public final void invoke(final Object o) {
        // Nothing to do for this listener beyond the type check.
        ((AnalyticsListener)o).getClass();
    }

    @Override
    public final void onSuccess() {
        final UserRelationship userRelationship = (UserRelationship)this.first;
        final SearchUserBinder.SearchUserItem searchUserItem = (SearchUserBinder.SearchUserItem)this.second;
        final FragmentActivity fragmentActivity = (FragmentActivity)this.third;
        // A null relationship skips everything, including the toggle.
        if (userRelationship != null) {
            userRelationship.setIs_followed_by_me(true ^ userRelationship.getIs_followed_by_me());
            final UserStatistics statistics = searchUserItem.getStatistics();
            // When the toggle makes the flag true, it stays true but no action is queued and no
            // count changes.
            if (!userRelationship.getIs_followed_by_me()) {
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow");
                SendSocialActionWorker.enqueueSocialAction(fragmentActivity, searchUserItem.getId(), SocialActionType.UNFOLLOW);
                if (statistics != null) {
                    // For example, 10 followers becomes 9.
                    statistics.setFollowers_count(statistics.getFollowers_count() - 1);
                }
            }
        }
    }
}
