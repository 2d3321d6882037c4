// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the sign-in client. Twitter
// sign-in cannot be reached from here, so every attempt fails.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    /** Starts sign-in; the callback is told it failed. */
    public void authorize(Activity activity, Callback<? extends TwitterSession> callback) {
        callback.failure(new TwitterException("Twitter sign-in is not available"));
    }

    /** Sign-in results arrive here; authorize starts no sign-in activity, so there are none. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
