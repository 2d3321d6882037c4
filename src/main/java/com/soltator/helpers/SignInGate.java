/*
 * Runs a callback only when UserHelper reports a personal email. Otherwise the callback is
 * skipped, and the guest sign-in screen is opened with the anonymous-user flag set.
 */
package com.soltator.helpers;

import android.content.Context;
import android.content.Intent;

import app.defaults.UserHelper;

public final class SignInGate {
    public static void runIfSignedIn(Context context, SuccessCallback callback) {
        if(UserHelper.hasPersonalEmail()) {
            callback.onSuccess();
        } else {
            Intent intent = new Intent();
            intent.putExtra("IS_ANONYMOUS_USER_SISU", true);
            intent.setClassName(context, "com.soltator.activities.GuestUserSiSuActivity");
            context.startActivity(intent);
        }
    }

    public interface SuccessCallback {
        void onSuccess();
    }
}
