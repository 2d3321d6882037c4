/*
 * Sets the clock duration first, then suspends while each remaining-time tick is pushed into timer
 * state.
 */
package app.premium.trialoffer

import com.soltator.presentation.premium.trialoffer.PremiumTrialOfferViewModel
import kotlinx.coroutines.flow.flow

suspend fun startTimer(viewModel: PremiumTrialOfferViewModel, duration: Long) {
    viewModel.clock.setDuration(duration)
    viewModel.timer.remainingFlow().collect(TimerValueCollector(viewModel))
}
