/*
 * Runs the held activity's inject method from the context-available callback, so injection happens
 * once the activity has a Context instead of in its constructor.
 */
package app.callbacks2;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ActivityInjectionListener implements OnContextAvailableListener {
    public final BaseStoriesActivity activity;

    public ActivityInjectionListener(BaseStoriesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.inject();
    }
}
