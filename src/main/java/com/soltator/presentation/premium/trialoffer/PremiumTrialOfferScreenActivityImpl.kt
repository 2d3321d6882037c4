/*
 * Shows the trial offer screen. On creation it builds the view state from the current trial offer
 * and stores that offer as selectedOffer, which later analytics calls read. Compose then renders
 * the state. A LaunchedEffect keyed on the latest event and state closes the screen, and after a
 * successful subscription it first opens the welcome screen. Taps map to closing, going back or
 * redeeming the offer; redeeming runs in the view model's scope and is given this activity.
 */
package com.soltator.presentation.premium.trialoffer

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowInsets
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.view.WindowCompat
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsTracker
import com.soltator.activities.BaseActivity
import com.soltator.views.TextUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.locale.LocaleManager
import app.premium.trialoffer.PremiumOffer
import app.premium.trialoffer.redeemOffer
import ui.theme.AppColors
import ui.theme.AppTheme
import time.TimeUtils
import java.util.Currency

open class PremiumTrialOfferScreenActivityImpl : BaseActivity() {

    val viewModel: PremiumTrialOfferViewModel by viewModels()

    /** Which screen opened this one, from EXTRA_SOURCE; null when not given. */
    var source: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // source stays null when the intent lacks the extra; analytics receives that null, and
        // only redeemOffer gets an empty string instead.
        source = intent?.getStringExtra(EXTRA_SOURCE)
        // The lambda ignores the previous value, so the state is rebuilt from the current offer on
        // each onCreate.
        viewModel.uiStateFlow.update {
            val trialUseCase = viewModel.premiumTrialUseCase
            val offer = trialUseCase.getSisuTrialOffer()
            if (offer != null) {
                viewModel.selectedOffer = offer
                val offerName = offer.offerId
                // Only offers with an id record an offer time, and the check and the save both use
                // the same clock reading.
                if (offerName != null) {
                    val offerTime = TimeUtils.currentTime(viewModel.clock)
                    if (!trialUseCase.isOfferTimeSaved(offerTime)) {
                        // The save runs on IO in viewModelScope, so it is not tied to this
                        // activity instance across configuration changes.
                        viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.saveOfferTime(offerTime)
                        }
                    }
                }
                val currencyCode = offer.currencyCode
                // Currency.getInstance throws IllegalArgumentException for a code that is not an
                // ISO 4217 currency; price is the offer's total price in the app locale.
                val price = TextUtils.avgPriceFormatter(
                    offer.totalPrice,
                    Currency.getInstance(currencyCode),
                    LocaleManager.getInstance().locale
                )
                // regularPrice formats the monthly price with the same currency and locale.
                val regularPrice = TextUtils.avgPriceFormatter(
                    offer.monthlyPrice,
                    Currency.getInstance(currencyCode),
                    LocaleManager.getInstance().locale
                )
                ViewState.OfferData(PremiumOffer(offerName, offer.trialPeriod, price, regularPrice))
            } else {
                // Without an offer the state becomes Error, and the LaunchedEffect below then
                // finishes the screen.
                ViewState.Error
            }
        }
        setContent {
            // uiState collects only while the lifecycle is at least STARTED; timerState and events
            // collect for as long as the composition lives.
            val uiState by viewModel.uiState.collectAsStateWithLifecycle()
            val timerUiState by viewModel.timerState.collectAsState()
            // event stays null until the first emission, so at first only an Error state can
            // trigger the effect below.
            val event by viewModel.events.collectAsState(initial = null)

            // Keyed on both values, the effect restarts whenever either one changes.
            LaunchedEffect(event, uiState) {
                if (event is PremiumTrialOfferViewModel.TrialEvent.Subscribed) {
                    // selectedOffer was set in onCreate and is null when no offer was found.
                    val offer = viewModel.selectedOffer
                    viewModel.tracker.trackEvent(
                        AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_PAYMENT_SUCCESS,
                        "Source",
                        source,
                        "Offer",
                        offer != null,
                        "Offer name",
                        offer?.offerId
                    )
                    // The welcome screen opens as a fresh task before this screen finishes.
                    startWelcomeScreen()
                    supportFinishAfterTransition()
                } else if (uiState is ViewState.Error || event is PremiumTrialOfferViewModel.TrialEvent.OfferEnd) {
                    supportFinishAfterTransition()
                }
            }

            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = AppColors.current.surface.defaultValue
                ) {
                    // The timer text is reformatted from timerState on each recomposition, and the
                    // trailing lambda receives every ViewEvent from the content.
                    TrialOfferContent(
                        uiState = uiState,
                        timer = viewModel.timer.formatRemaining(timerUiState)
                    ) {
                        when (it) {
                            // Close leads to the welcome screen, while back only finishes this
                            // screen.
                            ViewEvent.CloseButtonClicked -> startWelcomeScreen()
                            ViewEvent.BackButtonClicked -> supportFinishAfterTransition()
                            ViewEvent.RedeemOfferCTAClicked -> {
                                val offer = viewModel.selectedOffer
                                viewModel.tracker.trackEvent(
                                    AnalyticsTracker.AnalyticsEvent.PREMIUM_SUBSCRIPTION_ACTION,
                                    "Action",
                                    "Redeem",
                                    "Offer",
                                    offer != null,
                                    "Offer name",
                                    offer?.offerId
                                )
                                // The local copy makes the coroutine use the source held at tap
                                // time, and orEmpty turns a missing source into an empty string.
                                val redeemSource = source
                                // Because this is launched in viewModelScope, leaving the
                                // composition does not cancel the redeem coroutine, which keeps a
                                // reference to this activity.
                                viewModel.viewModelScope.launch {
                                    redeemOffer(viewModel, redeemSource.orEmpty(), this@PremiumTrialOfferScreenActivityImpl)
                                }
                            }
                        }
                    }
                }
            }

            // Draw edge to edge with a transparent, hidden status bar
            window.statusBarColor = 0
            // These window calls sit inside the setContent lambda, so they run again on every
            // recomposition of that content.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // Below API 30 the full-screen flag hides the status bar; from API 30 the insets
            // controller does it, and if that controller is null the bar stays visible.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            } else {
                window.insetsController?.hide(WindowInsets.Type.statusBars())
            }
        }
    }

    private fun startWelcomeScreen() {
        Intent().also {
            // The target is named by a string, so renaming that activity is not caught at compile
            // time.
            it.setClassName(this, "com.soltator.activities.WelcomeScreenActivity")
            it.putExtra("source", "PremiumTrialOfferScreenActivity")
            // CLEAR_TASK together with NEW_TASK removes every activity in the current task, so
            // pressing back on the welcome screen does not return here.
            it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(it)
            supportFinishAfterTransition()
        }
    }

    companion object {
        const val EXTRA_SOURCE = "arg_source"
    }
}
