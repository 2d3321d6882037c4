package app.premiumplan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.subscription.PremiumTrialUseCase
import app.usecase.PremiumMultiPlanUseCase
import app.wine.PremiumTrialOffer
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.PremiumPurchasedState
import kotlinx.coroutines.flow.Flow

/** The premium plan picker: the plans on sale, the trial offer, and the purchase result. */
class PremiumMultiPlanViewModel(
    val useCase: PremiumMultiPlanUseCase,
    private val trialUseCase: PremiumTrialUseCase
) : ViewModel() {

    val planState = MutableLiveData<PremiumPlanState?>()

    val planLiveData: LiveData<PremiumPlanState?>
        get() = planState

    val purchasedStateFlow: Flow<PremiumPurchasedState?>
        get() = useCase.purchasedState

    val trialOffers = TrialOffers()

    val purchaseHandler = PurchaseHandler()

    /** Publishes the plans on [planState] now and again whenever they change. */
    suspend fun loadOfferDetails() {
        PremiumOfferDetailsLoader(this).load()
    }

    inner class TrialOffers {
        /** The trial offer to show the user, if any. */
        fun current(): PremiumTrialOffer? = trialUseCase.getTrialOfferToShow()

        /** The user may still take the trial: it has not run out. */
        fun isEligible(): Boolean = !trialUseCase.isTrialExpired(trialUseCase.getServerTimeMillis())
    }

    inner class PurchaseHandler {
        fun trackPurchase(source: String?, planDuration: PremiumPlanDuration?, offerId: String?, isOfferPlan: Boolean) {
            useCase.trackPurchaseSuccess(source.orEmpty(), planDuration, offerId, isOfferPlan)
        }
    }
}
