/*
 * Context-available listener that calls inject() on the held Hilt activity each time a context
 * becomes available. The Context argument is not used, and the listener holds a strong reference
 * to the activity.
 */
package app.home2;

import android.content.Context;

import com.soltator.activities.home.Hilt_HomeActivity;

public final class HomeActivityContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * Fixed at construction; onContextAvailable injects into this activity.
     */
    public final Hilt_HomeActivity activity;

    public HomeActivityContextListener(Hilt_HomeActivity hilt_HomeActivity) {
        this.activity = hilt_HomeActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
