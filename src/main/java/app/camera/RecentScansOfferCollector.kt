/*
 * Turns each premium sign-up state for the recent scans screen into the header's upgrade offer. A
 * PremiumPlans state without a trial offer hides every call-to-action and offer view, then
 * re-shows the purchase buttons with localized prices from the plan map. A state with a trial
 * offer shows the free-trial button and countdown, stores the offer on the fragment, feeds the
 * offers flow into the timer label and wires the trial button to redeem the offer. Both paths
 * register a premium state handler on the offers LiveData.
 */
package app.camera

import android.view.View
import app.extensions.collectLatestLifeCycleFlow
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.locale.LocaleManager
import app.usecase.PremiumMultiPlanUseCase
import checkout.viewmodels.PremiumSignUpViewModel
import com.soltator.camera.R
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.microsToAmount
import com.soltator.views.TextUtils
import java.util.Currency

internal class RecentScansOfferCollector(private val fragment: RecentScansFragment) {
    suspend operator fun invoke(value : PremiumSignUpViewModel.PremiumSignUpState) {
        // Only PremiumPlans states change the header; any other state falls through to the empty
        // branch and leaves the views as they were.
        when (value) {
            is PremiumSignUpViewModel.PremiumSignUpState.PremiumPlans -> {
                when (val trialOffer = value.trialOffer) {
                    null -> {
                        val plans = value.premiumOfferDetails
                        with(fragment.binding) {
                            // Everything is faded out first so that only the buttons re-shown
                            // below stay visible, whatever an earlier emission displayed.
                            header.btnCta.fadeOut(false)
                            header.btnCtaAnnual.fadeOut(false)
                            header.btnCtaFreeTrail.fadeOut(false)
                            header.tvLimitedTimeOffer.fadeOut(false)
                            header.tvLimitedTimeOfferTimer.fadeOut(false)
                        }

                        // The handler is bound to the view lifecycle, so it stops receiving offer
                        // updates once the fragment's view is destroyed.
                        fragment.premiumSignUpViewModel.offersLiveData.observe(
                            fragment.viewLifecycleOwner,
                            androidx.lifecycle.Observer(RecentScansPremiumStateHandler(fragment))
                        )
                        // Exactly one plan gets a price-specific message; zero or several plans
                        // take the else branch with the generic message.
                        if (plans.size == 1) {
                            val singleEntry = plans.entries.first().value
                            // A single plan with a duration other than annual or monthly leaves
                            // the benefits text unchanged, but the main button is still shown.
                            if (singleEntry.duration == PremiumPlanDuration.ANNUAL) {
                                fragment.binding.header.tvPremiumBenefits.text = String.format(
                                    fragment.getString(R.string.recent_scan_premium_message_default_year),
                                    singleEntry.formattedPrice
                                )
                            } else if (singleEntry.duration == PremiumPlanDuration.MONTHLY) {
                                fragment.binding.header.tvPremiumBenefits.text = String.format(
                                    fragment.getString(R.string.recent_scan_premium_message_default),
                                    singleEntry.formattedPrice
                                )
                            }
                            fragment.binding.header.btnCta.fadeIn(false)
                            fragment.binding.header.btnCta.setOnClickListener {
                            }
                        } else {
                            fragment.binding.header.tvPremiumBenefits.setText(R.string.recent_scan_premium_message)
                            fragment.binding.header.btnCta.setOnClickListener {
                            }

                            fragment.binding.header.btnCtaAnnual.setOnClickListener {
                            }
                            // Plans are looked up by duration, so a missing monthly entry and one
                            // without a currency code both hide the main button.
                            val monthlyPlan = plans[PremiumPlanDuration.MONTHLY]
                            if (monthlyPlan?.priceCurrencyCode != null) {
                                fragment.binding.header.btnCta.fadeIn(false)
                                // The monthly price is the plan's micro-unit amount passed through
                                // microsToAmount, formatted with its currency and the
                                // LocaleManager locale; Currency.getInstance throws
                                // IllegalArgumentException for an unknown currency code.
                                fragment.binding.header.btnCta.setText(
                                    fragment.getString(
                                        R.string.join_for_per_month,
                                        TextUtils.avgPriceFormatter(
                                            microsToAmount(monthlyPlan.priceAmountMicros),
                                            Currency.getInstance(monthlyPlan.priceCurrencyCode),
                                            LocaleManager.getInstance().getLocale()
                                        ),
                                    )
                                )
                            } else {
                                fragment.binding.header.btnCta.fadeOut(false)
                            }
                            val annual = plans[PremiumPlanDuration.ANNUAL]
                            if (annual != null) {
                                fragment.binding.header.btnCtaAnnual.fadeIn(false)
                            }
                            // Hidden again when the annual plan is missing or has no currency code
                            annual?.priceCurrencyCode?.let {
                                // The annual label shows a monthly equivalent that
                                // PremiumMultiPlanUseCase computes from the whole offer map, not
                                // from the annual plan alone; only the currency comes from the
                                // annual plan.
                                fragment.binding.header.btnCtaAnnual.setText(
                                    fragment.getString(
                                        R.string.join_for_per_month_billed_annually,
                                        TextUtils.avgPriceFormatter(
                                            PremiumMultiPlanUseCase.monthlyEquivalentPrice(
                                                value.premiumOfferDetails
                                            ),
                                            Currency.getInstance(it),
                                            LocaleManager.getInstance().getLocale()
                                        ),
                                    )
                                )
                            } ?: fragment.binding.header.btnCtaAnnual.fadeOut(false)
                        }
                    }

                    else -> {
                        fragment.premiumSignUpViewModel.offersLiveData.observe(
                            fragment.viewLifecycleOwner,
                            androidx.lifecycle.Observer(RecentScansPremiumStateHandler(fragment))
                        )
                        // INVISIBLE hides the progress bar but keeps its layout space, so the
                        // header does not shift.
                        fragment.binding.progressBar.visibility = View.INVISIBLE
                        with(fragment.binding) {
                            header.btnCta.fadeOut(false)
                            header.btnCtaAnnual.fadeOut(false)
                            header.btnCtaFreeTrail.fadeIn(false)
                            header.tvLimitedTimeOffer.fadeIn(false)
                            header.tvLimitedTimeOfferTimer.fadeIn(false)
                        }

                        val days = trialOffer.freeTrialDays
                        // A zero-day trial gets the generic free-trial label; otherwise the plural
                        // resource is chosen and filled with the day count, e.g. days = 7 picks
                        // the form for 7 and inserts 7.
                        if (days == 0) {
                            fragment.binding.header.btnCtaFreeTrail.text =
                                fragment.resources.getString(R.string.get_your_free_trail)
                        } else {
                            fragment.binding.header.btnCtaFreeTrail.text =
                                fragment.resources.getQuantityString(
                                    R.plurals.redeem_days_free_trail,
                                    days,
                                    days
                                )
                        }
                        fragment.trialOffer = trialOffer
                        // Each string from offersState is written into the timer label by
                        // OfferTimerTextUpdater.
                        fragment.collectLatestLifeCycleFlow(
                            fragment.premiumSignUpViewModel.offersState,
                            OfferTimerTextUpdater(fragment)::invoke
                        )
                        // Tapping the trial button calls redeemOffer on the view model with the
                        // hosting activity.
                        fragment.binding.header.btnCtaFreeTrail.setOnClickListener(
                            BuyingOptionsClickListener(
                                fragment
                            )
                        )
                    }
                }
            }

            else -> {
            }
        }
    }
}
