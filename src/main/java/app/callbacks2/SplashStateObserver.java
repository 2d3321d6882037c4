/*
 * Reacts to each SplashViewModel state change on the splash screen by its ordinal. Ordinal 0 hands
 * off to SiSuActivity. Ordinal 1 refreshes market settings and the cart count, records
 * registration step 4 and loads the user. Ordinal 2 shows a login-expired dialog, ordinal 3
 * refreshes user settings in the background, ordinal 4 continues to the main screen, and ordinal 5
 * finishes after posting a downloaded-data event. Ordinals outside 0–5 only re-register the finish
 * receiver.
 */
package app.callbacks2;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.soltator.activities.SiSuActivity;
import com.soltator.activities.SplashActivity;
import com.soltator.workers.LoadUserSettingsWorker;

import soltator.web.app.R;

import app.events.UserWineDataDownloadedEvent;
import app.market.MarketSettingsLoader;
import app.viewmodels.SplashViewModel;
import com.soltator.helpers.CartCounter;

public final class SplashStateObserver implements Observer {

    public final SplashActivity activity;

    public SplashStateObserver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object state) {
        boolean hasData = false;
        SplashViewModel.State s = (SplashViewModel.State) state;
        int startIndex = SplashActivity.NO_START_INDEX;
        final SplashActivity activity = this.activity;
        // If activity is null, this call throws NullPointerException here, before any branch runs.
        activity.getClass();
        s.name();
        switch (s.ordinal()) {
            case 0:
                // The incoming deep-link data is forwarded, so SiSuActivity receives the same URI
                // the splash was opened with.
                activity.startActivity(new Intent(activity, SiSuActivity.class).setData(activity.getIntent().getData()));
                activity.overridePendingTransition(R.anim.ootb_fadein, R.anim.ootb_fadeout);
                activity.finish();
                break;
            case 1:
                SplashViewModel splashViewModel = activity.splashViewModel;
                splashViewModel.getClass();
                MarketSettingsLoader.refresh();
                CartCounter.update();
                SharedPreferences prefs = splashViewModel.preferences;
                SharedPreferences.Editor editor = prefs.edit();
                // The step is written with apply(), which saves asynchronously, before
                // loadUser(false) starts.
                editor.putInt("registration_step", 4).apply();
                splashViewModel.loadUser(false);
                break;
            case 3:
                if (activity.getIntent().getData() != null) {
                    // The worker is told whether the splash was opened with deep-link data.
                    hasData = true;
                }

                LoadUserSettingsWorker.refresh(activity.getApplicationContext(), hasData);
                break;
            case 2:
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.login_expired_title);
                builder.setMessage(R.string.login_expired_message);
                // This built dialog is discarded. The dialog that is shown comes from
                // builder2.create() below.
                builder.create();
                AlertDialog.Builder builder2 = builder.setPositiveButton(android.R.string.ok, new DialogClickListener(activity, 0));
                // Making it non-cancelable forces the user to press OK, whose handler is
                // DialogClickListener with code 0.
                builder2.setCancelable(false);
                // The dialog is stored in activity.progressDialog, so the activity keeps a
                // reference to it.
                activity.progressDialog = builder2.create();
                activity.progressDialog.show();
                break;
            case 4:
                activity.proceedToMain();
                break;
            case 5:
                activity.binding.loadingView.setVisibility(View.VISIBLE);
                // The event is delivered by calling the handler directly, not through an event
                // bus, and this happens before finish().
                activity.onEventMainThread(new UserWineDataDownloadedEvent());
                activity.finish();
                SharedPreferences prefs3 = activity.prefs;
                // Removing "start_main_activity" keeps that flag from being seen on the next
                // launch.
                prefs3.edit().remove("start_main_activity").apply();
                break;
        }
        // Unregistering first keeps the same receiver from being registered more than once as
        // states keep arriving. This runs after every state, including unmatched ones.
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(activity.finishReceiver);
        LocalBroadcastManager.getInstance(activity).registerReceiver(activity.finishReceiver, new IntentFilter("SPLASH_FINISH_FROM_RedirectActivity"));
    }
}
