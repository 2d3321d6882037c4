/*
 * Single-method callback that is handed a HomeLauncherActivity instance.
 */
package app.home2;

import com.soltator.activities.home.HomeLauncherActivity;

public interface HomeLauncherCallback {
    void onLauncherReady(HomeLauncherActivity homeLauncherActivity);
}
