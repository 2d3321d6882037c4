package app.callbacks5

import java.io.Serializable

/**
 * Told when an interstitial ad was shown, with the tracking parameters of the ad, or could not be
 * shown.
 */
interface AdCallback {
    fun onAdShown(args: Array<Serializable>)

    fun onAdFailedToShow(errorMessage: String)
}
