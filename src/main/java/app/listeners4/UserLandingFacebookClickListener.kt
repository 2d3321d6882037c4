/*
 * Handles the landing screen's Facebook button: the click is always tracked, then sign-in starts
 * with the loading flag raised when the network is available, otherwise the no-internet error code
 * is posted to the view model.
 */
package app.listeners4

import android.view.View
import com.soltator.fragments.sisu.UserLandingFragment
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.network.NetworkUtils

class UserLandingFacebookClickListener(
    private val fragment: UserLandingFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.tracker.trackEvent(AnalyticsEvent.SISU_START_SCREEN_CLICK_FB)
        if (NetworkUtils.isNetworkAvailable()) {
            fragment.viewModel.setLoading(true)
            fragment.viewModel.signInWithFacebook(fragment.requireActivity())
        } else {
            // postValue hands the error to observers later on the main thread rather than right
            // away.
            fragment.viewModel.generalError.postValue("NO_INTERNET")
        }
    }
}
