/*
 * Handles the result of a subscription cancellation request. A non-null subscription dismisses the
 * sheet, notifies the listener, logs the cancellation and any feedback, then shows the success
 * dialog. A null result returns the sheet to the summary step and shows the error dialog.
 */
package com.soltator.checkout.fragments

import app.analytics.AnalyticsTracker
import com.soltator.jsonModels.PlusSubscription
import java.io.Serializable
import java.util.concurrent.TimeUnit

class CancellationResultAction(private val fragment: PlusCancelReasonsBottomSheetDialogFragment) : Function1<PlusSubscription?, Unit> {
    override operator fun invoke(data: PlusSubscription?) {
        data?.let {
            fragment.dismiss()
            fragment.listener?.onSubscriptionCancelled(data)
            // The reason sent is the name of the reason whose id equals defaultValue, or empty if
            // none matches. The value paired with "Active months" is whole days since activatedAt,
            // or the string "null" when activatedAt is null.
            fragment.listener?.trackEvent(
                AnalyticsTracker.AnalyticsEvent.PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_SUBSCRIPTION_CANCELLED,
                arrayOf<Serializable>(
                    "Reason",
                    fragment.reasons?.firstOrNull { reason -> reason.id == fragment.defaultValue }?.name.orEmpty(),
                    "Active months",
                    it.activatedAt?.let { millis -> TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - millis.time) }.toString()
                )
            )
            with(fragment.binding) {
                // The feedback event is sent only when the free-text field holds text, and it
                // carries no properties.
                if (etOtherReasons.text.isNotEmpty()) fragment.listener?.trackEvent(AnalyticsTracker.AnalyticsEvent.PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_FEEDBACK, null)
            }

            fragment.successDialog.value.show()
        } ?:
        run {
            fragment.showStep(PlusCancelReasonsBottomSheetDialogFragment.Step.Summary)
            fragment.errorDialog.value.show()
        }
    }
}
