/*
 * Follows or unfollows a user profile after sign-in. It inverts is_followed_by_me on the shared
 * UserRelationship, tries to persist it and redraws both toggles. It then queues a FOLLOW or
 * UNFOLLOW social action and moves the optional UserStatistics follower count by one, persisting
 * that as well. For a follow it observes the queued work, so UserFollowFailureObserver can reset
 * the relationship and toggle on failure. The refresh listener is called after either path, while
 * a refused action only reverts the toggle.
 */
package app.cellar;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.SendSocialActionWorker;

public final class UserFollowAction implements SignInGate.SuccessCallback {
    public final android.widget.ToggleButton toggle;
    public final java.lang.Long userId;
    public final UserRelationship relationship;
    public final UserVisibility visibility;
    public final android.widget.ToggleButton otherToggle;
    public final android.content.Context context;
    /**
     * May be null, in which case the follower count is left alone.
     */
    public final com.soltator.databasemanager.vivinomodels.UserStatistics statistics;
    public final FollowRelationships.FollowRefreshListener refreshListener;

    public UserFollowAction(android.content.Context context, android.widget.ToggleButton toggle, android.widget.ToggleButton otherToggle, FollowRelationships.FollowRefreshListener refreshListener, UserVisibility visibility, UserRelationship relationship, com.soltator.databasemanager.vivinomodels.UserStatistics statistics, java.lang.Long userId) {
        this.toggle = toggle;
        this.userId = userId;
        this.relationship = relationship;
        this.visibility = visibility;
        this.otherToggle = otherToggle;
        this.context = context;
        this.statistics = statistics;
        this.refreshListener = refreshListener;
    }

    @Override
    public void onSuccess() {
        if (app.flags.EnumValues.isActionAllowed()) {
            java.lang.Long userId = this.userId;
            // A null id or relationship returns without reverting the toggle or calling the
            // refresh listener.
            if (userId == null) {
                return;
            }
            UserRelationship userRelationship = this.relationship;
            if (userRelationship == null) {
                return;
            }
            // The caller's relationship object is changed in place, so the caller and the failure
            // observer work on the same instance.
            userRelationship.setIs_followed_by_me(!userRelationship.getIs_followed_by_me());
            try {
                // Save errors are swallowed so the buttons still update; the in-memory flag keeps
                // its new value even if saving failed.
                userRelationship.update();
            } catch (java.lang.Exception e) {
            }
            FollowRelationships.updateFollowButtons(userId, this.visibility, userRelationship, this.toggle, this.otherToggle);
            com.soltator.databasemanager.vivinomodels.UserStatistics userStatistics = this.statistics;
            if (userRelationship.getIs_followed_by_me()) {
                app.analytics.AnalyticsTracker.getInstance().trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");
                android.content.Context context = this.context;
                long longValue = userId.longValue();
                app.useranalysis.SocialActionType socialActionType = app.useranalysis.SocialActionType.FOLLOW;
                SendSocialActionWorker.enqueueSocialAction(context, longValue, socialActionType);
                // Watch the queued work so a failed follow can be rolled back
                androidx.work.WorkManager.getInstance(context).getWorkInfosForUniqueWorkLiveData("SendSocialActionWorker" + userId + socialActionType).observe((androidx.lifecycle.LifecycleOwner) this.context, new UserFollowFailureObserver(userRelationship, this.toggle));
                if (userStatistics != null) {
                    // For example, 12 becomes 13 and is then saved; a failed save is ignored and
                    // the in-memory value stays 13.
                    userStatistics.setFollowers_count(userStatistics.getFollowers_count() + 1);
                    try {
                        userStatistics.update();
                    } catch (java.lang.Exception e2) {
                    }
                }
            } else {
                app.analytics.AnalyticsTracker.getInstance().trackEvent(app.analytics.AnalyticsTracker.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow");
                SendSocialActionWorker.enqueueSocialAction(this.context, userId.longValue(), app.useranalysis.SocialActionType.UNFOLLOW);
                if (userStatistics != null) {
                    // For example, 12 becomes 11; no lower bound is applied.
                    userStatistics.setFollowers_count(userStatistics.getFollowers_count() - 1);
                    try {
                        userStatistics.update();
                    } catch (java.lang.Exception e3) {
                    }
                }
            }
            this.refreshListener.onFollowChanged();
            return;
        }
        app.flags.EnumValues.handleActionNotAllowed();
        android.widget.ToggleButton toggleButton = this.toggle;
        // Reverts the toggle's click-time change so it again matches the unchanged relationship.
        toggleButton.setChecked(!toggleButton.isChecked());
    }
}
