/*
 * Handles taps on a story's call-to-action button. It first logs a Join action for the current
 * story. It then shows an error banner, launches the intro discount offer in the view model's
 * scope, or opens the multi-plan bottom sheet. The startPurchaseFlow flag, set per button by the
 * state collector, chooses between the last two.
 */
package premium.stories

import android.view.View
import androidx.lifecycle.viewModelScope
import com.soltator.helpers.PremiumBillingManager
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet
import com.soltator.presentation.premium.story.PremiumStoriesActivityImpl
import com.soltator.views.R
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import kotlinx.coroutines.launch

class PremiumStoriesJoinClickListener(
    private val activity: PremiumStoriesActivityImpl,
    private val startPurchaseFlow: Boolean
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Tracking is skipped while the story view does not exist, but the click still goes on to
        // the branches below.
        activity.storyView?.let { storyView ->
            activity.viewModel.trackStoryAction(storyView.currentlyShownIndex, "Join")
        }
        when {
            (activity.viewModel.analytics.billingManager as PremiumBillingManager).isReady() -> {
                showErrorBannerDialog(
                    activity.getString(R.string.error_msg_for_already_premium_subscriber)
                )
            }

            startPurchaseFlow -> {
                val viewModel = activity.viewModel
                val source = activity.source
                // Because this runs in viewModelScope, it is cancelled when the view model is
                // cleared.
                viewModel.viewModelScope.launch {
                    viewModel.launchIntroDiscountOffer(source, activity)
                }
            }

            else -> {
                val dialog =
                    PremiumMultiPlanBottomSheet.newInstance(activity.source ?: "Premium Stories")
                dialog.show(
                    activity.supportFragmentManager,
                    "PremiumStoriesActivity"
                )
            }
        }
    }

    private fun showErrorBannerDialog(message: String) {
        CustomGenericBannerDialog(
            activity, message, CustomGenericBannerDialog.BannerLevel.ERROR
        ).show()
    }

}
