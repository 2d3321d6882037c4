/*
 * Holds one activity and a loading flag, and on run acts on the activity its constructor stored.
 * The constructor that is called fixes the kind tag, so the cast in run always matches the stored
 * activity. For the home screen the flag is passed on unchanged to the banner runnable. For the
 * premium screen the flag chooses between finishing and listening to the app bar.
 */
package app.callbacks2

import androidx.lifecycle.Lifecycle
import app.campaigns.CampaignBannerRunnable
import com.soltator.activities.BaseActivity
import com.soltator.activities.HomeActivity3
import com.soltator.wine_adventure.activities.PremiumFlurpActivity

// Kind tags for `activity_run_kind`:
//   0 → HomeActivity3: while at least resumed, posts the campaign banner runnable for the
//       current merchandizing campaign onto its container.
//   else → PremiumFlurpActivity: finishes with the transition when `activity_loading` is set,
//       otherwise registers the offset listener on the app bar.
class ActivityRunnable2 : Runnable {
    val `activity_dispatch_target`: BaseActivity
    val `activity_loading`: Boolean
    val `activity_run_kind`: Int

    /**
     * Sets kind 0. Putting the activity first in the parameter list is what tells this constructor
     * apart from the other one.
     */
    constructor(homeActivity3: HomeActivity3, loading: Boolean) {
        this.`activity_run_kind` = 0
        this.`activity_dispatch_target` = homeActivity3
        this.`activity_loading` = loading
    }

    /**
     * Sets kind 1. The Boolean comes first here, the reverse of the constructor above.
     */
    constructor(loading: Boolean, premiumFlurpActivity: PremiumFlurpActivity) {
        this.`activity_run_kind` = 1
        this.`activity_loading` = loading
        this.`activity_dispatch_target` = premiumFlurpActivity
    }

    override fun run() {
        when (`activity_run_kind`) {
            0 -> {
                val homeActivity3 = `activity_dispatch_target` as HomeActivity3
                val lifecycle = homeActivity3.lifecycle
                val currentState = lifecycle.currentState
                val resumed = Lifecycle.State.RESUMED
                // Lifecycle.State is compared by declaration order, so only RESUMED passes. A
                // STARTED or CREATED activity posts nothing, and the flag is dropped.
                if (currentState.compareTo(resumed) >= 0) {
                    val container = homeActivity3.campaignContainer
                    val campaign = homeActivity3.merchandizingCampaign
                    if (campaign != null) {
                        // The banner runnable is queued on the container with View.post rather
                        // than run inline.
                        container.post(CampaignBannerRunnable(homeActivity3, container, campaign, `activity_loading`))
                    }
                }
            }
            else -> {
                val premiumFlurpActivity = `activity_dispatch_target` as PremiumFlurpActivity
                if (`activity_loading`) {
                    premiumFlurpActivity.supportFinishAfterTransition()
                } else {
                    premiumFlurpActivity.binding.appBar.addOnOffsetChangedListener(premiumFlurpActivity.offsetListener)
                }
            }
        }
    }
}
