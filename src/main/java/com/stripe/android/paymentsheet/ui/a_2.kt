/*
 * Routes clicks from many screens through one listener: the constructor pairs a target with a
 * dispatch id, and onClick casts the target to the type that id's branch expects and runs that
 * screen's action. Branches start activities, record analytics events, show a fragment, toggle a
 * bottom sheet, save a preview frame or send cellar records to the API. Both constructor fields
 * are read-only, so nothing changes between clicks. Only the cellar branch keeps state while it
 * runs: a pending counter and a failure flag that every request callback shares until the last
 * response arrives.
 */
package com.stripe.android.paymentsheet.ui

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.analytics.AnalyticsTracker
import app.adapters.VintageDetailsAdapter
import app.clicks.OnboardingQuestionnaireActivity
import app.clicks.PreferenceDetailBaseActivity
import app.feed2.TasteProfileAdapter
import app.filters.FilterSelectionClosedEvent
import app.profile.ProfileOrder
import camera.recentscans.WineResultHeaderViewHolder
import checkout.MerchantInfoBinder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.activities.FilterSelectActivity
import com.soltator.activities.FindFriendsActivity
import com.soltator.activities.HomeActivity2
import com.soltator.activities.NotificationConsentActivity
import com.soltator.activities.OverridePercentileActivity
import com.soltator.activities.RatingListActivity
import com.soltator.activities.SplashActivity
import com.soltator.activities.WebViewActivity
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.checkout.activities.OrderConfirmationActivity
import com.soltator.databasemanager.othermodels.CellarHistoryType
import com.soltator.databasemanager.vivinomodels.UserCellar
import com.soltator.elbevik.activities.BoxedContentActivity
import com.soltator.elbevik.activities.OrderHistoryActivity
import com.soltator.fragments.ProfileAdapter
import com.soltator.fragments.StoryCaptureCameraFragment
import com.soltator.helpers.TextAndDateUtils
import com.soltator.retrofit.ApiClient
import com.soltator.winedetails.WineActionsFragmentV2
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import soltator.web.app.R
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * Click listener shared by several screens; [dispatchId] selects which action runs on [target].
 * Each branch casts target to its own type, so an id paired with another type throws
 * ClassCastException. Ids without a branch of their own fall to the last one.
 */
class a_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (dispatchId) {
            1 -> {
                // Tapping outside the filter sheet closes it, like the close button.
                val activity = target as FilterSelectActivity
                // Posted on the default bus, so any subscriber registered there learns that the
                // filter screen closed, before the activity finishes with its transition.
                org.greenrobot.eventbus.EventBus.getDefault().post(FilterSelectionClosedEvent())
                activity.supportFinishAfterTransition()
            }
            2 -> {
                val activity = target as HomeActivity2
                activity.startActivity(Intent(activity, FindFriendsActivity::class.java))
            }
            3 -> {
                // "No thanks" is a skip, handled like the back button.
                val activity = target as NotificationConsentActivity
                // The skip is stored as true under this key before navigating, so it is already
                // recorded when the home screen opens.
                activity.keyValueStore.putObject(true, "user_skipped_to_enable_notification")
                activity.navigateToHome()
            }
            4 -> {
                // Tapping the key puts the cursor at the end of its value for editing.
                val holder = target as OverridePercentileActivity.PercentileAdapter.PercentileViewHolder
                // Focus comes first so the selection applies to the field the user will type in;
                // for a value "75" the cursor lands at index 2.
                holder.valueView.requestFocus()
                holder.valueView.setSelection(holder.valueView.text.length)
            }
            5 -> {
                val activity = target as RatingListActivity
                // The event is recorded before the scanner opens, with "My ratings" as the list
                // label.
                activity.analyticsTracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.WINE_LIST_SCREEN_ACTION,
                    "List",
                    "My ratings",
                )
                val intent = Intent(activity, SmartCameraScannerActivity::class.java)
                // With both flags, a scanner already in the task has the activities above it
                // cleared and receives this intent itself instead of a second copy being created.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)
            }
            7 -> (target as SplashActivity).startLoginFlow()
            8 -> (target as TasteProfileAdapter).openAchievements(ProfileOrder.AMBASSADOR)
            10 -> {
                val adapter = target as VintageDetailsAdapter
                // Either id is null when the vintage or the user vintage is missing.
                val wineActionsFragment = WineActionsFragmentV2.newInstance(adapter.vintage?.id, adapter.userVintage?.local_id)
                adapter.wineActionsFragment = wineActionsFragment
                // Shown through the hosting activity's fragment manager under its class name as
                // tag.
                wineActionsFragment.show(adapter.activity.supportFragmentManager, "WineActionsFragmentV2")
            }
            11 -> {
                val holder = target as WineResultHeaderViewHolder
                // Forwards the tap to the holder's listener; the clicked view is not passed on.
                holder.listener.onClick()
            }
            12 -> {
                // Show more / less expands or collapses the bottom sheet that holds the list; the
                // sheet's callback then switches the list mode.
                val fragment = target as RecentScansFragment
                // The search starts at the fragment's own root, so the root itself can be the
                // sheet; each step moves to the parent until a view whose coordinator params carry
                // a bottom sheet behavior is found.
                var sheet: View? = fragment.requireView()
                while (sheet != null &&
                    (sheet.layoutParams as? CoordinatorLayout.LayoutParams)?.behavior !is BottomSheetBehavior<*>
                ) {
                    sheet = sheet.parent as? View
                }
                // Null means the top of the hierarchy was reached without a sheet, and the tap
                // does nothing.
                if (sheet != null) {
                    val behavior = BottomSheetBehavior.from(sheet)
                    // Any state other than expanded, such as collapsed or half-expanded, leads to
                    // expanding.
                    behavior.state = if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                        BottomSheetBehavior.STATE_COLLAPSED
                    } else {
                        BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
            15 -> {
                // Adds every bottle of the order to the cellar. The button turns into the "added"
                // state once the server has taken all records; a failure leaves it to retry.
                val activity = target as OrderConfirmationActivity
                // Items without a vintage id or with no bottles are left out, and a null item list
                // counts as empty; bottle counts 2, 0 and 1 give two requests.
                val items = activity.purchaseOrder.items?.filter { it.vintage?.id != null && it.bottleCount > 0 }.orEmpty()
                if (items.isEmpty()) {
                    // With nothing to send, the button keeps its current state.
                    return
                }
                // Disabled before any request goes out, so a second tap cannot send the same
                // records again while these are in flight.
                activity.binding.addCellar.isEnabled = false
                // One timestamp is shared by all records of this tap.
                val date = TextAndDateUtils.getISO8601Date(Date())
                var pending = items.size
                var failed = false
                for (item in items) {
                    ApiClient.getService()
                        .createCellarRecord(item.vintage.id, CellarHistoryType.add, date, item.bottleCount, null, false)
                        .enqueue(object : Callback<UserCellar> {
                            override fun onResponse(call: Call<UserCellar>, response: Response<UserCellar>) {
                                finished(response.isSuccessful)
                            }

                            override fun onFailure(call: Call<UserCellar>, t: Throwable) {
                                finished(false)
                            }

                            fun finished(success: Boolean) {
                                // Once any request fails, the flag stays set for the rest of the
                                // batch.
                                failed = failed || !success
                                pending--
                                if (pending > 0) {
                                    return
                                }
                                if (failed) {
                                    // Re-enabling lets the user tap again, and the whole filtered
                                    // list is sent once more.
                                    activity.binding.addCellar.isEnabled = true
                                    Toast.makeText(activity, R.string.error, Toast.LENGTH_SHORT).show()
                                } else {
                                    // Success swaps the button for the "added" view.
                                    activity.binding.addCellar.visibility = View.GONE
                                    activity.binding.addedCellar.visibility = View.VISIBLE
                                }
                            }
                        })
                }
            }
            17 -> {
                val binder = target as MerchantInfoBinder
                val intent = Intent(binder.context, WebViewActivity::class.java)
                // The merchant's impressum URL goes to the web screen under the "web_url" key.
                intent.putExtra("web_url", binder.cart.merchant.impressum_url)
                binder.context.startActivity(intent)
            }
            24 -> {
                val adapter = target as ProfileAdapter
                adapter.analytics.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                    "List",
                    "Orders",
                )
                // The tap is recorded first; the order history then opens through the adapter's
                // transition helper.
                ProfileAdapter.startActivityWithTransition(adapter, Intent(adapter.fragment.activity, OrderHistoryActivity::class.java))
            }
            25 -> {
                // The story photo is the frame the preview shows; it is written to the cache and
                // handed to the activity. Without a frame yet (camera not started) nothing happens.
                val fragment = target as StoryCaptureCameraFragment
                val preview = fragment.cameraPreview
                val frame = preview.binding.previewView.bitmap ?: return
                // A new temp file with the "story" prefix is created in the app's cache directory,
                // so repeated captures do not overwrite each other.
                val file = File.createTempFile("story", ".jpg", fragment.requireContext().cacheDir)
                // JPEG at quality 90; use closes the stream even if compress throws.
                FileOutputStream(file).use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                // Without an activity callback the file stays in the cache and nothing else
                // happens.
                preview.activityCallback?.onFileReady(file)
            }
            26 -> {
                val activity = target as BoxedContentActivity
                // Records the continue action with the club id and tracking type, labelled as the
                // box content page.
                activity.tracker.trackEvent(
                    activity.trackingAction,
                    "Club ID",
                    activity.wineClubId,
                    "Type",
                    activity.trackingType,
                    "Page",
                    "Box content",
                    "Action",
                    "Continue",
                )
                // RESULT_OK tells the screen that opened this one that the box content was
                // accepted.
                activity.setResult(android.app.Activity.RESULT_OK)
                activity.supportFinishAfterTransition()
            }
            // The search itself is left to the preference screen.
            28 -> (target as PreferenceDetailBaseActivity).searchFor()
            else -> (target as OnboardingQuestionnaireActivity).supportFinishAfterTransition()
        }
    }
}
