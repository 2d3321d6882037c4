/*
 * Handles a dialog button press. It dismisses the dialog, then starts a new thread that runs
 * ActivityTaskRunnable with the splash activity, the first-launch flag, the target URL and action
 * 0.
 */
package app.callbacks2;

import android.content.DialogInterface;

import com.soltator.activities.SplashActivity;

public final class SplashDialogClickListener2 implements DialogInterface.OnClickListener {

    public final SplashActivity activity;
    public final boolean isFirstLaunch;
    public final String targetUrl;

    public SplashDialogClickListener2(SplashActivity splashActivity, boolean isFirstLaunch, String targetUrl) {
        this.activity = splashActivity;
        this.isFirstLaunch = isFirstLaunch;
        this.targetUrl = targetUrl;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so every button of the dialog behaves the same.
        dialogInterface.dismiss();
        new Thread(new ActivityTaskRunnable(this.activity, this.isFirstLaunch, this.targetUrl, 0)).start();
    }
}
