package com.google.android.material.textfield

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.callbacks2.AboutActivity
import app.discovery.FollowPeopleBinder
import app.feed2.SocialNetworkPillAdapter
import app.market.bands.DeliveryAdapter
import app.market.bands.MixedCaseBand
import app.rating.Navigator
import checkout.CheckoutFormController
import com.soltator.activities.EngagementClubRatingActivity
import com.soltator.activities.SearchWineActivity
import com.soltator.activities.SecretTestActivity
import com.soltator.elbevik.activities.BoxedContentActivity
import com.soltator.elbevik.activities.ReferralCodeActivity2
import com.soltator.elbevik.activities.ReportSubmittedActivityWithBottomSheetBehaviour
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2
import com.soltator.fragments.takeover.WinePromoFragment
import app.search3.SearchResultsAdapter.SectionType2

/**
 * Click listener shared by several screens; [dispatchId] selects which action runs on [target].
 * Each branch casts target to its own type, so an id paired with another type throws
 * ClassCastException. Ids without a branch of their own fall to the last one.
 */
class c_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (dispatchId) {
            4 -> {
                // The log zip is written to the cache. Before scoped storage the export needs the
                // storage permission; its grant comes back through onRequestPermissionsResult
                // (request 17895), which then builds the zip.
                val activity = target as AboutActivity
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
                    ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED
                ) {
                    activity.initCache()
                } else {
                    ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 17895)
                }
            }
            6 -> {
                // The bottle preview leads where the card's button does.
                (target as EngagementClubRatingActivity).binding.button.performClick()
            }
            8 -> {
                val activity = target as SearchWineActivity
                activity.changePresentation(activity.collapsedSwitcherView, SectionType2.COLLAPSED)
            }
            9 -> {
                // toLong() throws NumberFormatException on empty or non-numeric input; this is a
                // test screen.
                val activity = target as SecretTestActivity
                val userId = activity.binding.userIdInput.text.toString().toLong()
                Navigator.openUserProfile(activity, userId)
            }
            11 -> (target as FollowPeopleBinder).host?.onItemSelected(SocialNetworkPillAdapter.SocialNetwork2.FACEBOOK)
            22 -> (target as QuantityPickerBottomSheetDialogFragment2).dismiss()
            24 -> {
                // Tapping the wine card acts like the banner's action button.
                val fragment = target as WinePromoFragment
                fragment.onBannerAction(fragment.serverBanner)
            }
            25 -> {
                // The title reads "copy link" on the share step; before the referral has loaded
                // there is nothing to copy.
                val activity = target as ReferralCodeActivity2
                if (activity.referral != null) {
                    activity.copyReferralLink()
                }
            }
            26 -> (target as ReportSubmittedActivityWithBottomSheetBehaviour).supportFinishAfterTransition()
            28 -> {
                val adapter = target as DeliveryAdapter
                CheckoutFormController.showDeliveryInfo(adapter.activity, adapter.subscriptionInfo, false)
            }
            else -> {
                // "What's in the case" opens the box contents of this subscription.
                val band = target as MixedCaseBand
                val tracking = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION
                AnalyticsTracker.getInstance().trackEvent(
                    tracking,
                    "Club ID", band.clubId,
                    "Type", "Subscription management",
                    "Action", "What's in the case"
                )
                val intent = Intent(band.activity, BoxedContentActivity::class.java)
                intent.putExtra("wine_club_id", band.clubId)
                intent.putExtra("mixed_case", band.mixedCase)
                intent.putExtra("TRACKING_EVENT_SHOW", AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW)
                intent.putExtra("TRACKING_EVENT_ACTION", tracking)
                band.activity.startActivity(intent)
            }
        }
    }
}
