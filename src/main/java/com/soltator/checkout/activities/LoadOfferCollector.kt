/*
 * Redraws the premium sign-up screen for each state the view model emits. Loading shows a spinner,
 * ActivePremium shows a subscriber summary or closes the screen, and ProductsNotAvailable logs an
 * event, toasts and closes. PremiumPlans builds either a trial-offer layout, which also starts
 * collecting the view model's offersState, or a regular annual/monthly picker with click handlers
 * and a default selection. The code writes the activity's binding and its subscription and
 * selectedPlanDuration fields directly, so it must run on the main thread while the activity is
 * alive. Every fade here passes false for animate, so each change applies at once.
 */
package com.soltator.checkout.activities

import android.widget.Toast
import androidx.core.view.isInvisible
import app.analytics.AnalyticsTracker
import app.extensions.collectOnActivity
import app.extensions.dipToPxInt
import app.extensions.fadeIn
import app.extensions.fadeOut
import app.locale.LocaleManager
import app.numbers.orZero
import com.soltator.checkout.R
import checkout.viewmodels.PremiumSignUpViewModel
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.microsToAmount
import com.soltator.views.TextUtils
import java.util.Currency

internal class LoadOfferCollector(
    private val activity: PremiumSignUpActivityImpl,
) : suspend (PremiumSignUpViewModel.PremiumSignUpState) -> Unit {
    override suspend fun invoke(logLoadingState: PremiumSignUpViewModel.PremiumSignUpState) {
        when (logLoadingState) {
            is PremiumSignUpViewModel.PremiumSignUpState.Loading -> {
                // Show loading indicator
                activity.binding.progressBar.fadeIn(false)
                // isInvisible keeps the container's layout space, so the screen does not shift
                // when it fades back in.
                activity.binding.mainContainer.isInvisible = true
            }
            is PremiumSignUpViewModel.PremiumSignUpState.ActivePremium -> {
                // Set only when the state carries a subscription; an ActivePremium state with a
                // null subscription closes the screen instead of drawing it.
                var premiumStateReachable = false
                logLoadingState.subscription?.let { subscription ->
                    premiumStateReachable = true
                    activity.subscription = subscription

                    activity.updateSubscriptionStatus()

                    // Update UI for active premium
                    activity.trackSubscriptionPageShow(null, false)
                    // A subscriber has nothing to pick, so the plan selector, the see-all-plans
                    // link, the trial price and the terms are all hidden.
                    activity.binding.progressBar.isInvisible = true
                    activity.binding.mainContainer.fadeIn(false)
                    activity.binding.planSelectorContainer.fadeOut(false)
                    activity.binding.seeAllPlans.fadeOut(false)
                    activity.binding.trialOfferPrice.fadeOut(false)

                    // 8dp above and below the title, converted to pixels for the screen density.
                    activity.binding.titleText.setPadding(0, 8.dipToPxInt(), 0, 8.dipToPxInt())
                    activity.setTermsVisible(false)
                }
                if (!premiumStateReachable) {
                    activity.finishAfterTransition()
                }
            }
            is PremiumSignUpViewModel.PremiumSignUpState.ProductsNotAvailable -> {
                // Logged before the toast and the finish, so the event is recorded even though the
                // screen closes right after.
                activity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_PAGE_COUNTRY_ERROR)
                Toast
                    .makeText(activity.applicationContext, R.string.premium_error_msg, Toast.LENGTH_LONG)
                    .show()
                // Finish activity after showing error
                activity.finishAfterTransition()
            }
            is PremiumSignUpViewModel.PremiumSignUpState.PremiumPlans -> {
                // A non-null trial offer takes the trial layout; a null offer falls through to the
                // run block after the Elvis operator and builds the regular plan picker.
                logLoadingState.trialOffer?.let { offer ->
                    activity.collectOnActivity(activity.viewModel.offersState, ShowAnnualOfferCollector(activity))
                    // The trial-day count fills the string's placeholder; for example,
                    // freeTrialDays 7 yields the 7-day variant.
                    val offerText =
                        activity.getString(
                            com.soltator.views.R.string.free_premium_trial_day,
                            offer.freeTrialDays,
                        )
                    // Fills the no-payment-now string with the offer's total price and the
                    // localized word for year.
                    val priceText =
                        activity.getString(com.soltator.views.R.string.no_payment_now, offer.totalPrice, activity.getString(com.soltator.views.R.string.year))
                    // Trial layout: shows the trial price, the see-all-plans link and the bottom
                    // sheet, and hides the plan selector and the management label.
                    activity.binding.run {
                        progressBar.isInvisible = true
                        mainContainer.fadeIn(false)
                        trialOfferPrice.fadeIn(false)
                        managementLabel.fadeOut(false)
                        seeAllPlans.fadeIn(false)
                        planSelectorContainer.fadeOut(false)
                        with(bottomSheet) {
                            root.fadeIn(false)
                            premiumTrialOfferText.fadeIn(false)
                            premiumTrialOfferText.text = offerText
                        }
                        trialOfferPrice.text = priceText
                    }
                    activity.setTermsVisible(true)
                    activity.updateCtaText(null, true)
                    // Here see-all-plans opens the terms alert for this offer; the plan selector
                    // stays hidden in the trial layout.
                    activity.binding.seeAllPlans.setOnClickListener {
                        activity.showTermsAlert(offer)
                    }
                    // Reports the page with the offer id and true; the regular and active-premium
                    // paths pass null and false.
                    activity.trackSubscriptionPageShow(offer.offerId, true)
                } ?: run {
                    activity.updateSubscriptionStatus()
                    // Show regular premium upgrade options
                    activity.binding.run {
                        progressBar.isInvisible = true
                        mainContainer.fadeIn(false)
                        planSelectorContainer.fadeIn(false)
                        txtRedeem.fadeIn(false)
                        seeAllPlans.fadeOut(false)
                    }
                    // The plan picker uses 12dp above and 22dp below the title, unlike the 8dp/8dp
                    // of the subscriber view.
                    activity.binding.titleText.setPadding(0, 12.dipToPxInt(), 0, 22.dipToPxInt())
                    activity.trackSubscriptionPageShow(null, false)

                    activity.setTermsVisible(true)
                    // details may be null; every lookup below goes through ?., so a null map hides
                    // both plan cards.
                    val details = logLoadingState.premiumOfferDetails
                    // A radio button and its card run the same steps: set selectedPlanDuration,
                    // mark one plan selected and the other not, and refresh the CTA with that
                    // plan's details, which may be null.
                    activity.binding.annualPlan.radioBtn.setOnClickListener {
                        activity.selectedPlanDuration = PremiumPlanDuration.ANNUAL
                        activity.selectAnnualPlan(true)
                        activity.selectMonthlyPlan(false)
                        activity.updateCtaText(details?.get(PremiumPlanDuration.ANNUAL), false)
                    }
                    activity.binding.monthlyPlan.radioBtn.setOnClickListener {
                        activity.selectedPlanDuration = PremiumPlanDuration.MONTHLY
                        activity.selectAnnualPlan(false)
                        activity.selectMonthlyPlan(true)
                        activity.updateCtaText(details?.get(PremiumPlanDuration.MONTHLY), false)
                    }
                    activity.binding.annualPlan.cardViewPlanContainer.setOnClickListener {
                        activity.selectedPlanDuration = PremiumPlanDuration.ANNUAL
                        activity.selectAnnualPlan(true)
                        activity.selectMonthlyPlan(false)
                        activity.updateCtaText(details?.get(PremiumPlanDuration.ANNUAL), false)
                    }
                    activity.binding.monthlyPlan.cardViewPlanContainer.setOnClickListener {
                        activity.selectedPlanDuration = PremiumPlanDuration.MONTHLY
                        activity.selectAnnualPlan(false)
                        activity.selectMonthlyPlan(true)
                        activity.updateCtaText(details?.get(PremiumPlanDuration.MONTHLY), false)
                    }

                    val yearlyPlan = details?.get(PremiumPlanDuration.ANNUAL)
                    with(activity) {
                        // A missing annual plan hides its card; otherwise annual becomes the
                        // default choice, checked and applied just as a tap would.
                        if (yearlyPlan == null) {
                            binding.annualPlan.root.fadeOut(false)
                        } else {
                            binding.annualPlan.radioBtn.isChecked = true

                            selectedPlanDuration = PremiumPlanDuration.ANNUAL
                            selectAnnualPlan(true)
                            selectMonthlyPlan(false)
                            updateCtaText(yearlyPlan, false)

                            val currencyCode = yearlyPlan.priceCurrencyCode
                            // The subtitle needs a currency for formatting, so a null code hides
                            // it.
                            if (currencyCode == null) {
                                binding.annualPlan.textSubtitle.isInvisible = true
                            } else if (app.usecase.PremiumMultiPlanUseCase.monthlyEquivalentPrice(details.orEmpty()).orZero() > 0.0) {
                                // Both amounts are formatted in the annual plan's currency and the
                                // app's current locale; the yearly price is converted from micros
                                // first.
                                binding.annualPlan.textSubtitle.text =
                                    getString(
                                        R.string.per_year_month,
                                        TextUtils.avgPriceFormatter(
                                            yearlyPlan.priceAmountMicros.microsToAmount(),
                                            Currency.getInstance(currencyCode),
                                            LocaleManager.getInstance().locale,
                                        ),
                                        TextUtils.avgPriceFormatter(
                                            yearlyPlan.monthlyEquivalentPrice(),
                                            Currency.getInstance(currencyCode),
                                            LocaleManager.getInstance().locale,
                                        ),
                                    )
                            } else {
                                binding.annualPlan.textSubtitle.isInvisible = true
                            }
                            // The free-trial chip is hidden whenever the annual card is shown on
                            // this path, since a trial belongs to the trial branch.
                            binding.annualPlan.chipFreeTrial.fadeOut(false)

                            // Annual saving compared with the monthly plan, only while plans are shown
                            val discountPercentage =
                                if (viewModel.uiState.value is PremiumSignUpViewModel.PremiumSignUpState.PremiumPlans) {
                                    // Reads the current uiState again instead of using details; a
                                    // state other than PremiumPlans, a null map or a missing
                                    // annual plan all give a discount of 0.
                                    val plans =
                                        viewModel.uiState.value as PremiumSignUpViewModel.PremiumSignUpState.PremiumPlans
                                    plans.premiumOfferDetails?.let { offerDetails ->
                                        offerDetails[PremiumPlanDuration.ANNUAL]?.calculateAnnulDiscount(
                                            offerDetails[PremiumPlanDuration.MONTHLY],
                                        )
                                    } ?: 0
                                } else {
                                    0
                                }
                            // The save chip appears only for a positive saving; for example, 20
                            // fills the save-percent string with 20.
                            if (discountPercentage > 0) {
                                binding.annualPlan.chipPercentageText.text =
                                    getString(
                                        com.soltator.views.R.string.save_x_percent,
                                        discountPercentage,
                                    )
                                binding.annualPlan.chipPercentage.fadeIn(false)
                            } else {
                                binding.annualPlan.chipPercentage.fadeOut(false)
                            }

                            binding.annualPlan.textTitle.text = getString(com.soltator.views.R.string.annual)
                        }
                    }

                    val monthlyPlan = details?.get(PremiumPlanDuration.MONTHLY)
                    // Monthly becomes the default only when there is no annual plan; with both
                    // plans present, the annual selection made above stands.
                    val annualPlanMissing = details?.get(PremiumPlanDuration.ANNUAL) == null
                    with(activity) {
                        if (monthlyPlan == null) {
                            binding.monthlyPlan.root.fadeOut(false)
                        } else {
                            if (annualPlanMissing) {
                                binding.monthlyPlan.radioBtn.isChecked = true
                                selectedPlanDuration = PremiumPlanDuration.MONTHLY
                                selectAnnualPlan(false)
                                selectMonthlyPlan(true)
                                updateCtaText(monthlyPlan, false)
                            }
                            binding.monthlyPlan.textTitle.text =
                                getString(com.soltator.views.R.string.monthly)
                            val monthlyCurrencyCode = monthlyPlan.priceCurrencyCode
                            // Without a currency code the monthly subtitle keeps its existing
                            // text, whereas the annual subtitle is hidden in that case.
                            if (monthlyCurrencyCode != null) {
                                binding.monthlyPlan.textSubtitle.apply {
                                    text =
                                        getString(
                                            R.string.per_month_without_space,
                                            TextUtils.avgPriceFormatter(
                                                monthlyPlan.priceAmountMicros.microsToAmount(),
                                                Currency.getInstance(monthlyCurrencyCode),
                                                LocaleManager.getInstance().locale,
                                            ),
                                        )
                                }
                            }
                        }
                    }

                    // The regular picker hides the trial price and the bottom sheet, clearing
                    // anything an earlier trial layout showed.
                    activity.binding.trialOfferPrice.fadeOut(animate = false)
                    activity.binding.bottomSheet.root.fadeOut(animate = false)
                }
            }
        }
    }
}
