package app.actions;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.SendSocialActionWorker;

import app.analytics.AnalyticsTracker;
import app.people.adapters.FollowersAdapter;
import app.useranalysis.SocialActionType;

/**
 * Runs once the user is known to be signed in. Kind 19: the follow toggle of a followers row
 * follows the user shown, or unfollows them when already followed. The stored friend row is
 * flipped first, and the action is queued for the server.
 */
public final class ActionRunnable implements SignInGate.SuccessCallback {
    public final Object target;
    public final int kind;

    public ActionRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess() {
        switch (kind) {
            case 19: {
                FollowersAdapter adapter = (FollowersAdapter) target;
                UsersFbFriends user = adapter.user;
                Long userId = user.getFriend_soltatorId();
                // A friend who is not a member has nobody to follow.
                if (userId == null) return;
                boolean follow = !user.getIs_following();
                user.setIs_following(follow);
                // A row that was never stored cannot be updated; the queued action still goes out.
                try {
                    user.update();
                } catch (Exception ignored) {
                }
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", follow ? "Follow" : "Unfollow");
                SendSocialActionWorker.enqueueSocialAction(adapter.context, userId, follow ? SocialActionType.FOLLOW : SocialActionType.UNFOLLOW);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown action kind " + kind);
        }
    }
}
