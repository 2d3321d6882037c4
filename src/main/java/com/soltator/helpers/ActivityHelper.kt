package com.soltator.helpers

import android.app.Activity
import app.useranalysis.OnboardingId
import com.soltator.checkout.activities.PremiumSignUpActivity
import com.soltator.presentation.premium.story.PremiumStoriesActivity

/**
 * Opens the premium screens that a launch link asks for.
 */
object ActivityHelper {
    private const val SOURCE = "Deep link"

    /**
     * A perk that names one of the premium features (e.g. "wine-list-scanner" for WineListScanner)
     * opens that feature's story; any other perk opens the sign-up screen.
     */
    @JvmStatic
    fun launchPremiumSignUp(activity: Activity, perk: String) {
        val wanted = perk.replace("-", "").replace("_", "")
        val story = OnboardingId.values().firstOrNull { it.key.equals(wanted, ignoreCase = true) }
        if (story != null) {
            activity.startActivity(
                PremiumStoriesActivity.IntentFactory.createIntent(activity, story, SOURCE, activity.intent.data, SOURCE)
            )
        } else {
            launchPremiums(activity)
        }
    }

    @JvmStatic
    fun launchPremiums(activity: Activity) {
        activity.startActivity(PremiumSignUpActivity.IntentFactory.createIntent(activity, activity.intent.data, SOURCE))
    }
}
