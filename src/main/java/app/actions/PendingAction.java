package app.actions;

import com.soltator.helpers.SignInGate;

import app.connections.FollowsAdapter;

/**
 * Runs once the user is known to be signed in. Kind 16: "unfollow all" undoes every follow and
 * pending follow request of the listed users.
 */
public final class PendingAction implements SignInGate.SuccessCallback {
    public final Object target;
    public final int kind;

    public PendingAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onSuccess() {
        switch (kind) {
            case 16:
                ((FollowsAdapter) target).unfollowAll();
                break;
            default:
                throw new IllegalArgumentException("Unknown action kind " + kind);
        }
    }
}
