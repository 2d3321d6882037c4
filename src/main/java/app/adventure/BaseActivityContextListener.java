/*
 * Registered by SelneNiaBaseActivity's constructor; once the activity's context becomes available
 * it runs inject(), whose flag keeps the injection to one run.
 */
package app.adventure;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class BaseActivityContextListener implements OnContextAvailableListener {
    public final SelneNiaBaseActivity activity;

    public BaseActivityContextListener(SelneNiaBaseActivity selneNiaBaseActivity) {
        this.activity = selneNiaBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
