package com.stripe.android.stripe3ds2.views

import android.content.Intent
import android.view.View
import app.adapters.ReviewTabsAdapter
import app.analytics.AnalyticsTracker
import app.feed2.ReviewAdapter
import app.rating.Navigator
import com.soltator.activities.NotificationsActivityImpl
import com.soltator.fragments.DecimalRatingFragment
import com.soltator.fragments.DecimalReviewFragment
import com.soltator.settings.SettingsActivity

/**
 * Click listener shared by several screens; [dispatchId] selects which action runs on [target].
 * Each branch casts target to its own type; a screen that uses a new id adds its branch here.
 */
class a_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (dispatchId) {
            8 -> {
                // The empty notification list offers the notification settings.
                val activity = target as NotificationsActivityImpl
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
            12 -> {
                // The review's first place suggestion becomes the review's place.
                val adapter = target as ReviewAdapter
                adapter.viewer.selectPlace(adapter.recommendedPlaceIds[0])
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Place suggestion selected")
            }
            15 -> {
                // The reviews card's Add review (shown while the user has no review) rates the page's vintage.
                val adapter = target as ReviewTabsAdapter
                adapter.vintage?.let { Navigator.openDecimalReview(adapter.activity, adapter.userVintage, it, null) }
            }
            26 -> {
                // The review's rating chip brings up the rating step over the review; back returns to it.
                val fragment = target as DecimalReviewFragment
                fragment.parentFragmentManager.beginTransaction().add(fragment.id, DecimalRatingFragment()).addToBackStack(null).commit()
            }
            else -> throw IllegalStateException("No click action $dispatchId for ${target.javaClass.name}")
        }
    }
}
