/*
 * Restores a saved OAuth session from the "supervolley" preferences into the API client when the
 * app process starts.
 */
package com.soltator;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltator.restmanager.jsonModels.OAuth;
import com.soltator.retrofit.ApiClient;

public class BaseApplication extends CoreApplication {


    public static SharedPreferences getSupervolleyPreferences() {
        return instance.getSharedPreferences("supervolley",
                Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        // This must run first because it sets the static instance that getSupervolleyPreferences
        // reads.
        super.onCreate();

        // Only oauth_token is checked, so a missing refresh token reads as null and a missing
        // expiry reads as 0.
        if (getSupervolleyPreferences().contains("oauth_token")) {
            String oauthToken = getSupervolleyPreferences().getString("oauth_token", null);
            String refreshToken = getSupervolleyPreferences().getString("refresh_token", null);
            long tokenExpires = getSupervolleyPreferences().getLong("token_expires", 0);
            ApiClient.setOAuth(new OAuth(oauthToken, refreshToken, tokenExpires));

        }
    }
}
