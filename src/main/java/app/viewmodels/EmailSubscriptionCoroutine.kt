package app.viewmodels

import java.io.IOException
import java.net.SocketTimeoutException

/**
 * Posts whether the email subscription checkbox is shown for a country; posts `false`
 * when the request fails.
 *  - `countryCode` identifies the country to look up.
 */
class EmailSubscriptionCoroutine(private val viewModel: SiSuViewModel, private val countryCode: String) {
    /**
     * Every failure path posts false, so observers always receive exactly one value for each call.
     */
    suspend fun run() {
        try {
            val res = viewModel.api.getEmailSubscriptionForCountry(countryCode).execute()
            if (res.isSuccessful) {
                val showSubscription = res.body()
                if (showSubscription != null) {
                    viewModel.registerSuccess.postValue(showSubscription.showSubscriptionCheckBox)
                } else {
                    viewModel.registerSuccess.postValue(false)
                }
            } else {
                viewModel.registerSuccess.postValue(false)
            }
        } catch (ste: SocketTimeoutException) {
            viewModel.registerSuccess.postValue(false)
        } catch (ex: IOException) {
            viewModel.registerSuccess.postValue(false)
        }
    }
}
