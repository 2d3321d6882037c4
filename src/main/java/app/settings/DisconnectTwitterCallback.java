/*
 * Completes a Retrofit request that disconnects Twitter. On success it forgets the stored user
 * name and any active Twitter session, reports success, dismisses the progress dialog and finishes
 * the activity. An error response or a transport failure only dismisses the dialog, shows an error
 * and finishes.
 */
package app.settings;

import android.app.ProgressDialog;

import com.soltator.settings.ConnectToTwitterActivity;

import soltator.web.app.R;

public final class DisconnectTwitterCallback implements retrofit2.Callback<Void> {

    public final ConnectToTwitterActivity activity;
    public final ProgressDialog dialog;

    public DisconnectTwitterCallback(ConnectToTwitterActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(retrofit2.Call<Void> call, retrofit2.Response<Void> response) {
        // isSuccessful covers HTTP codes 200 to 299; a 401, for example, takes the error branch
        // and leaves the stored name and session untouched.
        if (response.isSuccessful()) {
            activity.preferences.edit().remove("twitter_user_name").apply();

            // Clear the active Twitter session.
            if (com.twitter.sdk.android.core.TwitterCore.getInstance().getSessionManager().getActiveSession() != null) {
                com.twitter.sdk.android.core.TwitterCore.getInstance().getSessionManager().clearActiveSession();
            }

            activity.showMessage(activity.getString(R.string.twitter_disconnected));
            dialog.dismiss();
            activity.finish();
        } else {
            dialog.dismiss();
            activity.showMessage(activity.getString(R.string.error_disconnecting_twitter));
            activity.finish();
        }
    }

    @Override
    public void onFailure(retrofit2.Call<Void> call, Throwable t) {
        dialog.dismiss();
        activity.showMessage(activity.getString(R.string.error_disconnecting_twitter));
        activity.finish();
    }

}
