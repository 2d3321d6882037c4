/*
 * Receives the outcome of Twitter authorization for ConnectToTwitterActivity. On a result it saves
 * the user name and sends the session to the server, and SocialConnectCallback closes the activity
 * afterwards. On an exception it closes the activity at once.
 */
package com.soltator.settings;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.b_2;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.soltator.activities.ShareToTwitterActivity;
import com.soltator.jsonModels.SocialNetwork;


public final class LoginCallback extends b_2<TwitterSession> {

    /**
     * SocialConnectCallback also reads this field to reach the activity.
     */
    public final ConnectToTwitterActivity activity;

    @Override
    public final void b(Result<TwitterSession> result) {
        int i = ShareToTwitterActivity.RESULT_NONE;
        int i1 = ConnectToTwitterActivity.RESULT_NONE;
        ConnectToTwitterActivity netPromoterActivity = activity;
        netPromoterActivity.preferenceStore.edit().putString("twitter_user_name", result.data.getUserName()).apply();
        TwitterSession twitterSession = result.data;
        TwitterAuthToken authToken = twitterSession.getAuthToken();
        // Token and secret are joined by a bar, so token abc and secret xyz give abc|xyz. The
        // numeric session id is sent as a string.
        String str = authToken.token + "|" + authToken.secret;
        netPromoterActivity.api.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterSession.getId()), str).enqueue(new SocialConnectCallback(this));
    }

    @Override
    public final void a(TwitterException twitterException) {
        activity.finish();
    }

    public LoginCallback(ConnectToTwitterActivity netPromoterActivity) {
        activity = netPromoterActivity;
    }
}
