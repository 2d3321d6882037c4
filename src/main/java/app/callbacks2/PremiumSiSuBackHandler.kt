/*
 * Overrides back on the premium sign-up screen: it starts the home screen tagged as coming from
 * PremiumSiSuActivity and then finishes this screen.
 */
package app.callbacks2

import androidx.activity.OnBackPressedCallback
import com.soltator.activities.PremiumSiSuActivityImpl
import com.soltator.helpers.HomeLauncherIntentBuilder

class PremiumSiSuBackHandler(val activity: PremiumSiSuActivityImpl) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        with(activity) {
            startActivity(HomeLauncherIntentBuilder(this).apply { from = "PremiumSiSuActivity" }.build())
            supportFinishAfterTransition()
        }
    }
}
