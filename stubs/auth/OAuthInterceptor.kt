// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): signs each request with the session's OAuth 1.0a token.
// The stand-in has no consumer key to sign with, so requests go out unsigned and the server rejects them.
package auth

import com.twitter.sdk.android.core.TwitterAuthConfig
import com.twitter.sdk.android.core.TwitterSession
import okhttp3.Interceptor
import okhttp3.Response

class OAuthInterceptor(val session: TwitterSession, val authConfig: TwitterAuthConfig) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
