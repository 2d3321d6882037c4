/*
 * One switch listener serves two targets, chosen by kind. With kind 0, the target is a
 * BillingAddressActivity2: checking "same as shipping" hides the billing container, unchecking
 * shows it, and both cases are tracked. With any other kind, the target is a
 * PriceRangeFilterHolder, whose helper is told of an OFFER facet change.
 */
package com.soltator.checkout.activities

import android.view.View
import android.widget.CompoundButton
import app.analytics.AnalyticsTracker
import app.explore.PriceRangeFilterHolder
import app.useranalysis.FilterType
import checkout.CartTrackingHelper

class CheckedChangeListener(private val target: Any, private val kind: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val activity = target as BillingAddressActivity2
                if (isChecked) {
                    activity.binding.containerBilling.setVisibility(View.GONE)
                } else {
                    activity.binding.containerBilling.setVisibility(View.VISIBLE)
                }

                CartTrackingHelper.trackCartEvent(activity.cart, AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_SWITCH_SAME_AS_SHIPPING_ADDRESS, "Same as shipping address", isChecked)
            }
            else -> {
                val holder = target as PriceRangeFilterHolder
                // isPressed is true only while the user is touching the button, so checks changed
                // from code, such as during binding, are ignored.
                if (button.isPressed()) {
                    holder.getBindingAdapterPosition()
                    val type: FilterType = FilterType.OFFER
                    // Only the facet type is reported, and the other three arguments are null.
                    holder.helper.onFacetChanged(type, null, null, null)
                }
            }
        }
        return
    }
}
