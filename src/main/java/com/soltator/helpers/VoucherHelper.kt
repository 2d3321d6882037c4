package com.soltator.helpers

import app.analytics.AnalyticsTracker
import com.soltator.models.VoucherCode
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.restmanager.vivinomodels.ContentWidget.Item.Name

/** Coupons offered through CMS content: reading them from a widget and tracking them. */
object VoucherHelper {

    object Factory {
        /** The coupon a coupon widget describes, with the widget's tracking fields. */
        @JvmStatic
        fun fromContentWidget(widget: ContentWidget): VoucherCode = VoucherCode().apply {
            title = widget.getItemValueFor(Name.headline)
            voucherCode = widget.getItemValueFor(Name.voucher_code)
            bodyApply = widget.getItemValueFor(Name.body_apply)
            bodyReminder = widget.getItemValueFor(Name.body_reminder)
            bodySuccess = widget.getItemValueFor(Name.body_success)
            bodyCheckoutApply = widget.getItemValueFor(Name.body_checkout_apply)
            ctaCopy = widget.getItemValueFor(Name.cta_copy)
            checkoutCtaCopy = widget.getItemValueFor(Name.checkout_cta_copy)
            disclaimerBody = widget.getItemValueFor(Name.disclaimer_body)
            colorTheme = widget.getItemValueFor(Name.color_theme)
            setTrackingParams(widget.id, widget.slug, widget.title, widget.type?.name)
        }
    }

    /** Tracks [event] for the coupon, with where it was shown and the wine page's vintage. */
    @JvmStatic
    fun trackCoupon(event: AnalyticsTracker.AnalyticsEvent, voucher: VoucherCode, source: String?, vintageId: Long?) {
        AnalyticsTracker.getInstance().trackEvent(
            event,
            "Voucher code", voucher.voucherCode,
            "Content id", voucher.cmsContentId,
            "Campaign name", voucher.cmsCampaignName,
            "Source", source,
            "Vintage id", vintageId
        )
    }
}
