/*
 * Opens the premium sign-up screen when called with true, passing along the activity's launch
 * intent data, then posts false to HomeViewModel.premiumOfferVisible. Null or false does nothing.
 */
package app.home2

import app.viewmodels.HomeViewModel
import com.soltator.activities.home.HomeActivity
import com.soltator.checkout.activities.PremiumSignUpActivity

internal class PremiumSignUpLauncher(
    private val activity: HomeActivity,
) : (Boolean?) -> Unit {
    override fun invoke(shouldShow: Boolean?) {
        if (shouldShow == true) {
            // If there are pending changes or app.network.NetworkUtils.isNetworkAvailable() is false, nothing starts and
            // showPremiumPromo keeps its value.
            if (!activity.hasPendingChanges() && app.network.NetworkUtils.isNetworkAvailable()) {
                // postValue delivers on the main thread later, so observers see false after this
                // call returns; the cast throws if the view model is not a HomeViewModel.
                activity.startActivity(
                    PremiumSignUpActivity.IntentFactory.createIntent(
                        activity,
                        activity.intent.data,
                        "Home"
                    )
                )
                (activity.viewModel as HomeViewModel).premiumOfferVisible.postValue(false)
            }
        }
    }
}
