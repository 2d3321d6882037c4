package app.premiumplan

import app.wine.PremiumTrialOffer
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration

/** What the plan picker shows: the plans on sale by duration, and a trial offer when one applies. */
data class PremiumPlanState(
    val plans: Map<PremiumPlanDuration, PremiumPlanDetail>,
    val trialOffer: PremiumTrialOffer?
) {
    /** The trial offer that turns the call to action into "redeem"; null when none applies. */
    val ctaEnabled: PremiumTrialOffer?
        get() = trialOffer
}
