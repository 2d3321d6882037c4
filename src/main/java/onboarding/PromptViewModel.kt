/*
 * ViewModel that only holds the premium prompt use case as a field.
 */
package onboarding

import androidx.lifecycle.ViewModel
import app.subscription.PDPPremiumPromptUseCase

class PromptViewModel(@JvmField val promptUseCase: PDPPremiumPromptUseCase) : ViewModel() {

}
