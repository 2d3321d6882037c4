package app.callbacks2

import app.analytics.AnalyticsTracker
import com.soltator.activities.SiSuActivityImpl
import com.soltator.helpers.Navigation
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment

// Bottom sheet helper for SiSuActivityImpl: on the CTA it tracks the
// existing-email login event (guest or regular variant) and navigates
// to the sign-in screen.
class SiSuSheetHelper(
    val activity: SiSuActivityImpl,
) : CustomGenericBottomSheetDialogFragment.IHelper {
    /**
     * Each tap tracks a fresh event and sets the sign-in destination again; the guest flag only
     * picks which event is sent.
     */
    override fun onCtaClick() {
        val siSuActivity = activity
        siSuActivity.tracker.trackEvent(if (siSuActivity.siSuViewModel.isGuest) AnalyticsTracker.AnalyticsEvent.GUEST_SOCIAL_EXISTING_EMAIL_POPUP_LOGIN else AnalyticsTracker.AnalyticsEvent.SISU_SOCIAL_EXISTING_EMAIL_POPUP_LOGIN)
        siSuActivity.siSuViewModel.setMethodState(Navigation.Destination.UserSignInFragment)
    }
}
