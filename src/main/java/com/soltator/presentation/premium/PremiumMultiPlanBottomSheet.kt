/*
 * Shows a bottom sheet where the user picks an annual or monthly premium plan and buys it. When
 * the views are set up, a loader is shown, the plan LiveData is handed to a
 * PremiumMultiPlanStateObserver built with this fragment, offer loading starts, and purchase
 * states are collected. A PURCHASED state is tracked and closes the sheet. The chosen plan lives
 * in _planDuration, which both startBillingFlow and updateCtaText read, while helper.plans maps a
 * duration to the plan that gets bought.
 */
package com.soltator.presentation.premium

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.api.AnalyticsTracker
import com.soltator.bottomsheet.BaseBottomSheetDialogFragment
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PurchaseState
import com.soltator.views.R
import com.soltator.views.databinding.DefaultLoaderWithTransparentBgBinding
import com.soltator.views.databinding.PremiumMultiPlanBottomSheetBinding
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.collectLatestLifeCycleFlow
import app.extensions.fadeIn
import app.extensions.fadeOut
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.premiumplan.PremiumMultiPlanStateObserver
import app.premiumplan.PremiumMultiPlanViewModel
import app.premiumplan.PremiumPlanState
import app.wine.PremiumTrialOffer
import java.util.Locale
import java.util.Objects

@AndroidEntryPoint
class PremiumMultiPlanBottomSheet :
    BaseBottomSheetDialogFragment<PremiumMultiPlanBottomSheetBinding>() {

    override fun createBinding(): PremiumMultiPlanBottomSheetBinding {
        val binding = PremiumMultiPlanBottomSheetBinding.inflate(layoutInflater)
        // The loader is bound to the same root view here, so mergeBinding is set before initViews
        // fades its progress bar in.
        mergeBinding = DefaultLoaderWithTransparentBgBinding.bind(binding.root)
        return binding
    }

    val viewModel: PremiumMultiPlanViewModel by viewModels()

    /**
     * Stays null until a plan is chosen; while it is null, startBillingFlow does nothing and
     * updateCtaText falls back to the plain join text.
     */
    var _planDuration: PremiumPlanDuration? = null

    /**
     * Reads and writes _planDuration directly and adds no logic of its own.
     */
    var planDuration: PremiumPlanDuration?
        get() = _planDuration
        set(value) {
            _planDuration = value
        }

    @Inject lateinit var tracker: AnalyticsTracker

    lateinit var mergeBinding: DefaultLoaderWithTransparentBgBinding

    @Inject
    lateinit var helper: PremiumPlanState

    override fun initViews() {
        dialog?.setCanceledOnTouchOutside(true)
        // The loader stays visible until the first purchase state arrives, and the collector below
        // then fades it out.
        mergeBinding.progressBar.fadeIn(false)

        // The observer is given this fragment, so it can reach the public selection, tracking and
        // CTA methods.
        viewModel.planLiveData.observe(viewLifecycleOwner, PremiumMultiPlanStateObserver(this))

        // This runs in the view model's scope rather than the view's lifecycle scope.
        viewModel.viewModelScope.launch {
            viewModel.loadOfferDetails()
        }

        collectLatestLifeCycleFlow(viewModel.purchasedStateFlow) { premiumPurchasedState ->
            val purchaseState = premiumPurchasedState?.purchaseState
            val premiumSubscription = premiumPurchasedState?.subscription
            Objects.toString(purchaseState)
            Objects.toString(premiumSubscription)
            mergeBinding.progressBar.fadeOut(false)

            // A null state only hides the loader. Any non-null state goes to the listener, and
            // only PURCHASED tracks the purchase and dismisses the sheet.
            if (premiumPurchasedState != null) {
                (listener as? PurchaseListener)?.onPurchaseStateChanged(premiumPurchasedState)

                when (purchaseState) {
                    PurchaseState.PURCHASED -> {
                        // The duration passed is whatever is selected when the purchase arrives,
                        // which is null if no plan was chosen.
                        viewModel.purchaseHandler.trackPurchase(source, _planDuration, null, false)
                        dismiss()
                    }

                    else -> {
                        Objects.toString(purchaseState)
                    }
                }
            }
        }
        // This event is logged each time initViews runs, along with the source.
        tracker.trackEvent(AnalyticsEvent.PREMIUM_PLAN_SELECTION_SHOW, "Source", source)
    }


    interface PurchaseListener: BaseBottomSheetDialogFragment.BottomSheetListener {
        fun onPurchaseStateChanged(premiumPurchasedState: PremiumPurchasedState)
    }

    /**
     * @param checked - true means Annual plan must be selected
     * */
    fun selectAnnualPlan(checked: Boolean) {
        // The card and radio button of each plan are set together, so exactly one plan shows as
        // checked. For example, selectMonthlyPlan(true) leaves the same state as
        // selectAnnualPlan(false).
        binding.annualPlan.cardViewPlanContainer.isChecked = checked
        binding.monthlyPlan.cardViewPlanContainer.isChecked = !checked
        binding.monthlyPlan.radioBtn.isChecked = !checked
        binding.annualPlan.radioBtn.isChecked = checked
    }

    /**
     * @param checked - true means Monthly plan must be selected
     * */
    fun selectMonthlyPlan(checked: Boolean) {
        binding.annualPlan.cardViewPlanContainer.isChecked = !checked
        binding.monthlyPlan.cardViewPlanContainer.isChecked = checked
        binding.monthlyPlan.radioBtn.isChecked = checked
        binding.annualPlan.radioBtn.isChecked = !checked
    }

    fun trackPaymentModelShow(trialOffer: PremiumTrialOffer?, plan: String?, source: String?) {
        Objects.toString(trialOffer)
        // The event takes alternating key and value pairs. For example, plan "ANNUAL" is sent as
        // "annual", and Offer is true whenever a trial offer exists.
        tracker.trackEvent(AnalyticsEvent.PREMIUM_PAYMENT_MODEL_SHOW,
            *arrayOf(
            "Source", source,
            "Plan", plan?.lowercase(Locale.ROOT),
            "Offer", if (trialOffer != null) true else false,
            "Offer name", trialOffer?.offerId,
        ))
    }

    /** Starts the purchase of the selected plan; without a selected plan on sale nothing happens. */
    fun startBillingFlow() {
        val duration = _planDuration ?: return
        // Both returns are silent: one covers the case where no duration is selected, the other
        // the case where helper.plans has no plan for it.
        val plan = helper.plans?.get(duration) ?: return
        viewModel.useCase.launchPurchaseFlow(requireActivity(), plan)
    }

    fun updateCtaText(planDetail: PremiumPlanDetail?, adjustedTrial: Boolean) {
        // The annual text needs a formatted price. For example, with a price of "$49.99" and
        // adjustedTrial false, the button shows join_for_per_year filled with "$49.99", while
        // adjustedTrial true shows the free trial text instead.
        binding.btnCta.text = if (_planDuration == PremiumPlanDuration.ANNUAL && planDetail?.formattedPrice != null) {
            if (adjustedTrial) getString(R.string.redeem_for_free_trail) else getString(R.string.join_for_per_year, planDetail.formattedPrice)
        } else if (_planDuration == PremiumPlanDuration.MONTHLY && planDetail != null) {
            getString(R.string.join_for_per_month, planDetail.formattedPrice)
        } else {
            getString(R.string.join)
        }
    }

    companion object Factory {
        private const val DEFAULT_VALUE = 0
       fun newInstance(source: String?) = PremiumMultiPlanBottomSheet().apply {
           // The argument 0 is only the bundle's initial capacity; "arg_source" carries the source
           // given to newInstance.
           arguments = Bundle(DEFAULT_VALUE).apply {
               putString("arg_source", source)
           }
       }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This is null when the host context does not implement PurchaseListener, and then
        // purchase state callbacks are skipped.
        listener = context as? PurchaseListener
    }
}
