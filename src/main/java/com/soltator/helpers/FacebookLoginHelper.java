/*
 * Runs Facebook login through the SDK's LoginManager. login creates a CallbackManager and
 * registers a callback on it. On success the callback stores the current access token and sends a
 * Graph "me" request for profile fields. Cancel and error both go to onLoginFinished with false,
 * which notifies one of three known activities directly, or else the listener.
 * clearFacebookPreferences logs out of Facebook and removes the stored profile keys.
 */
package com.soltator.helpers;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.activities.ShareWishlistActivity;

import app.callbacks5.FacebookLoginCallbacks;
import app.listeners.CallbackDispatcher;
import reporting.ErrorReporter;
import soltator.web.app.R;

public final class FacebookLoginHelper {

    /**
     * Used only when the activity is none of the three known types; if it is null, nobody is
     * notified.
     */
    public FacebookLoginCallbacks listener;
    public CallbackManager callbackManager;
    /**
     * Set when login starts and again on success; it is passed to the listener and to the Graph
     * request.
     */
    public AccessToken accessToken;

    public final void login(final AppCompatActivity appCompatActivity) {
        // Each login call replaces any earlier CallbackManager.
        callbackManager = CallbackManager.Factory.create();
        try {
            // Read before the callback is registered. It is null when no Facebook session exists
            // yet.
            accessToken = AccessToken.getCurrentAccessToken();
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public final void onSuccess(LoginResult loginResult) {
                    final AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
                    FacebookLoginHelper.this.accessToken = currentAccessToken;
                    // Success does not call onLoginFinished here; the Graph response goes to the
                    // CallbackDispatcher instead.
                    requestUserInfo(appCompatActivity);
                }

                @Override
                public final void onCancel() {
                    onLoginFinished(appCompatActivity, false);
                }

                @Override
                public final void onError(FacebookException e) {
                    Toast.makeText(appCompatActivity, appCompatActivity.getString(R.string.facebook_login_error), Toast.LENGTH_SHORT).show();
                    ErrorReporter.getInstance().report(new Throwable("FacebookException: "+ e.getMessage()));
                    onLoginFinished(appCompatActivity, false);
                }
            });
        } catch (Exception e) {
            // A failure while registering is logged and reported, and no login callback is ever
            // invoked.
            Log.e("b1", "Exception", e);
            ErrorReporter.getInstance().report(e);
        }
    }
    public final void onLoginFinished(final Activity activity, final boolean status) {
        // The activity type is checked first. ShareWishlistActivity enables sharing whatever the
        // status is, and status reaches the listener only for other activities.
        if (activity instanceof FindFriendsActivity) {
            ((FindFriendsActivity) activity).setFragmentEnabled(status);
        } else if (activity instanceof ShareWishlistActivity) {
            ((ShareWishlistActivity) activity).enableFacebookSharing();
        } else if (activity instanceof SearchWineActivity) {
            ((SearchWineActivity) activity).refreshFindFriends(status);
        } else {
            FacebookLoginCallbacks callbacks = listener;
            if (callbacks != null) {
                if (status) {
                    callbacks.onLoginSuccess(accessToken);
                } else {
                    callbacks.onLoginFailed();
                }
            }
        }
    }

    public final void requestUserInfo(final Activity activity) {
        GraphRequest graphRequest = GraphRequest.newMeRequest(
                accessToken,
                new CallbackDispatcher(5, this, activity));

        final Bundle bundle = new Bundle();
        // These profile fields are requested from the "me" endpoint.
        bundle.putString("fields", "email, id, name, link, first_name, last_name, locale");
        graphRequest.setParameters(bundle);
        // Runs asynchronously; the response is delivered to a CallbackDispatcher built with this
        // helper and the activity.
        graphRequest.executeAsync();
    }

    public static final int DEFAULT_VALUE;
    static {
        DEFAULT_VALUE = 0;
    }

    public static void clearFacebookPreferences(final SharedPreferences sharedPreferences) {
        LoginManager.getInstance().logOut();
        // Removes all eight facebook_ keys in one edit; apply writes them to disk asynchronously.
        sharedPreferences.edit()
                .remove("facebook_user_name")
                .remove("facebook_user_lastname")
                .remove("facebook_user_id")
                .remove("facebook_user_locale")
                .remove("facebook_user_picture")
                .remove("facebook_user_hometown")
                .remove("facebook_email")
                .remove("facebook_publish_permission_allowed")
                .apply();
    }
}
