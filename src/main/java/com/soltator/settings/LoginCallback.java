package com.soltator.settings;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.b_2;
import com.twitter.sdk.android.core.f_2;
import com.twitter.sdk.android.core.o_2;
import com.twitter.sdk.android.core.p_2;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.jsonModels.SocialNetwork;

import results.Result;

/**
 * Login callback for ConnectToTwitterActivity. b stores the user name and sends the session token
 * to the server; a only finishes the activity.
 */
public final class LoginCallback extends b_2<p_2> {

    public final ConnectToTwitterActivity activity;

    @Override
    public final void b(Result result) {
        int i = ShareToTwitterActivity.RESULT_NONE;
        int i1 = ConnectToTwitterActivity.RESULT_NONE;
        ConnectToTwitterActivity netPromoterActivity = activity;
        // Saved before the connect call, so the next visit shows sign-out even if the server
        // request fails.
        netPromoterActivity.preferenceStore.edit().putString("twitter_user_name", ((p_2) result.data).c()).apply();
        f_2 twitterSession = (p_2) result.data;
        TwitterAuthToken authToken = (TwitterAuthToken) twitterSession.a();
        // Both token parts go as one string joined by "|", e.g. parts "tok" and "sec" give
        // "tok|sec".
        String str = authToken.c + "|" + authToken.d;
        netPromoterActivity.api.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterSession.b()), str).enqueue(new SocialConnectCallback(this));
    }

    @Override
    public final void a(o_2 twitterException) {
        activity.finish();
    }

    public LoginCallback(ConnectToTwitterActivity netPromoterActivity) {
        activity = netPromoterActivity;
    }
}
