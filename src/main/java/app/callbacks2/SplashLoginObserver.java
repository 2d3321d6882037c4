/*
 * Runs up to three account-recovery checks on the splash screen, in order, whenever it is
 * notified; the emitted value is not read. With no access token, it scans the stored addresses,
 * and if every one is unregistered it starts background recovery for the last and stops. Otherwise
 * a registered stored email with no token opens sign-in, and a token whose shifted expiry lies in
 * a remote-config window asks the user about other stored accounts.
 */
package app.callbacks2;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.soltator.activities.SplashActivity;
import com.soltator.helpers.ConfigKey;
import com.soltator.retrofit.ApiClient;

import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.dispatch3.MultiTaskRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import soltator.web.app.R;

public final class SplashLoginObserver implements Observer {
    public final SplashActivity activity;

    public SplashLoginObserver(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = SplashActivity.STABLE;
        this.activity.getClass();
        if (ApiClient.oAuth.getAccessToken() == null) {
            try {
                ArrayList uuidsFromPrefs = this.activity.getUuidsFromPrefs();
                Iterator it = uuidsFromPrefs.iterator();
                String str = null;
                // str ends as the last "@users.example" address when the list ends. Another
                // address stops the scan and clears str, so no recovery starts.
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    String str2 = (String) it.next();
                    if (!str2.contains("@users.example")) {
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().setCustomKey("recovered email", str2);
                        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(new Throwable("Abort - we found a registered account as well!"));
                        this.activity.analytics.trackEvent(AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Unregistered", "result", "Failure", "email", str2);
                        str = null;
                        break;
                    }
                    str = str2;
                }
                // Recovery only starts when the list was non-empty and every address was
                // unregistered. It marks login required and runs MultiTaskRunnable with kind 10 on
                // a one-off single-thread executor, then returns so neither later check runs;
                // shutdown still lets the queued task finish.
                if (str != null) {
                    this.activity.loginRequired = true;
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new MultiTaskRunnable(10, this.activity, str));
                    executor.shutdown();
                    return;
                }
            } catch (Exception e) {
                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // The check flag defaults to true when it is absent, so a stored registered email with
        // still no token starts sign-in unless the flag was stored as false.
        String string = this.activity.prefs.getString("prefs_email", (String) null);
        if (string != null && !string.contains("@users.example") && ApiClient.oAuth.getAccessToken() == null && this.activity.prefs.getBoolean("check_oauth_chaos_registered", true)) {
            SplashActivity splashActivity = this.activity;
            splashActivity.analytics.trackEvent(AnalyticsEvent.APP_LOGIN_FIX, "Flow", "Registered", "Result", "Legacy Recover Attempt", "email", string, "grantType", "session_recovery");
            splashActivity.loginRequired = false;
            splashActivity.startSiSuActivity();
        }
        if (ApiClient.oAuth.getAccessToken() != null && this.activity.prefs.getBoolean("check_oauth_chaos_registered", true)) {
            // Expiry is moved back 30 days (2,592,000 seconds) before the comparison, and both
            // remote-config bounds are exclusive.
            long expires = ApiClient.oAuth.getExpires() - TimeUnit.DAYS.toSeconds(30);
            long checkFrom = this.activity.remoteConfig.getLong(ConfigKey.oauth_fix_check_time_from);
            long checkTo = this.activity.remoteConfig.getLong(ConfigKey.oauth_fix_check_time_to);
            if (expires > checkFrom && expires < checkTo) {
                ArrayList uuidsFromPrefs2 = this.activity.getUuidsFromPrefs();
                StringBuilder sb = new StringBuilder(50);
                Iterator it2 = uuidsFromPrefs2.iterator();
                String str3 = null;
                // Collects every stored address other than the stored email into a
                // comma-terminated list; for example, a and b give "a,b,". str3 ends as the last
                // such address.
                while (it2.hasNext()) {
                    String str4 = (String) it2.next();
                    if (!str4.equals(string)) {
                        sb.append(str4);
                        sb.append(",");
                        str3 = str4;
                    }
                }
                // With at least one other address, navigation is marked started and a
                // non-cancelable dialog asks whether to restore. Its message depends on whether
                // that last address is an unregistered @users.example one.
                if (str3 != null) {
                    this.activity.navigationStarted = true;
                    this.activity.analytics.setUserProperty(sb.toString(), "Previous emails");
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("showRestoreDialog");
                    boolean contains = str3.contains("@users.example");
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setTitle(R.string.we_have_found_another_account_title);
                    builder.setMessage(contains ? this.activity.getString(R.string.we_have_found_another_account_message) : this.activity.getString(R.string.we_have_found_another_account_registered_message, new Object[]{str3}));
                    builder.create();
                    // Yes passes the activity, the unregistered flag and the address to
                    // SplashDialogClickListener2; No passes the activity with the value 2.
                    AlertDialog.Builder negativeButton = builder.setPositiveButton(android.R.string.yes, new SplashDialogClickListener2(this.activity, contains, str3)).setNegativeButton(android.R.string.no, new com.stripe.android.camera.e_2(this.activity, 2));
                    negativeButton.setCancelable(false);
                    negativeButton.create().show();
                }
            }
        }
    }
}
