package checkout.viewmodels

import app.subscription.PremiumTrialUseCase
import app.wine.PremiumTrialOffer

/** The sign-up screen's view of the time-limited premium trial promotion. */
class PremiumPromotionManager(private val trialUseCase: PremiumTrialUseCase) {

    /** The trial offer of the current cohort; null for premium users or without an active promotion. */
    fun getPromotionalOffer(): PremiumTrialOffer? = trialUseCase.getSisuTrialOffer()

    fun isPromotionExpired(key: Long): Boolean = trialUseCase.isTrialExpired(key)

    fun isSisuTrialActive(): Boolean = trialUseCase.isSisuTrialActive

    fun markTrialStarted(key: Long) = trialUseCase.markTrialStarted(key)
}
