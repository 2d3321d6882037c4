/*
 * Toggles the app bar's expansion, then posts a follow-up runnable with scrollToTop onto the
 * scroll view, delayed by the platform medium animation time.
 */
package app.adventure

import com.soltator.wine_adventure.activities.PremiumFlurpActivity

import app.callbacks2.ActivityRunnable2

class ExpandAppBarRunnable2(val activity: PremiumFlurpActivity, val expanded: Boolean, val scrollToTop: Boolean) : Runnable {
    override fun run() {
        PremiumFlurpActivity.pageBitmap
        activity.binding.appBar.setExpanded(expanded)
        activity.binding.nestedScrollView.postDelayed(ActivityRunnable2(scrollToTop, activity), (activity.getResources().getInteger(android.R.integer.config_mediumAnimTime)).toLong())
    }
}
