/*
 * Turns a call-to-action event from the add-place prompt into work on the hosting dialog fragment.
 * A primary click starts the cart screen for a result, then logs the rating and dismisses; a
 * secondary click logs the close and dismisses. Any other event does nothing.
 */
package com.soltator.dialogfragments

import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.cta.CtaEvent
import app.network.NetworkUtils

class AddPlacePromptClickHandler(private val fragment: AddPlacePromptDialogFragment) : Function1<CtaEvent, Unit> {
    override fun invoke(addPlacePromptClickEvent: CtaEvent) {
        if (addPlacePromptClickEvent == CtaEvent.PrimaryCTAClicked) {
            // Add place clicked
            val requestCode = fragment.arguments?.getInt("request_code")

            // Without a request_code argument no screen is started, but the event is still tracked
            // and the dialog still dismissed.
            if (requestCode != null) {
                val activity = fragment.activity
                if (activity != null) {
                    val intent = fragment.helper.createCartIntent(activity, NetworkUtils.isNetworkAvailable())
                    intent.putExtra(
                        "LOCAL_USER_VINTAGE_ID",
                        fragment.requireArguments().getLong("LOCAL_USER_VINTAGE_ID"))
                    // The result is delivered to the activity under this request code, not to the
                    // fragment.
                    activity.startActivityForResult(intent, requestCode)
                }
            }

            fragment.viewModel.tracker.trackEvent(
                AnalyticsEvent.WINE_RATING_ADD_PLACE,
                "Rating",
                fragment.arguments?.getFloat("rating"),  // Rating value
                "Action",
                "Add place"
            )
            fragment.dismiss()
        } else if (addPlacePromptClickEvent == CtaEvent.SecondaryCTAClicked) {
            fragment.trackPromptClosed()
            fragment.dismiss()
        }
    }
}
