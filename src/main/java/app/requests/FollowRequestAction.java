package app.requests;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.SendSocialActionWorker;

import app.analytics.AnalyticsTracker;
import app.feed2.FriendItem;
import app.useranalysis.SocialActionType;

/** Sends a follow request to a private user once the user is signed in. */
public final class FollowRequestAction implements SignInGate.SuccessCallback {
    private final UserRelationship relationship;
    private final FriendItem user;
    private final FragmentActivity activity;

    public FollowRequestAction(UserRelationship relationship, FriendItem user, FragmentActivity activity) {
        this.relationship = relationship;
        this.user = user;
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // Already requested, or ignored by that user: no second request is sent.
        if (relationship == null || relationship.follow_requested || relationship.ignored_my_follow_request || user.getId() == null) {
            return;
        }
        relationship.follow_requested = true;
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Request to follow");
        SendSocialActionWorker.enqueueSocialAction(activity, user.getId(), SocialActionType.REQUESTED);
    }
}
