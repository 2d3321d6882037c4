/*
 * When the popup closes, reports the checkout-reminder close event through the host's
 * trackVoucherEvent, with the voucher code (which may be null) and the label "Click CTA".
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker
import com.soltator.models.VoucherCode

class CampaignVoucherCloseListener(
    private val host: VoucherCodeStore,
    private val voucherCode: VoucherCode?
) : PopupHolder.CloseListener {

    override fun onClose() {
        host.trackVoucherEvent(
            AnalyticsTracker.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_CLOSE,
            voucherCode,
            "Click CTA",
        )
    }
}
