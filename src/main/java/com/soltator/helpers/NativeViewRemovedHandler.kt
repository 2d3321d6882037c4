/*
 * Runs when a native ad view is removed. It reports a remove event chosen by placement, then, only
 * for a signed-in user, triggers the PDP native badge feature with the holder view's context.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.view.View
import com.soltator.jsonModels.DecisionResponse

class NativeViewRemovedHandler(
    private val adManager: DecisionAdHelper,
    private val decision: DecisionResponse,
    private val holder: DecisionAdHelper.AdViewHolder
) : (View) -> Unit {

    override fun invoke(view: View) {
        adManager.apply {
            reportEvent(
                eventName = when (placement.ordinal) {
                    0 -> AnalyticsEvent.PDP_NATIVE_REMOVE
                    1 -> AnalyticsEvent.FOR_YOU_NATIVE_REMOVE
                    2 -> AnalyticsEvent.PROFILE_NATIVE_REMOVE
                    3 -> AnalyticsEvent.SEARCH_NATIVE_REMOVE
                    else -> throw NoWhenBranchMatchedException()
                },
                decision = decision,
                adSource = DecisionAdHelper.AdSource.ADMOB_NATIVE,
                null)
        }
        val context = holder.view.context
        SignInGate.runIfSignedIn(context) {
            adManager.triggerPdpNativeBadgeFeature(context)
        }
    }
}
