/*
 * Handles the two buttons of the sign-in fallback bottom sheet. Each button logs a guest or
 * regular-user event and then sets the view model's methodState to the next screen:
 * create-password for the main button and sign-in for the underlined one.
 */
package app.callbacks2

import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.activities.SiSuActivityImpl
import com.soltator.helpers.Navigation
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment

class SiSuFallbackListener(val activity: SiSuActivityImpl) : CustomGenericBottomSheetDialogFragment.IHelper {

    override fun onCtaClick() {
        activity.apply {
            // Guest status only selects which event name is logged; the destination is the same
            // for guests and other users.
            analyticsTracker.trackEvent(if (siSuViewModel.isGuest) AnalyticsEvent.GUEST_FALLBACK_POPUP_CREATE_ACCOUNT else AnalyticsEvent.SISU_FALLBACK_POPUP_CREATE_ACCOUNT)
            siSuViewModel.methodState.value = Navigation.Destination.CreatePasswordFragment
        }
    }

    override fun onUnderlinedCtaClick() {
        activity.apply {
            // Same as above, with the login events and the sign-in destination.
            analyticsTracker.trackEvent(if (siSuViewModel.isGuest) AnalyticsEvent.GUEST_FALLBACK_POPUP_LOGIN else AnalyticsEvent.SISU_FALLBACK_POPUP_LOGIN)
            siSuViewModel.methodState.value = Navigation.Destination.UserSignInFragment
        }
    }

}
