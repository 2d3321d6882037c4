/*
 * Shows one voucher as a card in two states: offered, with a title, body, T&Cs link and CTA
 * button, or applied, with an icon and success text. The card counts as applied when the
 * VoucherCodeStore reports the voucher's code as stored. initCouponBanner supplies the store,
 * vintage id and analytics event and should run before applyContent, because setViewState and the
 * CTA handler read those fields. A CTA tap saves the voucher, may track it, and redraws through
 * setViewState, so the card switches to the applied state. A colorTheme of "coupon_bold" selects
 * one palette, and any other value or null selects the other.
 */
package com.soltator.views

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.widget.ImageViewCompat
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.extensions.setOnSingleClickListener
import androidx.core.content.ContextCompat
import com.soltator.activities.TermsAndConditionsActivityWithBottomSheetBehaviour
import com.soltator.helpers.VoucherCodeStore
import com.soltator.helpers.setMarkdownText
import com.soltator.models.VoucherCode
import com.soltator.views.databinding.CouponBannerBinding

class CouponBannerShowCaseView
@JvmOverloads
constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // Optional outside callback, run first on each CTA tap before the voucher is saved.
    private var ctaClickButtonListenerBlock: ((view: View) -> Unit)? = null

    // Stays null until initCouponBanner runs. While it is null every voucher renders as not
    // applied, and CTA taps neither save nor track.
    private var voucherCodeHelper: VoucherCodeStore? = null

    private var vintageId: Long? = null

    private var eventAction: AnalyticsEvent? = null

    // Inflated and attached to this layout at construction, so child views exist before any
    // content is applied.
    val binding = CouponBannerBinding.inflate(LayoutInflater.from(context), this, true)

    private fun getButtonBackgroundColor(colorTheme: String?): ColorStateList {
        return if ("coupon_bold" == colorTheme) {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.glass_bright))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green500_247))
        }
    }

    @ColorInt
    private fun getButtonTextColor(colorTheme: String?): Int {
        return if ("coupon_bold" == colorTheme) {
            ContextCompat.getColor(context, R.color.gray700)
        } else {
            ContextCompat.getColor(context, R.color.glass_bright_247)
        }
    }

    @ColorInt
    private fun getCardBackgroundColor(isActive: Boolean, colorTheme: String?): Int {
        return if ("coupon_bold" == colorTheme) {
            when (isActive) {
                true -> ContextCompat.getColor(context, R.color.green600)
                false -> ContextCompat.getColor(context, R.color.gray700)
            }
        } else {
            when (isActive) {
                true -> ContextCompat.getColor(
                    context,
                    R.color.active_voucher_code_bg,
                )
                false -> ContextCompat.getColor(
                    context,
                    R.color.green200,
                )
            }
        }
    }

    // Underlines the whole localized T&Cs label so it reads as a link inside bodyAndTcs.
    private fun getTAndCsSpannableString(): SpannableString {
        return SpannableString(context.getString(R.string.t_and_c_s)).apply {
            setSpan(UnderlineSpan(), 0, this.length, 0)
        }
    }

    @ColorInt
    private fun getTextAndTintColor(colorTheme: String?): Int {
        return if ("coupon_bold" == colorTheme) {
            ContextCompat.getColor(context, R.color.glass_bright)
        } else {
            ContextCompat.getColor(context, R.color.smoke)
        }
    }

    private fun setHeadline(view: TextView, text: String?) {
        if (text.isNullOrEmpty()) {
            view.fadeOut(false)
        } else {
            view.fadeIn(false)
            binding.headline.setMarkdownText(text)
        }
    }

    // Sets every visible property on both branches, because the same views are reused when this
    // runs again after a CTA tap or a new applyContent call.
    private fun setViewState(voucherCode: VoucherCode) {
        // A missing store counts as not applied.
        val isActive = voucherCodeHelper?.isVoucherCode(voucherCode.voucherCode) ?: false
        binding.root.setCardBackgroundColor(
            getCardBackgroundColor(
                isActive,
                voucherCode.colorTheme
            )
        )
        val colorState = getTextAndTintColor(voucherCode.colorTheme)
        binding.headline.setTextColor(colorState)
        if (isActive) {
            binding.imageView.fadeIn(false)
            binding.bodyAndTcs.fadeOut(false)
            binding.btnCta.fadeOut(false)
            setHeadline(binding.headline, voucherCode.bodySuccess)
            ImageViewCompat.setImageTintList(binding.imageView, ColorStateList.valueOf(colorState))
        } else {
            binding.imageView.fadeOut(false)
            binding.bodyAndTcs.fadeIn(false)
            binding.btnCta.fadeIn(false)
            setHeadline(binding.headline, voucherCode.title)
            binding.bodyAndTcs.setTextColor(colorState)
            binding.btnCta.backgroundTintList = getButtonBackgroundColor(voucherCode.colorTheme)
            binding.btnCta.setTextColor(getButtonTextColor(voucherCode.colorTheme))
            val applyBody = voucherCode.bodyApply
            val disclaimerBody = voucherCode.disclaimerBody

            // When both texts are present, the trimmed markdown body is followed by a " · "
            // separator and then the underlined T&Cs label. With only a disclaimer the label
            // stands alone, and with neither the text is cleared.
            if (applyBody.isNullOrEmpty().not() && disclaimerBody.isNullOrEmpty().not()) {
                binding.bodyAndTcs.setMarkdownText(applyBody!!.trim())
                binding.bodyAndTcs.append(" \u00b7 ")
                binding.bodyAndTcs.append(getTAndCsSpannableString())
            } else if (applyBody.isNullOrEmpty().not()) {
                binding.bodyAndTcs.setMarkdownText(applyBody!!.trim())
            } else if (disclaimerBody.isNullOrEmpty().not()) {
                binding.bodyAndTcs.text = getTAndCsSpannableString()
            } else {
                binding.bodyAndTcs.text = ""
            }

            // The T&Cs screen receives the raw disclaimer text as an extra, and a tap anywhere on
            // bodyAndTcs opens it, not only a tap on the label.
            if (disclaimerBody.isNullOrEmpty().not()) {
                binding.bodyAndTcs.setOnSingleClickListener {
                    Intent(context, TermsAndConditionsActivityWithBottomSheetBehaviour::class.java).apply {
                        putExtra("ARG_SUB_HEADING", voucherCode.disclaimerBody)
                    }.apply {
                        context.startActivity(this)
                    }
                }
            } else {
                // Clears a listener left over from an earlier voucher that had a disclaimer.
                binding.bodyAndTcs.setOnClickListener(null)
            }
            binding.btnCta.text = voucherCode.ctaCopy
            // The handler is rebound on every render of the offered state and captures this
            // voucherCode, not later ones.
            binding.btnCta.setOnSingleClickListener { view ->
                ctaClickButtonListenerBlock?.invoke(view)
                voucherCodeHelper?.saveVoucherCode(voucherCode)
                // Tracking needs both the store and an event. It sends the fixed label "Apply"
                // together with the current vintageId.
                if (voucherCodeHelper != null && eventAction != null)
                    voucherCodeHelper?.trackVoucherEvent(
                        eventAction!!,
                        voucherCode,
                        "Apply",
                        vintageId
                    )
                // Re-renders after the save, so the store now reports the code as stored and the
                // card flips to the applied state.
                setViewState(voucherCode)
            }
        }
    }

    // Overwrites any vintageId given to initCouponBanner, so later tracked CTA taps use this
    // value.
    fun applyContent(voucherCode: VoucherCode, vintageId: Long?) {
        this.vintageId = vintageId
        setViewState(voucherCode)
    }

    fun initCouponBanner(
        voucherCodeHelper: VoucherCodeStore, vintageId: Long?, eventAction: AnalyticsEvent?
    ) {
        this.voucherCodeHelper = voucherCodeHelper
        this.vintageId = vintageId
        this.eventAction = eventAction
    }

    fun setCtaButtonClickListener(listenerBlock: (view: View) -> Unit) {
        ctaClickButtonListenerBlock = listenerBlock
    }
}
