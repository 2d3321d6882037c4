/*
 * Handles the landing screen's Google button: the click is always tracked, then sign-in starts
 * with loading shown when the network is available, otherwise the no-internet error code is posted
 * to the view model.
 */
package app.listeners4

import android.view.View
import com.soltator.fragments.sisu.UserLandingFragment
import com.soltator.helpers.GoogleSignInHelper
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.network.NetworkUtils

class UserLandingGoogleClickListener(
    private val fragment: UserLandingFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.tracker.trackEvent(AnalyticsEvent.SISU_START_SCREEN_CLICK_GOOGLE)
        if (NetworkUtils.isNetworkAvailable()) {
            fragment.viewModel.setLoading(true)
            // Sign-in needs a host activity; when the fragment is detached this step is skipped.
            val activity = fragment.activity
            if (activity != null) {
                // The fragment is passed along with the activity to the sign-in helper.
                GoogleSignInHelper.getInstance().signIn(activity, fragment)
            }
        } else {
            fragment.viewModel.generalError.postValue("NO_INTERNET")
        }
    }
}
