package onboarding

import androidx.lifecycle.ViewModel
import app.subscription.PdpPremiumPromptUseCase

/**
 * Only holds the use case passed in. It adds no state or methods of its own.
 */
class PromptViewModel(val promptUseCase: PdpPremiumPromptUseCase) : ViewModel() {

}
