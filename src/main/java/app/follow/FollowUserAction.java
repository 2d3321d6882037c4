package app.follow;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.SendSocialActionWorker;

import app.analytics.AnalyticsTracker;
import app.feed2.FriendItem;
import app.useranalysis.SocialActionType;

/**
 * Follows a found friend once the user is signed in. kind names the screen that asked (3: the
 * find-friends follow-all button); the follow is the same for every kind.
 */
public final class FollowUserAction implements SignInGate.SuccessCallback {
    public final int kind;
    public final UserRelationship relationship;
    public final FragmentActivity activity;
    public final FriendItem user;

    public FollowUserAction(int kind, UserRelationship relationship, FragmentActivity activity, FriendItem user) {
        this.kind = kind;
        this.relationship = relationship;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess() {
        // Already followed, or no relationship to record it on: nothing is sent.
        if (relationship == null || relationship.is_followed_by_me || user.getId() == null) {
            return;
        }
        relationship.is_followed_by_me = true;
        // A relationship that was never stored keeps the change in memory only.
        try {
            relationship.update();
        } catch (Exception ignored) {
        }
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");
        SendSocialActionWorker.enqueueSocialAction(activity, user.getId(), SocialActionType.FOLLOW);
    }
}
