package app.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.subscription.PremiumTrialUseCase
import app.wine.PremiumTrialOffer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** The premium page after sign-up: whether a sign-up trial can be redeemed, and its offer. */
class PremiumSiSuViewModel(private val trialUseCase: PremiumTrialUseCase) : ViewModel() {

    sealed class TrialOfferState {
        object Loading : TrialOfferState()
        object NoTrialOffer : TrialOfferState()
        data class TrialOfferLoaded(val trialOffer: PremiumTrialOffer) : TrialOfferState()
    }

    private val trialOfferState = MutableStateFlow<TrialOfferState>(TrialOfferState.Loading)
    val trialOfferFlow: StateFlow<TrialOfferState> = trialOfferState

    val subscriptionRepository = SignUpTrial()

    init {
        viewModelScope.launch(Dispatchers.IO) {
            val offer = trialUseCase.getSisuTrialOffer()
            trialOfferState.value = if (offer != null) TrialOfferState.TrialOfferLoaded(offer) else TrialOfferState.NoTrialOffer
        }
    }

    inner class SignUpTrial {
        /** The sign-up trial is switched on for this user and still within its time limit. */
        fun isAvailable(): Boolean =
            trialUseCase.isSisuTrialActive && !trialUseCase.isTrialExpired(trialUseCase.getServerTimeMillis())
    }
}
