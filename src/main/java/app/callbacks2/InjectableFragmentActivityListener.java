package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Calls inject() on the activity as soon as its context becomes available.
 */
public final class InjectableFragmentActivityListener implements OnContextAvailableListener {
    public final InjectableFragmentActivity2 activity;

    public InjectableFragmentActivityListener(InjectableFragmentActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
