package com.soltator.fragments.sisu

import androidx.fragment.app.Fragment
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginResult

/**
 * Facebook sign-in for the SiSU screens: starts the SDK login from a fragment and reports the
 * outcome to a [LoginResultListener].
 */
object LoginManager {

    interface LoginResultListener {
        fun onLoginSuccess(loginResult: LoginResult?)
        fun onLoginCancel()
        fun onLoginError()
    }

    /**
     * The SDK delivers its result under [requestCode] through the fragment's activity result
     * registry. A null fragment (the screen is not hosted in another fragment) starts nothing.
     */
    fun launchFacebookAuth(fragment: Fragment?, listener: LoginResultListener, requestCode: Int) {
        if (fragment == null) return
        val sdk = com.facebook.login.LoginManager.getInstance()
        val callbackManager = CallbackManagerImpl()
        callbackManager.registerCallback(requestCode) { resultCode, data ->
            sdk.onActivityResult(resultCode, data, object : FacebookCallback<LoginResult> {
                override fun onSuccess(result: LoginResult) = listener.onLoginSuccess(result)
                override fun onCancel() = listener.onLoginCancel()
                override fun onError(error: FacebookException) = listener.onLoginError()
            })
        }
        sdk.logInWithReadPermissions(fragment, callbackManager, listOf("public_profile", "email"))
    }
}
