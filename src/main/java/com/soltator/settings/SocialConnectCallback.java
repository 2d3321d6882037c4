/*
 * Handles the server reply to the Twitter link request sent by LoginCallback, and finishes the
 * activity on every path. A failed HTTP status first shows the server's error message, or a
 * generic one when none can be parsed.
 */
package com.soltator.settings;

import android.util.Log;

import app.helpers.AppUtils;

import com.soltator.jsonModels.ErrorResponse;

import retrofit2.Callback;
import retrofit2.Response;


import soltator.web.app.R;

public final class SocialConnectCallback implements Callback<Void> {

    public final LoginCallback loginCallback;

    @Override
    public final void onFailure(retrofit2.Call<Void> call, Throwable th) {
        int i = ConnectToTwitterActivity.RESULT_NONE;
        Log.e("ConnectToTwitterActivity", "connectToSocialNetwork failure");
        loginCallback.activity.finish();
    }

    @Override
    public final void onResponse(retrofit2.Call<Void> call, Response<Void> apiResponse) {
        int i = ConnectToTwitterActivity.RESULT_NONE;
        apiResponse.isSuccessful();
        boolean isSuccessful = apiResponse.isSuccessful();
        LoginCallback loginCallback = this.loginCallback;
        if (!isSuccessful) {
            Log.w("ConnectToTwitterActivity", "message: " + apiResponse.raw().message());
            ErrorResponse parseErrorFromResponse = AppUtils.parseErrorFromResponse(apiResponse);
            ConnectToTwitterActivity connectToTwitterActivity = loginCallback.activity;
            // The parsed message is used only when both the error body and its error are present,
            // so a body that cannot be parsed falls back to oops_error.
            connectToTwitterActivity.showError(parseErrorFromResponse != null && parseErrorFromResponse.getError() != null
                    ? parseErrorFromResponse.getError().getMessage()
                    : loginCallback.activity.getString(R.string.oops_error));
        }
        loginCallback.activity.finish();
    }

    public SocialConnectCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }
}
