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

    /**
     * Unlike connectFacebook, this falls back to the oops string from the given resources when the
     * error body has no message.
     */
    fun connectFacebookAndNotify(resources: Resources, restGoApi: SoltatorGoRestInterface, userId: String?, facebookToken: String?) {
        val call = restGoApi.connectToSocialNetwork(SocialNetwork.facebook, userId, facebookToken)
        call.U(object : q40.d<Void> {
            override fun d(call: q40.b<Void>, response: q40.y<Void>) {
                if (!response.d()) {
                    // error connecting to facebook
                    Log.w("a1", "message: ${response.a.d}")
                    val error = AppUtils.parseErrorFromResponse(response)
                    // Both error and its inner error are checked for null before the message is
                    // read.
                    val errorMsg = if (error != null && error.error != null) error.error.message else resources.getString(R.string.oops_error)
                    CoreApplication.showToast(errorMsg)
                }
            }

            // A failure only logs; the user sees no toast.
            override fun g(call: q40.b<Void>, t: Throwable) {
                Log.e("a1", "connectToSocialNetwork failure")
            }
        })
    }

    fun connectFacebook(restGoApi: SoltatorGoRestInterface, userId: String?, facebookToken: String?) {
        val call = restGoApi.connectToSocialNetwork(SocialNetwork.facebook, userId, facebookToken)
        // Same request as connectFacebookAndNotify, but when the server gives no message it passes
        // null to showToast.
        call.U(FacebookConnectCallback())
    }

    class FacebookConnectCallback : q40.d<Void> {
        override fun d(call: q40.b<Void>, response: q40.y<Void>) {
            if (!response.d()) {
                // error connecting to facebook
                Log.w("a1", "message: ${response.a.d}")
                val error = AppUtils.parseErrorFromResponse(response)
                val errorMsg = if (error != null && error.error != null) error.error.message else null
                CoreApplication.showToast(errorMsg)
            }
        }

        /**
         * A failure only logs; no toast is shown here either.
         */
        override fun g(call: q40.b<Void>, t: Throwable) {
            Log.e("a1", "connectToSocialNetwork failure")
        }
    }

}
