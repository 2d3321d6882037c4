/*
 * Runs the held Hilt launcher activity's inject() whenever a context becomes available. The
 * listener ignores the Context it is given, so the injection depends only on the stored activity.
 */
package app.home2;

import android.content.Context;

import com.soltator.activities.home.Hilt_HomeLauncherActivity;

public final class HomeLauncherContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final Hilt_HomeLauncherActivity activity;

    public HomeLauncherContextListener(Hilt_HomeLauncherActivity hilt_HomeLauncherActivity) {
        this.activity = hilt_HomeLauncherActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
