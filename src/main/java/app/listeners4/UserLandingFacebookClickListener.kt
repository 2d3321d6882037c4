package app.listeners4

import android.view.View
import com.soltator.fragments.sisu.UserLandingFragment
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.network.NetworkUtils

class UserLandingFacebookClickListener(
    private val fragment: UserLandingFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.getTracker().trackEvent(AnalyticsEvent.SISU_START_SCREEN_CLICK_FB)
        if (NetworkUtils.isNetworkAvailable()) {
            fragment.getViewModel().setLoading(true)
            // This only sets loading and posts a request; whoever observes fbLoginEvent starts the
            // actual login.
            fragment.getViewModel().fbLoginEvent.postValue(true)
        } else {
            fragment.getViewModel().errorEvent.postValue("NO_INTERNET")
        }
    }
}
