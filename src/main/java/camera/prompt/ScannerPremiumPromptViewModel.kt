/*
 * Decides, shortly after creation, whether to show a scanner premium prompt, and emits at most one
 * ScannerPromptUIState through promptFlow.
 */
package camera.prompt

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.ScannerPremiumPromptSuspendBlock
import app.subscription.WineClubSubscriptionUseCase
import app.wine.PromptData
import com.soltator.helpers.PremiumBillingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScannerPremiumPromptViewModel(val promptUseCase: WineClubSubscriptionUseCase, private val billingHelper: PremiumBillingManager): ViewModel() {
    /**
     * A default rendezvous channel: send suspends until a collector of promptFlow takes the value,
     * and receiveAsFlow hands each value to only one collector.
     */
    private val promptChannel = Channel<ScannerPromptUIState>()
    val promptFlow: Flow<ScannerPromptUIState> = promptChannel.receiveAsFlow()

    data class ScannerPromptUIState constructor(
        val data: PromptData?
    )

    init {
        if (billingHelper.isTrialActive()) {
            viewModelScope.launch(Dispatchers.Default) {
                delay(500L)
                // With isPremium false, nothing is sent. Otherwise the suspend block runs on the
                // use case's dispatcher, and a null result also sends nothing.
                val modal = if (!promptUseCase.isPremium.value) null else withContext(
                    promptUseCase.dispatcher,
                    ScannerPremiumPromptSuspendBlock(promptUseCase)
                )

                modal?.let {
                    val data = ScannerPromptUIState(it)
                    promptChannel.send(data)
                }
            }
        }
    }
}
