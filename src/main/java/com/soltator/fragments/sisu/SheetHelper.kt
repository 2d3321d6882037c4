/*
 * Relays the magic-link bottom sheet's two actions to MagicLinkFragment, logging an event before
 * each one. The main action asks the view model for a new email, and the underlined one opens a
 * support activity by class name.
 */
package com.soltator.fragments.sisu

import android.content.Intent
import app.analytics.AnalyticsTracker
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment

class SheetHelper(val fragment: MagicLinkFragment) : CustomGenericBottomSheetDialogFragment.IHelper {
    override fun onCtaClick() {
        fragment.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_MAGIC_LINK_SCREEN_RESEND_CLICK)
        fragment.viewModel.requestPasswordReset()
    }

    override fun onUnderlinedCtaClick() {
        fragment.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.SISU_MAGIC_LINK_SCREEN_GET_SUPPORT_CLICK)
        // Skipped when the fragment is detached, after the event has already been logged.
        val context = fragment.activity ?: return
        val intent = Intent()
        intent.setClassName(context, "com.soltator.activities.FetchOneTimeTokenAndLaunchUrl")
        context.startActivity(intent)
    }

}
