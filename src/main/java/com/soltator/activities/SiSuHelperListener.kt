/*
 * Bottom-sheet helper whose call-to-action first logs the guest contact-support event, then opens
 * the support link through the activity.
 */
package com.soltator.activities

import app.analytics.AnalyticsTracker.AnalyticsEvent
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment

class SiSuHelperListener(
    private val activity: SiSuActivityImpl
) : CustomGenericBottomSheetDialogFragment.IHelper {

    override fun onCtaClick() {
        activity.analyticsTracker.trackEvent(AnalyticsEvent.GUEST_NEED_HELP_POPUP_CONTACT_SUPPORT)
        activity.openSupportLink()
    }
}
