/*
 * Runs as the sign-in gate's success callback. It clears the pending-request flag on the given
 * relationship object in place and enqueues an unrequest social action for the user through the
 * background worker.
 */
package app.requests;

import androidx.fragment.app.FragmentActivity;

import app.useranalysis.SocialActionType;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.helpers.SignInGate;
import com.soltator.workers.SendSocialActionWorker;

/** Withdraws a pending follow request to a private user, once the user is signed in. */
public final class CancelFollowRequestAction implements SignInGate.SuccessCallback {
    private final UserRelationship relationship;
    private final FragmentActivity activity;
    private final User user;

    public CancelFollowRequestAction(UserRelationship relationship, FragmentActivity activity, User user) {
        this.relationship = relationship;
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess() {
        // Only a request still marked pending is withdrawn. Once the flag is cleared, a repeated
        // callback returns here, so at most one unrequest is enqueued per relationship object.
        if (relationship == null || !relationship.follow_requested) {
            return;
        }
        relationship.follow_requested = false;
        SendSocialActionWorker.enqueueSocialAction(activity, user.getId(), SocialActionType.UNREQUEST);
    }
}
