/*
 * Sends or cancels a follow request for a friend row after sign-in. It derives the current request
 * flag from the friend's request_status, inverts it and redraws both toggles. It then queues a
 * REQUESTED or UNREQUEST social action and writes pending or none back to request_status. Unlike
 * FbFriendFollowAction, it adds no failure observer, changes no follower count and calls no
 * refresh listener.
 */
package app.cellar;

import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.SendSocialActionWorker;

public final class FbFriendRequestFollowAction implements SignInGate.SuccessCallback {
    public final android.widget.ToggleButton toggle;
    public final java.lang.Long userId;
    public final UsersFbFriends friend;
    public final android.widget.ToggleButton otherToggle;
    public final android.content.Context context;

    public FbFriendRequestFollowAction(android.widget.ToggleButton toggle, java.lang.Long userId, UsersFbFriends friend, android.widget.ToggleButton otherToggle, android.content.Context context) {
        this.toggle = toggle;
        this.userId = userId;
        this.friend = friend;
        this.otherToggle = otherToggle;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        if (app.flags.EnumValues.isActionAllowed()) {
            java.lang.Long userId = this.userId;
            // A null id returns without reverting the toggle, so the toggle keeps its click-time
            // state.
            if (userId == null) {
                return;
            }
            UserRelationship userRelationship = new UserRelationship();
            RequestStatusType requestStatusType = RequestStatusType.pending;
            UsersFbFriends usersFbFriends = this.friend;
            // Only pending counts as an outstanding request; any other status, including null,
            // yields false.
            userRelationship.setFollow_requested(requestStatusType.equals(usersFbFriends.getRequest_status()));
            userRelationship.setIs_followed_by_me(usersFbFriends.getIs_following());
            // The derived flag is inverted to get the user's new intent: not requested becomes
            // requested, and requested becomes cancelled.
            userRelationship.setFollow_requested(!userRelationship.getFollow_requested());
            // The toggles are passed in the reverse order from FbFriendFollowAction, with
            // otherToggle in the first toggle slot.
            FollowRelationships.updateFollowButtons(userId, usersFbFriends.getVisibility(), userRelationship, this.otherToggle, this.toggle);
            if (userRelationship.getFollow_requested()) {
                app.analytics.AnalyticsTracker.getInstance().trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Request to follow");
                SendSocialActionWorker.enqueueSocialAction(this.context, userId.longValue(), app.useranalysis.SocialActionType.REQUESTED);
                // The status is written back to the friend so the next tap derives the opposite
                // flag and undoes this one.
                usersFbFriends.setRequest_status(requestStatusType);
            } else {
                app.analytics.AnalyticsTracker.getInstance().trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Cancel request");
                SendSocialActionWorker.enqueueSocialAction(this.context, userId.longValue(), app.useranalysis.SocialActionType.UNREQUEST);
                usersFbFriends.setRequest_status(RequestStatusType.none);
            }
        } else {
            app.flags.EnumValues.handleActionNotAllowed();
            // Undo the state change the click already applied to the toggle
            this.toggle.setChecked(!this.toggle.isChecked());
        }
    }
}
