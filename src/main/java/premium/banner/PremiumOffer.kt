/*
 * Holds either a regular plan's details or a trial-offer model under one sealed type.
 */
package premium.banner

import com.soltator.models.PremiumPlanDetail

sealed class PremiumOffer {
    data class PremiumPlan(
        @JvmField val planDetails: PremiumPlanDetail,
    ) : PremiumOffer()

    data class TrialOffer(val offerData: app.premium.trialoffer.PremiumOffer) : PremiumOffer()
}
