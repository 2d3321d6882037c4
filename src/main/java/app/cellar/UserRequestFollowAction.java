/*
 * Sends or cancels a follow request to a user after sign-in. It inverts follow_requested on the
 * shared UserRelationship, redraws both toggles and queues a REQUESTED or UNREQUEST social action.
 * It does not persist the relationship, watch the queued work or call a refresh listener, and a
 * refused action only reverts the toggle.
 */
package app.cellar;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.SendSocialActionWorker;

public final class UserRequestFollowAction implements SignInGate.SuccessCallback {
    public final android.widget.ToggleButton toggle;
    public final java.lang.Long userId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final android.widget.ToggleButton otherToggle;
    public final android.content.Context context;

    public UserRequestFollowAction(android.widget.ToggleButton toggle, java.lang.Long userId, UserRelationship relationship, UserVisibility visibility, android.widget.ToggleButton otherToggle, android.content.Context context) {
        this.toggle = toggle;
        this.userId = userId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.otherToggle = otherToggle;
        this.context = context;
    }

    @Override
    public void onSuccess() {
        if (app.flags.EnumValues.isActionAllowed()) {
            java.lang.Long userId = this.userId;
            if (userId == null) {
                return;
            }
            UserRelationship userRelationship = this.relationship;
            // Stops without changes when there is no relationship or the user has ignored an
            // earlier request, leaving the toggle as the click set it.
            if (userRelationship == null || userRelationship.getIgnored_my_follow_request()) {
                return;
            }
            // The flag is flipped in place on the caller's object: false becomes true and sends a
            // request, while true becomes false and cancels it.
            userRelationship.setFollow_requested(!userRelationship.getFollow_requested());
            // otherToggle is passed first here, the reverse of the order UserFollowAction uses.
            FollowRelationships.updateFollowButtons(userId, this.visibility, userRelationship, this.otherToggle, this.toggle);
            if (userRelationship.getFollow_requested()) {
                app.analytics.AnalyticsTracker.getInstance().trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Request to follow");
                SendSocialActionWorker.enqueueSocialAction(this.context, userId.longValue(), app.useranalysis.SocialActionType.REQUESTED);
            } else {
                app.analytics.AnalyticsTracker.getInstance().trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Cancel request");
                SendSocialActionWorker.enqueueSocialAction(this.context, userId.longValue(), app.useranalysis.SocialActionType.UNREQUEST);
            }
        } else {
            app.flags.EnumValues.handleActionNotAllowed();
            android.widget.ToggleButton toggleButton = this.toggle;
            // Restores the checked state the toggle had before the click.
            toggleButton.setChecked(!toggleButton.isChecked());
        }
    }
}
