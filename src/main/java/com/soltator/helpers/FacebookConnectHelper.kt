/*
 * Asks the backend REST interface to link a Facebook token to a user, using an asynchronous
 * Retrofit enqueue. A non-success HTTP response shows a toast with the server's parsed error
 * message. The two entry points differ only in their fallback when no message can be parsed:
 * connectFacebookAndNotify shows a generic string from resources, while connectFacebook passes
 * null. A transport failure is only logged.
 */
package com.soltator.helpers

import android.content.res.Resources
import android.util.Log
import com.soltator.CoreApplication
import com.soltator.jsonModels.SocialNetwork
import com.soltator.retrofit.SoltatorGoRestInterface
import app.helpers.AppUtils
import soltator.web.app.R

object FacebookConnectHelper {

    const val FACEBOOK_TOKEN_NONE = 0

    fun connectFacebookAndNotify(resources: Resources, restGoApi: SoltatorGoRestInterface, userId: String?, facebookToken: String?) {
        val call = restGoApi.connectToSocialNetwork(SocialNetwork.facebook, userId, facebookToken)
        call.enqueue(object : retrofit2.Callback<Void> {
            override fun onResponse(call: retrofit2.Call<Void>, response: retrofit2.Response<Void>) {
                // isSuccessful is false for any status outside 200–299; a successful response
                // needs no handling because the body is Void.
                if (!response.isSuccessful()) {
                    // error connecting to facebook
                    Log.w("a1", "message: ${response.message()}")
                    val error = AppUtils.parseErrorFromResponse(response)
                    // Falls back to the oops_error string when the error body cannot be parsed or
                    // carries no error object.
                    val errorMsg = if (error != null && error.error != null) error.error.message else resources.getString(R.string.oops_error)
                    CoreApplication.showToast(errorMsg)
                }
            }

            override fun onFailure(call: retrofit2.Call<Void>, t: Throwable) {
                Log.e("a1", "connectToSocialNetwork failure")
            }
        })
    }

    fun connectFacebook(restGoApi: SoltatorGoRestInterface, userId: String?, facebookToken: String?) {
        val call = restGoApi.connectToSocialNetwork(SocialNetwork.facebook, userId, facebookToken)
        // Takes no Resources, so this path has no localized fallback message.
        call.enqueue(FacebookConnectCallback())
    }

    class FacebookConnectCallback : retrofit2.Callback<Void> {
        override fun onResponse(call: retrofit2.Call<Void>, response: retrofit2.Response<Void>) {
            if (!response.isSuccessful()) {
                // error connecting to facebook
                Log.w("a1", "message: ${response.message()}")
                val error = AppUtils.parseErrorFromResponse(response)
                // Without a parsed message, null is what reaches showToast.
                val errorMsg = if (error != null && error.error != null) error.error.message else null
                CoreApplication.showToast(errorMsg)
            }
        }

        /**
         * Network or conversion failures are logged only; the user sees nothing.
         */
        override fun onFailure(call: retrofit2.Call<Void>, t: Throwable) {
            Log.e("a1", "connectToSocialNetwork failure")
        }
    }

}
