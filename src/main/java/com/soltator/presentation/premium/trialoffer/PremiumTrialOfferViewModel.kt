/*
 * Backs the premium trial offer screen by holding its state, a countdown and one-time events for
 * the UI. The init block creates the countdown from the clock's current time, and when the
 * countdown runs out it sends OfferEnd. It also watches the billing purchase state and sends
 * Subscribed whenever that state reports a completed purchase. Screen state starts as Loading, and
 * the time left starts from the countdown's value at creation. The UI reads only the read-only
 * views: uiState, timerState and events.
 */
package com.soltator.presentation.premium.trialoffer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soltator.helpers.CountdownTimer
import com.soltator.models.PurchaseState
import app.api.KeyValueStore
import app.api.AnalyticsTracker
import app.wine.PaywallState
import app.usecase.PremiumMultiPlanUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.subscription.Clock
import app.subscription.PremiumTrialUseCase
import app.wine.PremiumTrialOffer

class PremiumTrialOfferViewModel(
    private val keyValueStore : KeyValueStore,
    val billing               : PremiumMultiPlanUseCase,
    val clock                 : Clock,
    val tracker               : AnalyticsTracker,
    val premiumTrialUseCase   : PremiumTrialUseCase,
) : ViewModel() {
    /**
     * One-time signals sent through eventChannel, so each one is handled once and not replayed
     * like state.
     */
    sealed class TrialEvent {
        data object Subscribed : TrialEvent()
        data object OfferEnd   : TrialEvent()
    }

    /**
     * Built in init from the creation time, so the offer's countdown starts when the view model is
     * created.
     */
    val timer: CountdownTimer

    val uiStateFlow: MutableStateFlow<ViewState>
    val uiState: StateFlow<ViewState>

    /**
     * Created with Channel() and no capacity, so each send suspends until a collector of events
     * takes the value.
     */
    private val eventChannel: Channel<TrialEvent>
    val events: Flow<TrialEvent>

    /**
     * Starts at timer.timeLeft(startTime), the time left at the moment of creation.
     */
    val timerStateFlow: MutableStateFlow<Long>
    val timerState: StateFlow<Long>

    var paywallState: PaywallState? = null

    /** The offer shown; set once the screen has read it. */
    var selectedOffer: PremiumTrialOffer? = null

    /** Records when the offer was first shown; later calls keep the first time. */
    fun saveOfferTime(offerTime: Long) = premiumTrialUseCase.markTrialStarted(offerTime)

    init {
        val startTime = clock.now()
        // Sends OfferEnd once the countdown has run out
        timer = CountdownTimer(startTime) {
            // send suspends, so the callback launches it in viewModelScope; that job is cancelled
            // if the view model is cleared first.
            viewModelScope.launch { eventChannel.send(TrialEvent.OfferEnd) }
        }
        uiStateFlow  = MutableStateFlow<ViewState>(ViewState.Loading)
        uiState      = uiStateFlow.asStateFlow()

        eventChannel = Channel()
        events       = eventChannel.receiveAsFlow()

        timerStateFlow = MutableStateFlow(timer.timeLeft(startTime))
        timerState     = timerStateFlow.asStateFlow()

        viewModelScope.launch {
            // collectLatest cancels a still-suspended send when a newer purchase state arrives. A
            // later PURCHASED value sends Subscribed again.
            billing.purchasedState.collectLatest { purchasedState ->
                if (purchasedState?.purchaseState == PurchaseState.PURCHASED)
                    eventChannel.send(TrialEvent.Subscribed)
            }
        }
    }
}
