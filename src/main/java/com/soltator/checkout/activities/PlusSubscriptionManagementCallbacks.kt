/*
 * Acts as the cancel-reasons listener by delegating to the management activity. It exposes the
 * activity's view model, passes a cancelled subscription to onSubscriptionResult, and forwards the
 * chosen reasons as an analytics event.
 */
package com.soltator.checkout.activities

import app.analytics.AnalyticsTracker
import checkout.viewmodels.PlusSubscriptionManagementViewModel
import com.soltator.checkout.fragments.PlusCancelReasonsBottomSheetDialogFragment.CancelReasonsListener
import com.soltator.jsonModels.PlusSubscription
import java.io.Serializable

class PlusSubscriptionManagementCallbacks(private val activity: PlusSubscriptionManagementActivity) :
    CancelReasonsListener {
    override fun getViewModel(): PlusSubscriptionManagementViewModel {
        return activity.viewModel
    }

    override fun onSubscriptionCancelled(subscription: PlusSubscription) {
        activity.onSubscriptionResult(subscription)
    }

    override fun onCancelReasonsSelected(event: AnalyticsTracker.AnalyticsEvent, params: Array<Serializable>) {
        // The spread operator passes the array's elements as separate varargs.
        activity.trackEvent(event, *params)
    }
}
