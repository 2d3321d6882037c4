/*
 * Handles the result of a Retrofit call that returns no body. On success it stores a
 * "google_connect_done" flag in the wine list preferences. On an error response it shows a toast
 * with the server's message. After every outcome, including a transport failure, it calls
 * saveGmailToken on the listener when one was given.
 */
package com.soltator.helpers;

import android.util.Log;

import app.callbacks.ResultCallback;
import retrofit2.Callback;
import retrofit2.Response;

import app.helpers.AppUtils;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import soltator.web.app.R;

public final class PremiumDialogClickListener implements Callback<Void> {

    /**
     * Typed as ConnectCallback, but the only constructor stores a ResultCallback, so the casts
     * back to ResultCallback below hold.
     */
    public final GoogleConnectHelper.ConnectCallback listener;

    public PremiumDialogClickListener(ResultCallback resultCallback) {
        listener = resultCallback;
    }

    @Override
    public final void onResponse(retrofit2.Call<Void> call, Response<Void> apiResponse) {
        int flag = GoogleConnectHelper.ZERO_FLAG;
        apiResponse.isSuccessful();

        if (apiResponse.isSuccessful()) {
            CoreApplication.instance.getWineListPreferences().edit().putBoolean("google_connect_done", true).apply();
        } else {
            Log.w("m1", "message: " + apiResponse.raw().message());
            ErrorResponse errorResponse = AppUtils.parseErrorFromResponse(apiResponse);
            // The parsed error's message is used only when both the error body and its error
            // object exist. Otherwise the generic oops string is shown.
            CoreApplication.showToast(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : CoreApplication.instance.getString(R.string.oops_error));
        }

        // Reached after both the success and error branches, so the listener runs whether or not
        // the connect flag was saved.
        if (listener != null) {
            ((ResultCallback) listener).saveGmailToken();
        }
    }

    @Override
    public final void onFailure(retrofit2.Call<Void> call, Throwable th2) {
        int flag = GoogleConnectHelper.ZERO_FLAG;
        // A transport failure only logs; the user sees no toast.
        Log.e("m1", "connectToSocialNetwork failure");

        if (listener != null) {
            ((ResultCallback) listener).saveGmailToken();
        }
    }

}
