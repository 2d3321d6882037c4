package com.soltator.activities;

import android.content.Intent;
import android.view.View;

import com.soltator.retrofit.ApiClient;

import java.io.IOException;

/**
 * Runs off the UI thread: merges the account of the given access token into the signed-in one
 * (keeping its data). On success the app restarts from the splash screen; on failure the progress
 * is hidden and the account choice is shown again.
 */
public final class MergeAccountsTask implements Runnable {
    public final SignInRecoveryActivity activity;
    public final String accessToken;

    public MergeAccountsTask(SignInRecoveryActivity activity, String accessToken) {
        this.activity = activity;
        this.accessToken = accessToken;
    }

    @Override
    public final void run() {
        boolean merged;
        try {
            merged = ApiClient.getService().mergeUser(accessToken, 0).execute().isSuccessful();
        } catch (IOException e) {
            merged = false;
        }
        final boolean success = merged;
        final SignInRecoveryActivity a = activity;
        a.runOnUiThread(() -> {
            a.progressView.setVisibility(View.GONE);
            if (success) {
                a.startActivity(new Intent(a, SplashActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                a.finish();
            } else if (a.recoveryDialog != null) {
                a.recoveryDialog.show();
            }
        });
    }
}
