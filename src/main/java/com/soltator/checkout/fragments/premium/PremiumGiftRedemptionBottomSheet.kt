/*
 * Shows a bottom sheet for redeeming a premium code. It switches one binding between an options
 * view (gift card or offer code) and a gift code entry view. Tapping redeem with a non-blank code
 * shows a progress overlay and asks the view model to redeem it. The observer in initViews then
 * hides the overlay and either notifies the host activity's listener and dismisses, or shows a
 * blocking error on the input. A coupon code from the arguments or from the activity's intent URI
 * prefills the entry view, and analytics events are sent for each view shown and each action
 * taken.
 */
package com.soltator.checkout.fragments.premium

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.viewbinding.ViewBinding
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import app.di2.DebouncedClickListener
import app.extensions.fadeIn
import app.extensions.fadeOut
import checkout.viewmodels.PremiumGiftRedemptionViewModel
import checkout.viewmodels.PremiumGiftRedemptionViewModel.RedemptionResult
import com.soltator.helpers.ViewModelHelper
import com.soltator.models.InputFieldErrorModel
import com.soltator.views.R
import com.soltator.views.databinding.PremiumGiftRedemptionBottomSheetBinding
import com.soltator.views.designcomponents.ErrorMessageType
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * A bottom sheet presented to users redeeming a gift they received.
 */
@AndroidEntryPoint
class PremiumGiftRedemptionBottomSheet : Hilt_PremiumGiftRedemptionBottomSheet<ViewBinding>() {

    @Inject
    lateinit var tracker: AnalyticsTracker

    /**
     * Prefill for the entry view. It is set in onViewCreated and read each time showGiftCodeEntry
     * runs.
     */
    private var couponCode: String? = null
    /**
     * Null when the host activity does not implement GiftRedemptionListener; a successful
     * redemption then only dismisses the sheet.
     */
    private var redemptionListener: GiftRedemptionListener? = null
    /**
     * Resolved lazily, so the lookup happens on first use (the observer registration in initViews
     * or a redeem click), not at construction.
     */
    private val viewModel: PremiumGiftRedemptionViewModel by lazy {
        ViewModelHelper.getViewModel(this, PremiumGiftRedemptionViewModel::class.java)
    }

    /**
     * The casts elsewhere in this class rely on this always returning
     * PremiumGiftRedemptionBottomSheetBinding.
     */
    override fun createBinding(): ViewBinding {
        val binding = PremiumGiftRedemptionBottomSheetBinding.inflate(layoutInflater)

        return binding
    }

    override fun initViews() {
        with(binding as PremiumGiftRedemptionBottomSheetBinding) {
            // The progress overlay starts hidden; only the redeem click shows it.
            progressBarContainer.root.fadeOut(false)

            // Start on the redeem options.
            showRedeemOptions()

            closeButton.setOnClickListener {
                dismiss()
            }

            tracker.trackEvent(AnalyticsEvent.PREMIUM_REDEMPTION_SHEET_SHOW)

            // Close the sheet on a keyboard action.
            textInputEnterCode.setOnEditorActionListener { _, _, _ -> dismiss(); true }

            // Disable animate layout changes.
            textInputEnterCode.disableAnimateLayoutChanges()

            // Handle any result changes.
            viewModel.redemptionResult.observe(this@PremiumGiftRedemptionBottomSheet) { result ->
                result?.also {
                    // Since we have a response hide progress view.
                    progressBarContainer.root.fadeOut(false)

                    // Every non-Success result takes the else branch and gets the same
                    // invalid-code message, whatever the cause.
                    if (result is RedemptionResult.Success) {
                        tracker.trackEvent(AnalyticsEvent.PREMIUM_SUBSCRIPTION_PAYMENT_SUCCESS, "Type", "Coupon")
                        // The listener is called before dismiss, while the sheet is still
                        // attached.
                        redemptionListener?.onGiftRedeemed()
                        dismiss()
                    } else {
                        // Show error message as invalid code.
                        val errorMessage = getString(R.string.invalid_gift_code)

                        tracker.trackEvent(AnalyticsEvent.PREMIUM_GIFT_REDEMPTION_ERROR, "Error message", errorMessage)

                        // The error stays until afterTextChanged clears it on the next edit.
                        textInputEnterCode.enableErrorMessage(
                            InputFieldErrorModel(
                                ErrorMessageType.BLOCKER,
                                errorMessage
                            ),
                            false
                        )
                    }
                }
            }
        }
    }

    /**
     * Resets to the options view, both on first setup and from the back button. Each call assigns
     * new click listeners, which replace the earlier ones.
     */
    private fun showRedeemOptions() {
        with(binding as PremiumGiftRedemptionBottomSheetBinding) {
            // Hide back button & code entry.
            backButton.fadeOut(false)
            textInputEnterCode.fadeOut(false)
            btnGiftRedeem.fadeOut(false)

            // Show giftcard & offer code only.
            btnGiftCard.fadeIn(false)
            btnOfferCode.fadeIn(false)

            topBarBackground.setImageResource(R.drawable.premium_gift_banner)
            labelSubTitle.setText(R.string.gift_redemption_subtitle)
            labelHeadline.setText(R.string.redeem_code)

            btnGiftCard.setOnClickListener(object : DebouncedClickListener() {
                override fun onSingleClick(view: View) {
                    tracker.trackEvent(AnalyticsEvent.PREMIUM_REDEMPTION_SHEET_ACTION, "Action", "Gift card")
                    showGiftCodeEntry()
                }
            })
            btnOfferCode.setOnClickListener(object : DebouncedClickListener() {
                override fun onSingleClick(view: View) {
                    tracker.trackEvent(AnalyticsEvent.PREMIUM_REDEMPTION_SHEET_ACTION, "Action", "Offer code")

                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // Leaves the app through ACTION_VIEW to the store's redeem page, with an
                        // empty code parameter.
                        data = Uri.parse("https://play.google.com/redeem?code=")
                    }
                    startActivity(intent)
                }
            })
        }
    }

    /**
     * Turns the sheet into the entry view. It can run from the gift card button or directly from
     * onViewCreated when the intent carries a code.
     */
    private fun showGiftCodeEntry() {
        // This local shadows the property, and the listeners below capture this cast reference.
        val binding = binding as PremiumGiftRedemptionBottomSheetBinding

        // Show back button & code entry.
        binding.backButton.fadeIn(false)
        binding.textInputEnterCode.fadeIn(false)
        binding.btnGiftRedeem.fadeIn(false)

        binding.labelSubTitle.setText(R.string.please_enter_gift_card_code)
        binding.labelHeadline.setText(R.string.you_are_about_to_redeem_gift_card)

        binding.backButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                binding.textInputEnterCode.hideKeyboard()
                showRedeemOptions()
            }
        })

        binding.btnGiftRedeem.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(view: View) {
                // The blank check means whitespace-only input, such as "  ", never reaches the
                // view model.
                if (!binding.textInputEnterCode.text.isBlank()) {
                    binding.progressBarContainer.root.fadeIn(false)
                    viewModel.redeemGiftCoupon(giftCode = binding.textInputEnterCode.text)
                }
            }
        })

        // On any edit, the shown error is cleared and redeem is enabled only for non-blank text.
        // For example, "ABC" enables the button and " " disables it.
        binding.textInputEnterCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                binding.textInputEnterCode.removeErrorMessages()
                binding.btnGiftRedeem.isEnabled = !editable.isNullOrBlank()
            }
        })

        // Hide Redeem options.
        binding.btnGiftCard.fadeOut(false)
        binding.btnOfferCode.fadeOut(false)
        // Resource id 0 removes the background drawable; showRedeemOptions restores the banner
        // through setImageResource.
        binding.topBarBackground.setBackgroundResource(0)

        // Autofill if coupon code.
        if (!couponCode.isNullOrBlank()) {
            // The watcher is already attached, so this prefill also enables the redeem button.
            binding.textInputEnterCode.setText(couponCode)
        }

        tracker.trackEvent(AnalyticsEvent.PREMIUM_GIFT_REDEMPTION_SHOW)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The safe cast yields null instead of throwing when the activity lacks the interface.
        redemptionListener = context as? GiftRedemptionListener
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Logged on every dismissal, including after a successful redemption and after the close
        // button.
        tracker.trackEvent(AnalyticsEvent.PREMIUM_REDEMPTION_SHEET_ACTION, "Action", "Dismiss")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reading the argument only stores it; the sheet stays on the options view until the user
        // picks gift card.
        couponCode = arguments?.getString(PREMIUM_COUPON_CODE_ARG)
        // Check for a gift coupon code from URL intent.
        activity?.intent?.data?.also {
            // Whenever the intent has data, its "gift" parameter replaces the argument value, even
            // when that parameter is absent and returns null.
            couponCode = it.getQueryParameter("gift")
            if (!couponCode.isNullOrBlank()) {
                showGiftCodeEntry()
            }
        }
    }

    /**
     * Implemented by the hosting activity to react to a successful redemption.
     */
    interface GiftRedemptionListener {
        fun onGiftRedeemed()
    }

    companion object {
        /**
         * Argument key for a coupon code that prefills the gift code entry.
         */
        private const val PREMIUM_COUPON_CODE_ARG = "premium_coupon_code"

        /**
         * Both values are put into the arguments as given, so null is stored as null.
         */
        fun newInstance(source: String?, couponCode: String?): PremiumGiftRedemptionBottomSheet {
            val fragment = PremiumGiftRedemptionBottomSheet()

            val args = Bundle(0)
            args.putString("arg_source", source)
            args.putString(PREMIUM_COUPON_CODE_ARG, couponCode)

            fragment.arguments = args

            return fragment
        }
    }
}
