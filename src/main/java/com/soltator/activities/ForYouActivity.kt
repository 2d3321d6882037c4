/*
 * Hosts either a merchandizing fragment or a top-lists fragment, chosen by the "is_vs_country"
 * extra, with a toolbar title to match. The fragment is added only on a fresh start. Each run of
 * onCreate logs the top-rated overview event with the source extra.
 */
package com.soltator.activities

import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.os.Bundle
import androidx.core.os.bundleOf
import com.soltator.activities.home.BaseSuperAppOtherActivity
import com.soltator.fragments.TopListsFragment
import com.soltator.elbevik.MerchandizingFragment
import dagger.hilt.android.AndroidEntryPoint
import app.extensions.getSerializableExtraCompat
import app.useranalysis.ShopItem
import soltator.web.app.R
import app.ui.binding.ActivityForYouBinding

@AndroidEntryPoint
class ForYouActivity : Hilt_ForYouActivity() {

    /**
     * Inflated on first access, which is the setContentView call in onCreate.
     */
    private val viewBinding: ActivityForYouBinding by lazy {
        ActivityForYouBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)

        val isVsCountry = intent.getBooleanExtra("is_vs_country", false)
        with(viewBinding.toolbar) {
            BaseSuperAppOtherActivity.setupToolbar(this@ForYouActivity, this, if (isVsCountry) R.string.picked_for_you else R.string.top_rated_wines)
        }
        // On re-creation the fragment manager restores the earlier fragment, so adding one again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            val fragment = if (isVsCountry) {
                MerchandizingFragment().apply {
                    // Forwards the shop item and the source from this activity's intent as the
                    // fragment's arguments.
                    arguments = bundleOf(
                        "top_shop_item" to intent?.getSerializableExtraCompat("top_shop_item", ShopItem::class.java),
                        "arg_source" to intent?.getStringExtra("arg_source")
                    )
                }
            } else {
                TopListsFragment()
            }
            addFragment(fragment, MerchandizingFragment::class.java.simpleName)
        }
        // Logged on every onCreate, including re-creation after a configuration change.
        analyticsTracker.trackEvent(AnalyticsEvent.TOP_RATED_OVERVIEW_SHOW, "Source", intent?.getStringExtra("arg_source"))
    }
}
