/*
 * Writes each remaining-time tick from the timer flow into the view model's timerStateFlow. The
 * compare-and-set loop retries whenever another writer changes the value between the read and the
 * set.
 */
package app.premium.trialoffer

import com.soltator.presentation.premium.trialoffer.PremiumTrialOfferViewModel
import kotlinx.coroutines.flow.FlowCollector

class TimerValueCollector(private val viewModel: PremiumTrialOfferViewModel) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        val timerStateFlow = viewModel.timerStateFlow
        var currentValue: Long
        // Atomically replace the shown timer text with the latest tick.
        do {
            currentValue = timerStateFlow.value
        } while (!timerStateFlow.compareAndSet(currentValue, value))
    }
}
