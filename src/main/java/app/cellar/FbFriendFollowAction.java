/*
 * Handles a confirmed follow or unfollow tap on a friend row. It flips the friend's following flag
 * and rebuilds a UserRelationship from the friend's fields. It then redraws both toggles through
 * FollowRelationships.updateFollowButtons, queues the matching social action with
 * SendSocialActionWorker, adjusts the friend's follower count locally and notifies the refresh
 * listener. For a follow it also observes the queued work, so FbFriendFollowFailureObserver can
 * undo the change if that work fails. When the action is refused, the toggle's own click-time
 * change is reversed instead.
 */
package app.cellar;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.SendSocialActionWorker;

public final class FbFriendFollowAction implements SignInGate.SuccessCallback {
    /**
     * The toggle the user tapped; its checked state is inverted back if the action is refused.
     */
    public final android.widget.ToggleButton toggle;
    public final java.lang.Long userId;
    public final UsersFbFriends friend;
    /**
     * The second button that updateFollowButtons redraws alongside toggle.
     */
    public final android.widget.ToggleButton otherToggle;
    /**
     * Used to enqueue work and, on the follow path, cast to LifecycleOwner, so it must be an
     * activity or another lifecycle owner.
     */
    public final android.content.Context context;
    public final FollowRelationships.FollowRefreshListener refreshListener;

    public FbFriendFollowAction(android.widget.ToggleButton toggle, java.lang.Long userId, UsersFbFriends friend, android.widget.ToggleButton otherToggle, android.content.Context context, FollowRelationships.FollowRefreshListener refreshListener) {
        this.toggle = toggle;
        this.userId = userId;
        this.friend = friend;
        this.otherToggle = otherToggle;
        this.context = context;
        this.refreshListener = refreshListener;
    }

    @Override
    public void onSuccess() {
        // When this check fails, control falls to the end of the method, which reports the refusal
        // and reverts the toggle.
        if (app.flags.EnumValues.isActionAllowed()) {
            java.lang.Long userId = this.userId;
            // A null id ends the method without touching the friend, the toggles or the listener,
            // so the toggle keeps the state the click gave it.
            if (userId != null) {
                UsersFbFriends usersFbFriends = this.friend;
                // The friend's flag is flipped first because every step below reads the new value.
                usersFbFriends.setIs_following(!usersFbFriends.getIs_following());
                UserRelationship userRelationship = new UserRelationship();
                // A fresh relationship is built from the friend's fields; follow_requested is true
                // only when request_status equals pending, and a null status counts as not
                // pending.
                userRelationship.setFollow_requested(RequestStatusType.pending.equals(usersFbFriends.getRequest_status()));
                userRelationship.setIs_followed_by_me(usersFbFriends.getIs_following());
                FollowRelationships.updateFollowButtons(userId, usersFbFriends.getVisibility(), userRelationship, this.toggle, this.otherToggle);
                if (userRelationship.getIs_followed_by_me()) {
                    app.analytics.AnalyticsTracker.getInstance().trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");
                    android.content.Context context = this.context;
                    long longValue = userId.longValue();
                    app.useranalysis.SocialActionType socialActionType = app.useranalysis.SocialActionType.FOLLOW;
                    SendSocialActionWorker.enqueueSocialAction(context, longValue, socialActionType);
                    // Watch the queued work so a failed follow can be rolled back
                    androidx.work.WorkManager.getInstance(context).getWorkInfosForUniqueWorkLiveData("SendSocialActionWorker" + userId + socialActionType).observe((androidx.lifecycle.LifecycleOwner) this.context, new FbFriendFollowFailureObserver(usersFbFriends, userRelationship, this.toggle));
                    Integer no_of_followers = usersFbFriends.getNo_of_followers();
                    // A missing count is treated as zero before adding one, so null becomes 1 and
                    // 7 becomes 8.
                    usersFbFriends.setNo_of_followers(no_of_followers != null ? 1 + no_of_followers.intValue() : 1);
                } else {
                    app.analytics.AnalyticsTracker.getInstance().trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow");
                    SendSocialActionWorker.enqueueSocialAction(this.context, userId.longValue(), app.useranalysis.SocialActionType.UNFOLLOW);
                    Integer no_of_followers2 = usersFbFriends.getNo_of_followers();
                    // Null becomes 0 and 7 becomes 6; no lower bound is applied, so 0 becomes -1.
                    usersFbFriends.setNo_of_followers(no_of_followers2 != null ? no_of_followers2.intValue() - 1 : 0);
                }
                // Runs on both the follow and unfollow paths, only after the friend's local state
                // has been updated.
                this.refreshListener.onFollowChanged();
                return;
            }
            return;
        }
        app.flags.EnumValues.handleActionNotAllowed();
        android.widget.ToggleButton toggleButton = this.toggle;
        // ToggleButton changes its checked state before click listeners run, so inverting it here
        // restores the state from before the tap.
        toggleButton.setChecked(!toggleButton.isChecked());
    }
}
