/*
 * Links a Google account to the user's profile through the API, using either a token the caller
 * passes or the one kept in the app's wine-list preferences under "gmail_access_token". Both
 * public methods lead into connect, which enqueues the call and returns at once. Only a successful
 * response reaches the listener; HTTP error statuses and transport failures are only logged.
 */
package com.soltator.helpers

import android.util.Log
import com.soltator.CoreApplication
import com.soltator.jsonModels.SocialNetwork
import com.soltator.retrofit.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Connects the signed-in user's Google account to their profile. */
class SocialConnector {

    /**
     * No listener is passed, so the caller never learns the outcome.
     */
    fun connectGoogle(externalUserId: String?, accessToken: String?) {
        connect(externalUserId, accessToken, null)
    }

    /**
     * Connects with the Google access token the app keeps; the listener is told once the account
     * is connected.
     */
    fun connectGoogleWithCallback(externalUserId: String?, emailAccount: String?, listener: GmailAuthHelper.Listener?) {
        // The token is null when none is stored; connect is still called with it.
        val token = CoreApplication.instance.wineListPreferences.getString("gmail_access_token", null)
        Log.d(TAG, "connecting Google account $emailAccount")
        connect(externalUserId, token, listener)
    }

    private fun connect(externalUserId: String?, accessToken: String?, listener: GmailAuthHelper.Listener?) {
        ApiClient.getService().connectToSocialNetwork(SocialNetwork.google, externalUserId, accessToken)
            .enqueue(object : Callback<Void> {
                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        listener?.onTokenReceived()
                    } else {
                        Log.w(TAG, "connecting Google failed: ${response.code()}")
                    }
                }

                // The listener is not told of a failure, so a caller waiting on onTokenReceived
                // gets no signal.
                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.e(TAG, "connecting Google failed", t)
                }
            })
    }

    private companion object {
        const val TAG = "SocialConnector"
    }
}
