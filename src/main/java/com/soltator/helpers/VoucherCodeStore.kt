/*
 * Keeps at most one active voucher code as Gson JSON in SharedPreferences under a single key, and
 * drives the reminder popup and analytics for it. VoucherCodeFactory turns a CMS ContentWidget
 * into a VoucherCode. saveVoucherCode stores it and enqueues the cart coupon worker, and
 * loadVoucherCode reads it back, wiping the entry when it fails to parse. showReminder shows the
 * stored code's reminder text in a PopupHolder after a one-second delay, dismissReminder cancels
 * it, and trackVoucherEvent sends campaign properties as name and value pairs.
 */
package com.soltator.helpers

import app.analytics.AnalyticsTracker
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.soltator.CoreApplication
import com.soltator.models.VoucherCode
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.workers.UpdateCartCouponCodeWorker
import java.io.Serializable
import java.text.DateFormat

class VoucherCodeStore(private val sharedPreferences: SharedPreferences) {
    private var reminderPopup: PopupHolder? = null
    /**
     * Posts to the main looper, so the delayed show runs on the UI thread.
     */
    private val reminderHandler = Handler(Looper.getMainLooper())

    object VoucherCodeFactory {
        @JvmStatic
        fun fromContentWidget(contentWidget: ContentWidget): VoucherCode {
            val voucherCode = VoucherCode()
            voucherCode.bodyApply =
                contentWidget.getItemValueFor(ContentWidget.Item.Name.body_apply)
            voucherCode.bodyCheckoutApply =
                contentWidget.getItemValueFor(ContentWidget.Item.Name.body_checkout_apply)
            voucherCode.bodyReminder =
                contentWidget.getItemValueFor(ContentWidget.Item.Name.body_reminder)
            voucherCode.bodySuccess =
                contentWidget.getItemValueFor(ContentWidget.Item.Name.body_success)
            val expiryDate = contentWidget.getItemValueFor(ContentWidget.Item.Name.coupon_expiry_date)
            // DateFormat.getInstance() parses the default locale's short date-and-time style. A
            // missing value or any parse failure leaves couponExpiryDate null.
            voucherCode.couponExpiryDate = if (expiryDate != null) {
                try {
                    DateFormat.getInstance().parse(expiryDate)
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
            voucherCode.ctaCopy =
                contentWidget.getItemValueFor(ContentWidget.Item.Name.cta_copy)
            voucherCode.checkoutCtaCopy =
                contentWidget.getItemValueFor(ContentWidget.Item.Name.checkout_cta_copy)
            voucherCode.title =
                contentWidget.getItemValueFor(ContentWidget.Item.Name.headline)
            voucherCode.voucherCode =
                contentWidget.getItemValueFor(ContentWidget.Item.Name.voucher_code)
            voucherCode.disclaimerBody =
                contentWidget.getItemValueFor(ContentWidget.Item.Name.disclaimer_body)
            voucherCode.colorTheme =
                contentWidget.getItemValueFor(ContentWidget.Item.Name.color_theme)
            // Tracking uses the widget's id, slug, title and the name of its type, which is null
            // when the widget has no type.
            voucherCode.setTrackingParams(
                contentWidget.id, contentWidget.slug, contentWidget.title, contentWidget.type?.name
            )
            return voucherCode
        }
    }

    fun isVoucherCode(code: String?): Boolean {
        // Empty or null input never matches. With nothing stored, loadVoucherCode gives null and
        // any non-empty code compares unequal.
        return if (TextUtils.isEmpty(code)) false else code == loadVoucherCode()?.voucherCode
    }

    /**
     * Clear stored voucher code.
     */
    fun clearVoucherCode() {
        sharedPreferences.edit().remove(CV_VOUCHER_CODE).apply()
    }

    fun showReminder(activity: FragmentActivity) {
        // Nothing stored means no popup and no event. Dismissing first leaves at most one pending
        // or visible reminder from this store.
        val voucherCode = loadVoucherCode() ?: return
        dismissReminder()
        val popup = PopupHolder(activity, object : PopupHolder.CloseListener {
            override fun onClose() {
                trackVoucherEvent(
                    AnalyticsTracker.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_REMINDER_CLOSE,
                    voucherCode,
                    "Click CTA"
                )
            }
        })
        reminderPopup = popup
        popup.text = voucherCode.bodyReminder
        // The popup appears after 1000 ms only if the activity is still alive then. The show event
        // below is tracked at once either way.
        reminderHandler.postDelayed(
            { if (!activity.isFinishing && !activity.isDestroyed) popup.show() },
            1000
        )
        trackVoucherEvent(
            AnalyticsTracker.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_REMINDER_SHOW,
            voucherCode
        )
    }

    fun dismissReminder() {
        // removeCallbacksAndMessages(null) clears every post on this private handler, and only
        // reminder shows are posted to it.
        val reminder = reminderPopup
        // This dismisses the popup and cancels a pending show. reminderPopup still refers to it.
        reminderHandler.removeCallbacksAndMessages(null)
        reminder?.popupWindow?.dismiss()
    }

    /**
     * Load voucher code if stored.
     *
     * @return VoucherCode if stored
     */
    fun loadVoucherCode(): VoucherCode? {
        // With nothing stored, getString gives null and Gson returns null for it. Malformed JSON
        // throws, and the bad entry is then removed so later loads don't fail again.
        val json = sharedPreferences.getString(CV_VOUCHER_CODE, null)
        return try {
            Gson().fromJson(json, VoucherCode::class.java)
        } catch (e: Exception) {
            clearVoucherCode()
            null
        }
    }

    /**
     * Save new voucher code
     *
     * @param voucherCode the new voucher code; null is ignored
     */
    fun saveVoucherCode(voucherCode: VoucherCode?) {
        // A stored code is also pushed to the cart through UpdateCartCouponCodeWorker. A null
        // argument leaves both the stored code and the cart untouched.
        if (voucherCode != null) {
            val json = Gson().toJson(voucherCode)
            sharedPreferences.edit().putString(CV_VOUCHER_CODE, json).apply()
            UpdateCartCouponCodeWorker.CouponCodeEnqueuer.enqueue(CoreApplication.instance, voucherCode)
        }
    }

    fun trackVoucherEvent(
        event: AnalyticsTracker.AnalyticsEvent,
        voucherCode: VoucherCode?,
        action: String? = null,
        vintageId: Long? = null
    ) {
        if (voucherCode != null) {
            // Properties go out as alternating name and value entries. For example, vintageId 5
            // with action "Click CTA" gives Vintage, 5, Campaign type, …, Voucher Code, code,
            // Action, Click CTA. Values may be null, and a null voucherCode sends nothing.
            val props = mutableListOf<Serializable?>()
            if (vintageId != null) {
                props.add("Vintage")
                props.add(vintageId)
            }
            props.add("Campaign type")
            props.add(voucherCode.cmsCampaignType)
            props.add("Campaign ID")
            props.add(voucherCode.cmsContentId)
            props.add("Campaign slug")
            props.add(voucherCode.cmsSlug)
            props.add("Campaign Name")
            props.add(voucherCode.cmsCampaignName)
            props.add("Voucher Code")
            props.add(voucherCode.voucherCode)
            if (!TextUtils.isEmpty(action)) {
                props.add("Action")
                props.add(action)
            }
            AnalyticsTracker.getInstance().trackEvent(event, *props.toTypedArray())
        }
    }

    /** [trackVoucherEvent] with no action and no vintage. */
    fun trackVoucherEventWithDefaults(event: AnalyticsTracker.AnalyticsEvent, voucherCode: VoucherCode?) {
        trackVoucherEvent(event, voucherCode)
    }

    private companion object {
        /**
         * The single preferences key that holds the JSON of the active code.
         */
        private const val CV_VOUCHER_CODE = "active_voucher_code"
    }

}
