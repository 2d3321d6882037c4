/*
 * Handles the sign-in bottom sheet's main button. It logs a create-account event, guest or regular
 * depending on siSuViewModel.isGuest, and then moves the flow to CreatePasswordFragment. The other
 * two actions only call the interface defaults.
 */
package app.callbacks2

import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.activities.SiSuActivityImpl
import com.soltator.helpers.Navigation
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment

class SiSuCtaHandler(private val activity: SiSuActivityImpl) : CustomGenericBottomSheetDialogFragment.IHelper {

    override fun onCtaClick() {
        activity.tracker.trackEvent(
            if (activity.siSuViewModel.isGuest)
                AnalyticsEvent.GUEST_NON_EXISTENT_EMAIL_CLICK_CREATE
            else AnalyticsEvent.SISU_NON_EXISTENT_EMAIL_CLICK_CREATE
        )
        activity.siSuViewModel.setMethodState(Navigation.Destination.CreatePasswordFragment)
    }

    override fun onDismissed() {
        super.onDismissed()
    }

    override fun onUnderlinedCtaClick() {
        super.onUnderlinedCtaClick()
    }
}
