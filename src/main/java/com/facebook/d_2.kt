package com.facebook

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.callbacks4.WineListFragment
import app.feed.HeaderFeedAdapter
import app.market.bands.BoxAdapter
import app.useranalysis.FilterKind
import com.soltator.activities.AnnouncementActivity
import com.soltator.activities.CapturePostPhotoActivity
import com.soltator.activities.NotificationsActivityImpl
import com.soltator.activities.SiSuActivityImpl
import com.soltator.elbevik.activities.OrderHistoryParent
import com.soltator.elbevik.activities.WineClubPresentationActivity
import com.soltator.elbevik.fragments.OnboardingMessageFragment
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment
import wine.WineColor

/**
 * Click listener shared by several screens; [dispatchId] selects which action runs on [target].
 * Each branch casts target to its own type.
 */
class d_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (dispatchId) {
            6 -> (target as AnnouncementActivity).supportFinishAfterTransition()
            8 -> {
                // "Turn on notifications" opens the system notification settings of the app.
                val activity = target as NotificationsActivityImpl
                activity.askedForPermission = true
                val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                activity.startActivity(intent)
            }
            15 -> {
                // Only the sort order survives; the list is searched again without a query.
                val fragment = target as WineListFragment
                fragment.filters.keys.retainAll(setOf(FilterKind.SORT))
                fragment.onQueryTextChange("")
            }
            17 -> {
                val context = (target as HeaderFeedAdapter).activity
                context.startActivity(Intent(context, CapturePostPhotoActivity::class.java))
            }
            18 -> {
                // Retry shows the content again and reloads it.
                val activity = target as OrderHistoryParent
                activity.viewFlipper.displayedChild = 0
                activity.setupContent()
            }
            20 -> {
                // The band's button moves the presentation on to the next section.
                val recyclerView = (target as WineClubPresentationActivity).binding.recyclerView as RecyclerView
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val next = layoutManager.findFirstVisibleItemPosition() + 1
                if (next in 1 until layoutManager.itemCount) {
                    recyclerView.smoothScrollToPosition(next)
                }
            }
            21 -> {
                val activity = (target as BoxAdapter).activity
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(SiSuActivityImpl.SUPPORT_URL)))
            }
            22 -> (target as OnboardingMessageFragment).listener?.next()
            else -> (target as TasteProfileQuestionnairePreferredStyleFragment).setupSelectionListener(view, WineColor.ROSE)
        }
    }
}
