/*
 * Calls inject() on the for-you activity as soon as a context becomes available, tying injection
 * to the activity's context-ready step rather than to a lifecycle method.
 */
package app.callbacks2;

import android.content.Context;

import com.soltator.activities.Hilt_ForYouActivity;

public final class ForYouContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_ForYouActivity activity;

    public ForYouContextListener(Hilt_ForYouActivity hilt_foryouactivity) {
        this.activity = hilt_foryouactivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
