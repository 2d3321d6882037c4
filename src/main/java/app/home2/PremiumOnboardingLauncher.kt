/*
 * Starts premium onboarding from Home when called with true, but only if the activity has no
 * pending changes and the network is available, then posts false to HomeViewModel.isProcessing.
 * Null or false does nothing.
 */
package app.home2

import com.soltator.activities.PremiumOnboardingActivity
import com.soltator.activities.home.HomeActivity
import app.viewmodels.HomeViewModel

internal class PremiumOnboardingLauncher(
    private val activity: HomeActivity,
) : (Boolean?) -> Unit {
    override fun invoke(shouldShow: Boolean?) {
        if (shouldShow == true) {
            if (!activity.hasPendingChanges() && app.network.NetworkUtils.isNetworkAvailable()) {
                activity.startActivity(
                    PremiumOnboardingActivity.IntentFactory.createIntent(
                        activity,
                        "Home",
                        "App Launch",
                        true
                    )
                )
                (activity.viewModel as HomeViewModel).isProcessing.postValue(false)
            }
        }
    }
}
