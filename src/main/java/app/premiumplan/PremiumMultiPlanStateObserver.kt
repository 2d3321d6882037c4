/*
 * Renders a premium plan state into the multi-plan bottom sheet each time it is invoked with a new
 * value. A null state dismisses the sheet. Any other state is stored on the sheet as its helper
 * and a default duration is picked. The monthly and annual cards are then filled with formatted
 * prices and with trial and discount chips, and click listeners are attached. Card clicks, radio
 * clicks and the call-to-action all hand control back to the bottom sheet, which owns the
 * selection and billing logic.
 */
package app.premiumplan

import app.extensions.fadeIn
import app.extensions.fadeOut
import app.locale.LocaleManager
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.microsToAmount
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet
import com.soltator.views.R
import com.soltator.views.TextUtils
import com.soltator.views.databinding.PremiumMultiPlanBottomSheetBinding
import java.util.Currency
import android.view.View

class PremiumMultiPlanStateObserver(private val bottomSheet: PremiumMultiPlanBottomSheet) :
    Function1<PremiumPlanState?, Unit> {

    override fun invoke(state: PremiumPlanState?) {
        state.toString()
        val progressBar = bottomSheet.mergeBinding.progressBar
        // The progress bar is hidden before the null check, so it disappears whether the sheet is
        // dismissed or rendered.
        progressBar.fadeOut(false)

        if (state == null) {
            bottomSheet.dismiss()
            return
        }
        val binding = bottomSheet.binding as PremiumMultiPlanBottomSheetBinding

        // The helper must be set first because every plan lookup below reads through it.
        bottomSheet.helper = state
        // Annual is the default. If annual is missing the selection switches to monthly, and if
        // monthly is missing it goes back to annual. For example, with only monthly present the
        // selection ends as MONTHLY. With both present, or with neither, it ends as ANNUAL.
        bottomSheet._planDuration = PremiumPlanDuration.ANNUAL

        if (bottomSheet.helper?.plans?.get(bottomSheet._planDuration) == null) {
            bottomSheet._planDuration = PremiumPlanDuration.MONTHLY
        }

        if (bottomSheet.helper?.plans?.get(PremiumPlanDuration.MONTHLY) == null) {
            bottomSheet._planDuration = PremiumPlanDuration.ANNUAL
        }

        val monthlyDetail = bottomSheet.helper?.plans?.get(PremiumPlanDuration.MONTHLY)
        // A missing monthly plan or a missing currency code hides the whole monthly card, since
        // Currency.getInstance needs a code.
        if (monthlyDetail != null) {
            binding.monthlyPlan.textTitle.text = bottomSheet.getString(R.string.monthly)
            val currencyCode = monthlyDetail.priceCurrencyCode
            if (currencyCode != null) {
                binding.monthlyPlan.textSubtitle.text = bottomSheet.getString(
                    R.string.per_month_without_space,
                    TextUtils.avgPriceFormatter(
                            microsToAmount(monthlyDetail.priceAmountMicros),
                            Currency.getInstance(currencyCode),
                            LocaleManager.getInstance().getLocale()
                        )
                    )
            } else binding.monthlyPlan.root.fadeOut(false)
        } else binding.monthlyPlan.root.fadeOut(false)

        val annualDetail = bottomSheet.helper?.plans?.get(PremiumPlanDuration.ANNUAL)
        if (annualDetail != null) {
            val annualPlanCurrencyCode = annualDetail.priceCurrencyCode
            if (annualPlanCurrencyCode != null) {
                // The subtitle appears only when the use case's monthly-equivalent price is
                // positive. That price comes from the view model's current plan state, not from
                // the state passed in, with an empty map standing in when there is no value.
                if (app.usecase.PremiumMultiPlanUseCase.monthlyEquivalentPrice(bottomSheet.viewModel.planState.value?.plans ?: emptyMap()) > 0) {
                    binding.annualPlan.textSubtitle.text = bottomSheet.getString(
                        R.string.per_year_month,
                        TextUtils.avgPriceFormatter(
                                microsToAmount(annualDetail.priceAmountMicros),
                                Currency.getInstance(annualPlanCurrencyCode), LocaleManager.getInstance().getLocale()
                            ),
                        TextUtils.avgPriceFormatter(
                                annualDetail.monthlyEquivalentPrice(),
                                Currency.getInstance(annualPlanCurrencyCode), LocaleManager.getInstance().getLocale()
                            )
                    )
                } else binding.annualPlan.textSubtitle.visibility = View.INVISIBLE
            } else binding.annualPlan.textSubtitle.visibility = View.INVISIBLE

            // The trial chip follows the state's trialOffer, which the loader sets to null when
            // the user is not eligible.
            if (bottomSheet.helper?.trialOffer != null) binding.annualPlan.chipFreeTrial.fadeIn(false)
            else binding.annualPlan.chipFreeTrial.fadeOut(false)

            // The discount is computed from the annual plan against the monthly one, and falls
            // back to 0 when the annual plan or the result is null.
            val savePercentage = bottomSheet.viewModel.planState.value?.plans?.get(
                PremiumPlanDuration.ANNUAL)?.calculateAnnulDiscount(
                    bottomSheet.viewModel.planState.value?.plans?.get(PremiumPlanDuration.MONTHLY)
                ) ?: 0

            if (savePercentage > 0) {
                binding.annualPlan.chipPercentageText.text =
                    bottomSheet.getString(R.string.save_x_percent, savePercentage)
                binding.annualPlan.chipPercentage.fadeIn(false)
            } else binding.annualPlan.chipPercentage.fadeOut(false)

            binding.annualPlan.textTitle.text = bottomSheet.getString(R.string.annual)
        } else binding.annualPlan.root.fadeOut(false)

        // Listeners are attached even when a card was faded out above.
        binding.annualPlan.radioBtn.setOnClickListener {
            bottomSheet.selectAnnualPlan(true)
        }
        binding.monthlyPlan.radioBtn.setOnClickListener { bottomSheet.selectMonthlyPlan(true) }
        binding.annualPlan.cardViewPlanContainer.setOnClickListener {
            bottomSheet.selectAnnualPlan(true)
        }
        binding.monthlyPlan.cardViewPlanContainer.setOnClickListener { bottomSheet.selectMonthlyPlan(true) }

        binding.btnCta.setOnClickListener { bottomSheet.startBillingFlow() }
        // The default selection is applied only after the listeners exist, and it is made through
        // the same select methods a click uses.
        if (bottomSheet._planDuration == PremiumPlanDuration.ANNUAL) bottomSheet.selectAnnualPlan(true)
        else bottomSheet.selectMonthlyPlan(true)

        // The call-to-action text follows the selected plan's detail and whether a trial offer
        // exists.
        bottomSheet.updateCtaText(
            bottomSheet.helper?.plans?.get(
                bottomSheet._planDuration),
            bottomSheet.helper?.trialOffer != null
        )
    }
}
