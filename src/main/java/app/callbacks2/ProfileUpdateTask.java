/*
 * Finishes a magic-link sign-in off the main thread. doInBackground sets up the API client's user,
 * and its OAuth token when clearCaches is set. It then syncs the user, fetches and saves the
 * roles, marks the profile as modified and records the sign-in method and user id with analytics.
 * It returns TRUE on success; on any exception it shows an error dialog on the UI thread and
 * returns FALSE. onPostExecute acts only on TRUE, then opens the next screen and finishes the
 * activity.
 */
package app.callbacks2;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.h_2;
import com.soltator.CoreApplication;
import com.soltator.helpers.Common;
import com.soltator.retrofit.ApiClient;
import com.soltator.workers.DownloadUserWineDataWorker;

import app.analytics.AnalyticsTracker;
import app.defaults.UserHelper;

import java.util.List;

import retrofit2.Response;

import soltator.web.app.R;

public final class ProfileUpdateTask extends AsyncTask {
    public final MagicLinkActivity2 activity;
    public final boolean clearCaches;

    /** The screen told when the error dialog closes; the same as activity. */
    public final MagicLinkActivity2 host;

    public ProfileUpdateTask(final MagicLinkActivity2 activity, final boolean clearCaches) {
        this.activity = activity;
        this.host = activity;
        this.clearCaches = clearCaches;
    }

    @Override
    @SuppressLint({"ApplySharedPref"})
    public final Object doInBackground(final Object[] array) {
        // The saved OAuth is installed only when clearCaches is true; otherwise the client keeps
        // whatever token it already has.
        if (clearCaches) {
            ApiClient.setOAuth(this.activity.savedOAuth);
        }
        try {
            ApiClient.setUser(this.activity.currentUser);
            app.defaults.UserHelper.syncUser(this.activity.currentUser);
            final Response response = this.activity.restInterface.getUserRoles(CoreApplication.getCurrentUserId()).execute();
            // A failed roles response is not treated as an error: the roles are simply not saved
            // and the sign-in still returns TRUE.
            if (response.isSuccessful()) {
                UserHelper.saveUserRoles((List) response.body());
            }
            // commit writes synchronously, which this background method can afford; the
            // ApplySharedPref suppression above covers this call.
            this.activity.sharedPreferences.edit().putBoolean("profile_modified", true).commit();
            final app.api.AnalyticsTracker tracker = this.activity.analyticsTracker;
            final AnalyticsTracker.SignInMethod magicLink = AnalyticsTracker.SignInMethod.MAGIC_LINK;
            tracker.trackSignIn(magicLink);
            this.activity.analyticsTracker.setSignInMethod(magicLink);
            this.activity.analyticsTracker.setUserId(CoreApplication.getCurrentUserId());
            return Boolean.TRUE;
        } catch (Exception ex) {
            // Dialogs have to be created on the main thread.
            this.activity.runOnUiThread(() -> {
                final AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(R.string.oops_error);
                builder.setMessage(R.string.something_went_wrong_please_try_again_later);
                final AlertDialog.Builder buttonBuilder = builder.setPositiveButton(android.R.string.ok, new DismissDialogListener());
                buttonBuilder.setOnDismissListener(new DialogDismissListener(this));
                buttonBuilder.show();
            });
            return Boolean.FALSE;
        }
    }

    @Override
    public final void onPostExecute(final Object o) {
        // doInBackground returns only Boolean.TRUE or Boolean.FALSE, so this unboxing never meets
        // null.
        if ((Boolean) o) {
            final MagicLinkActivity2 magicLinkActivity = this.activity;
            h_2.d(magicLinkActivity.sharedPreferences, "profile_modified", true);
            h_2.d(magicLinkActivity.sharedPreferences, "fresh_intallation", false);
            // In the reminder flow the wine-data download is queued and the create-password link
            // opened; otherwise the main screen opens.
            if (magicLinkActivity.reminderFlow) {
                DownloadUserWineDataWorker.enqueue(magicLinkActivity);
                Common.openUri(magicLinkActivity, Uri.parse("sisu_create_password"), true);
                magicLinkActivity.supportFinishAfterTransition();
            } else {
                Common.openMainScreen(magicLinkActivity);
                magicLinkActivity.supportFinishAfterTransition();
            }
        }
    }
}
