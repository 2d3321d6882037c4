/*
 * Switches the premium sign-up screen between the free and premium plans when the radio selection
 * changes. Each branch sets the feature adapter's type, rebinds its rows, stores the plan in
 * planType, swaps the button and subtitle texts and logs the switch.
 */
package app.callbacks2

import android.widget.RadioGroup
import com.soltator.activities.PremiumSiSuActivityImpl
import com.soltator.activities.PremiumSiSuActivityImpl.Companion.trackPremiumAction
import premium.PremiumType
import databinding.ActivityPremiumSiSuBinding
import soltator.web.app.R

class PremiumToggleListener(val activity: PremiumSiSuActivityImpl, val binding : ActivityPremiumSiSuBinding) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        activity.apply {
            binding.apply {
                // Any other checked id, including -1 when the group is cleared, changes nothing.
                when (checkedId) {
                    R.id.free -> {
                        // apply returns the adapter, so switchTo is the type just set, here FREE.
                        val switchTo = premiumFeatureAdapter.apply { type = PremiumType.FREE }.type
                        // Rows are rebound after the type change so they redraw for the new plan.
                        premiumFeatureAdapter.notifyItemRangeChanged(1, premiumFeatureAdapter.itemCount)
                        // planType is set from the adapter's own type, so both hold the same plan
                        // once the branch ends.
                        planType = switchTo
                        continueButton.setText(R.string.continue_button)
                        subtitle.setText(R.string.or_you_can_create_free_soltator_account)
                        trackPremiumAction("Switch to Free")
                    }
                    R.id.premium -> {
                        // Same as above with PREMIUM as the type that is set and read back.
                        val switchTo = premiumFeatureAdapter.apply { type = PremiumType.PREMIUM }.type
                        premiumFeatureAdapter.notifyItemRangeChanged(0, premiumFeatureAdapter.itemCount)
                        planType = switchTo
                        continueButton.setText(R.string.continue_with_premium)
                        subtitle.setText(R.string.join_premium_to_level_up_wine_game)
                        // Each switch logs a tracked action named for the plan it switches to.
                        trackPremiumAction("Switch to Premium")
                    }
                    else -> Unit
                }
            }
        }

    }
}
