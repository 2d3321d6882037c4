/*
 * After sign-in succeeds, flips whether the current user follows the searched user and acts on the
 * new value. If it is now true, it tracks a Follow analytics event, queues a FOLLOW action and
 * adds one to the followers count. If it is now false, it queues an UNFOLLOW action and subtracts
 * one. The fields hold, in order, the relationship, the search result item and the activity used
 * as the worker context.
 */
package app.callbacks3;

import androidx.fragment.app.FragmentActivity;

import com.google.android.exoplayer2.util.ListenerSet;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.SendSocialActionWorker;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import app.analytics.AnalyticsTracker;
import app.discovery.SearchUserBinder;
import app.useranalysis.SocialActionType;

public final class FollowAction implements ListenerSet.Event, SignInGate.SuccessCallback {
    public final Object first;
    public final Object second;
    public final Object third;

    public FollowAction(final Object first, final Object second, final Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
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
        // With no relationship, nothing is toggled or queued.
        if (userRelationship != null) {
            // The flag is toggled before anything else. The follow steps below run if the toggle
            // made it true; on a user already followed, the unfollow is queued instead.
            userRelationship.setIs_followed_by_me(userRelationship.getIs_followed_by_me() ^ true);
            // A null statistics object leaves the count untouched while the action is still
            // queued.
            final UserStatistics statistics = searchUserItem.getStatistics();
            if (userRelationship.getIs_followed_by_me()) {
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");
                SendSocialActionWorker.enqueueSocialAction(fragmentActivity, searchUserItem.getId(), SocialActionType.FOLLOW);
                if (statistics != null) {
                    // For example, 10 followers with no follow becomes 11 after the tap.
                    statistics.setFollowers_count(statistics.getFollowers_count() + 1);
                }
            } else {
                // Unlike the follow path, this branch tracks no analytics event.
                SendSocialActionWorker.enqueueSocialAction(fragmentActivity, searchUserItem.getId(), SocialActionType.UNFOLLOW);
                if (statistics != null) {
                    statistics.setFollowers_count(statistics.getFollowers_count() - 1);
                }
            }
        }
    }
}
