package com.soltator.checkout.activities

import app.analytics.AnalyticsTracker.AnalyticsEvent
import checkoutdata.ScannedCard

/** Fills the billing screen's card fields from a finished scan and records the scan. */
class CardScanCallback(private val activity: BillingAddressActivity2, private val kind: Int) : (ScannedCard?) -> Unit {
    override fun invoke(card: ScannedCard?) {
        if (card == null) return
        activity.populateCardDetails(card)
        activity.tracker.trackEvent(AnalyticsEvent.SOLTATOR_CHECKOUT_SCAN_CREDIT_CARD_COMPLETED, "scanner",
            activity.cardScanner.javaClass.simpleName)
    }
}
