/*
 * Once the app bar is scrolled almost fully collapsed, triggers back navigation and, if a dismiss
 * listener is stored, logs a premium-banner dismiss event with its args.
 */
package app.adventure

import com.google.android.material.appbar.AppBarLayout
import com.soltator.wine_adventure.activities.PremiumFlurpActivity

import app.analytics.AnalyticsTracker
import ads.PremiumBannerDismissHandler

class ScrollCollapseListener(val collapseThreshold: Float, val activity: PremiumFlurpActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        PremiumFlurpActivity.pageBitmap
        // The offset runs from 0 to -totalScrollRange, so the sum is the still-visible height:
        // range 300 and offset -280 leave 20, under a threshold of 50.
        if (appBarLayout!!.totalScrollRange + verticalOffset < collapseThreshold) {
            activity.onBackPressed()
            val listener = PremiumFlurpActivity.dismissListener

            if (listener != null) {
                val it = (listener as PremiumBannerDismissHandler)

                val tracker = it.activity.analytics
                val args = it.args

                tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.AD_PREMIUM_BANNER_DISMISS, *args)
            }
        }
    }
}
