/*
 * Listener that calls inject on the engagement card activity it was built with, once that
 * activity's context becomes available.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class GenericContextListener implements OnContextAvailableListener {
    public final InjectedEngagementCardActivity target;

    public GenericContextListener(InjectedEngagementCardActivity injectedEngagementCardActivity) {
        this.target = injectedEngagementCardActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.target.inject();
    }
}
