// Stand-in for Twitter Kit (com.twitter.sdk.android:*, not served): the certificate pinner of its HTTP client. The stand-in pins
// no certificate: no Twitter call is made without a signed-in session, and there is none.
package auth

import okhttp3.CertificatePinner

object CertificatePinning {
    fun get(): CertificatePinner = CertificatePinner.Builder().build()
}
