/*
 * Handles the buttons of a splash dialog, picked by an action code. Code 0 drops any deep-link
 * data from the intent and continues to the main screen. Any other code records a "User-no"
 * analytics event, dismisses the dialog, resets state and then continues.
 */
package app.callbacks2;

import android.content.DialogInterface;

import com.android.billingclient.api.h_2;
import com.soltator.activities.SplashActivity;

import app.analytics.AnalyticsTracker;

public final class SplashDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SplashActivity activity;

    public SplashDialogClickListener(SplashActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        SplashActivity activity = this.activity;
        switch(action) {
            case 0:
                int startIndex = SplashActivity.NO_START_INDEX;
                // Clearing the data means that anything reading the intent later no longer sees
                // the original link.
                if(activity.getIntent().getData() != null) {
                    activity.getIntent().setData(null);
                }

                activity.proceedToMain();
                break;
            default:
                startIndex = SplashActivity.NO_START_INDEX;
                activity.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered", "result", "User-no");
                dialog.dismiss();
                // This passes the preferences, the "check_oauth_chaos_registered" key and false to
                // h_2.d.
                h_2.d(activity.prefs, "check_oauth_chaos_registered", false);
                // The flag is reset before proceedToMain runs, so that call sees navigationStarted
                // as false.
                activity.navigationStarted = false;
                activity.proceedToMain();
        }

    }
}
