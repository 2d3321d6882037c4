/*
 * Requests an OAuth token with a password grant for SignInRecoveryActivity, running off the main
 * thread. On a successful response it stores both tokens in the activity and posts
 * ShowRecoveryDialogTask to the UI thread. In every other case it posts ShowLoginErrorTask with
 * the response, which is null if the request threw IOException.
 */
package com.soltator.activities;

import com.google.gson.Gson;
import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;

import app.json.GsonProvider;
import retrofit2.Response;

public final class SignInTask implements Runnable {
    public final SignInRecoveryActivity activity;
    public final String email;
    public final String password;

    public SignInTask(final SignInRecoveryActivity activity, final String email, final String password) {
        this.activity = activity;
        this.email = email;
        this.password = password;

    };

    @Override
    public final void run() {
        SoltatorGoRestInterface network;
        Response<OAuth> apiResponse = null;
        try {
            network = ApiClient.getService();
            Gson gson = GsonProvider.GSON;
            // execute() is synchronous and blocks until the server answers, which is why
            // attemptSignIn runs this task on a separate thread.
            apiResponse = network.requestOAuthTokenLogin(
                    "password", email, password, "YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET").execute();
        } catch (IOException ignored) {

        }

        final SignInRecoveryActivity a = activity;

        // Both a non-2xx response and a null response from an IOException go to the error task.
        if (apiResponse != null && apiResponse.isSuccessful()) {
            final OAuth auth = apiResponse.body();
            //Temporary store the authentication tokens
            a.accessToken = auth.getAccessToken();
            a.refreshToken = auth.getRefreshToken();
            a.runOnUiThread(new ShowRecoveryDialogTask(this));
        } else {
            a.runOnUiThread(new ShowLoginErrorTask(this, apiResponse));
        }
    }
}
