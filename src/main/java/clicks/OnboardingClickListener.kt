package clicks

import android.view.View
import com.soltator.fragments.ProfileHostFragment

/**
 * Click on an onboarding entry point, picked by id. 19: the profile's collapsed onboarding progress
 * bar opens the onboarding sheet again.
 */
class OnboardingClickListener(private val target: Any, private val id: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (id) {
            19 -> (target as ProfileHostFragment).showOnboarding()
            else -> throw IllegalArgumentException("Unknown onboarding click $id")
        }
    }
}
