/*
 * On refresh, stores the new token in the shared FacebookLoginHelper and requests the user's
 * profile again for the activity. A refresh failure is ignored.
 */
package com.soltator.helpers;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;

public final class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final FacebookLoginHelper facebookHelper;
    public final Activity activity;

    public FacebookTokenRefreshCallback(FacebookLoginHelper facebookHelper, Activity activity) {
        this.facebookHelper = facebookHelper;
        this.activity = activity;
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException exception) {
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        // Must be stored first, because requestUserInfo reads the helper's accessToken field.
        facebookHelper.accessToken = accessToken;
        facebookHelper.requestUserInfo(activity);
    }
}
