package app.callbacks2

import androidx.activity.OnBackPressedCallback
import com.soltator.activities.PremiumOnboardingActivity
import com.soltator.helpers.HomeLauncherIntentBuilder

// Back handling for PremiumOnboardingActivity: finishes with the transition
// when the view model allows going back, otherwise launches the home screen.
class PremiumBackCallback(
    val activity: PremiumOnboardingActivity,
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val premiumOnboardingActivity = activity
        if (premiumOnboardingActivity.viewModel.canNavigateBack()) {
            premiumOnboardingActivity.supportFinishAfterTransition()
            // Return so the home screen is not launched as well.
            return
        }
        val builder = HomeLauncherIntentBuilder(premiumOnboardingActivity)
        // from records this screen as the origin of the home launch.
        builder.from = "PremiumOnboardingActivity"
        premiumOnboardingActivity.startActivity(builder.build())
    }
}
