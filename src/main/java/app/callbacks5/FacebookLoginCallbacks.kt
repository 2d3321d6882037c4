/*
 * Declares login callbacks: success carries a Facebook AccessToken, and failure carries nothing.
 */
package app.callbacks5

import com.facebook.AccessToken

interface FacebookLoginCallbacks {
    fun onLoginSuccess(token: AccessToken)
    fun onLoginFailed()
}
