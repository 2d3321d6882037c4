/*
 * Queues an asynchronous request that connects the user's account to the google social network
 * using the given login and password.
 */
package com.soltator.helpers;

import app.callbacks.ResultCallback;
import app.helpers2.RequestStatus;
import com.soltator.jsonModels.SocialNetwork;

public final class GoogleConnectHelper {
    public static final int ZERO_FLAG = 0;

    public interface ConnectCallback {
    }

    public static void connectGoogle(String login, String password) {
        connectGoogleWithCallback(login, password, null);
    }

    public static void connectGoogleWithCallback(String login, String password, ResultCallback resultCallback) {
        // The outcome goes to a PremiumDialogClickListener built around the callback;
        // connectGoogle passes that callback as null.
        RequestStatus.createRestInterface().connectToSocialNetwork(SocialNetwork.google, login, password).enqueue(new PremiumDialogClickListener(resultCallback));
    }
}
