package com.stripe.android.stripe3ds2.views

import android.content.Intent
import android.view.View
import app.adapters.ReviewTabsAdapter
import app.analytics.AnalyticsTracker
import app.callbacks2.EngagementCardActivity
import app.discovery.FollowPeopleBinder
import app.feed2.ReviewAdapter
import app.feed2.SocialNetworkPillAdapter
import app.holders.CallbackAdapter
import app.locationpicker.LocationPickerFragment2
import app.rating.Navigator
import app.review.ShareReviewTask
import app.search3.SearchResultsAdapter.SectionType2
import com.soltator.activities.NotificationsActivityImpl
import com.soltator.activities.SearchWineActivity
import com.soltator.activities.SecretTestActivity
import com.soltator.elbevik.activities.RegionPageDetailActivity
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
            6 -> {
                // The engagement card's share: the user's review of the wine goes to a share
                // chooser, whose result (356789) closes the card.
                val activity = target as EngagementCardActivity
                ShareReviewTask(activity, activity.api, activity.daoSession, activity.userVintage, activity.vintage).execute()
            }
            8 -> {
                // The empty notification list offers the notification settings.
                val activity = target as NotificationsActivityImpl
                activity.startActivity(Intent(activity, SettingsActivity::class.java))
            }
            10 -> {
                // The "full" presentation of the search results.
                val activity = target as SearchWineActivity
                activity.changePresentation(activity.fullSwitcherView, SectionType2.FULL)
            }
            11 -> {
                // Test screen: the region page of the id typed in; toLong() throws on empty or
                // non-numeric input, as the profile button's does.
                val activity = target as SecretTestActivity
                val intent = Intent(activity, RegionPageDetailActivity::class.java)
                intent.putExtra("object_id", activity.binding.regionId.text.toString().toLong())
                activity.startActivity(intent)
            }
            12 -> {
                // The review's first place suggestion becomes the review's place.
                val adapter = target as ReviewAdapter
                adapter.viewer.selectPlace(adapter.recommendedPlaceIds[0])
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_RATING_ACTION, "Type", "Place suggestion selected")
            }
            13 -> (target as FollowPeopleBinder).host?.onItemSelected(SocialNetworkPillAdapter.SocialNetwork2.TWITTER)
            15 -> {
                // The reviews card's Add review (shown while the user has no review) rates the page's vintage.
                val adapter = target as ReviewTabsAdapter
                adapter.vintage?.let { Navigator.openDecimalReview(adapter.activity, adapter.userVintage, it, null) }
            }
            22 -> {
                // The map's location button (view 2 beside the zoom controls) centres the map on the
                // user's last known position, as after the permission grant.
                val fragment = target as LocationPickerFragment2
                try {
                    fragment.locationClient?.lastLocation?.addOnSuccessListener(CallbackAdapter(fragment, 4))
                } catch (ignored: SecurityException) {
                }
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
