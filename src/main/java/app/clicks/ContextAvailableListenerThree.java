/*
 * Calls the owning ReferralCodeBaseActivity's inject as soon as its context becomes available, so
 * that injection runs before the activity's later setup steps.
 */
package app.clicks;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListenerThree implements OnContextAvailableListener {
    public final ReferralCodeBaseActivity owner;

    @Override
    public final void onContextAvailable(Context context) {
        this.owner.inject();
    }

    public ContextAvailableListenerThree(ReferralCodeBaseActivity referralCodeBaseActivity) {
        this.owner = referralCodeBaseActivity;
    }
}
