/*
 * Starts the view model's use case purchase flow for one plan detail, bound to the given activity,
 * from a suspending call.
 */
package app.premiumplan

import android.app.Activity
import com.soltator.models.PremiumPlanDetail

class LaunchBillingFlowCoroutine(
    private val viewModel: PremiumMultiPlanViewModel,
    private val activity: Activity,
    private val planDetail: PremiumPlanDetail
) {

    suspend fun launch() {
        viewModel.useCase.launchPurchaseFlow(activity, planDetail)
    }
}
