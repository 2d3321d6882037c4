/*
 * Routes a view click to one of many per-screen actions. The constructor stores a target object
 * and an integer code, and onClick switches on the code, casts the target to the type that branch
 * expects and acts on it. Most branches start another activity with extras, dismiss a dialog, post
 * an event or record an analytics event before navigating. A few pass work on to other dispatch
 * objects, DispatchListener for popup menu items and DispatchingTask on a new single-thread
 * executor, each with its own integer code. Only callers keep each code paired with the right
 * target type, and a mismatched pair throws a ClassCastException when the view is clicked.
 */
package app.ui2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.ViewFlipper
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityCompat
import app.adapters.TasteSummaryAdapter
import app.adapters.WineryDetailAdapter
import app.analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import app.callbacks4.ActivityFeedFragment
import app.fragments.ShoppingCartDetailFragment
import app.clicks.MixedCaseActivity2
import app.clicks.PreferenceDetailBaseActivity
import app.dialogs2.ConfirmDialogFragment
import app.dispatch3.DispatchListener
import app.events.CartCheckoutItem
import app.feed2.TasteProfileAdapter
import app.network.NetworkUtils
import app.payment.PaymentMethod
import app.tasks.DispatchingTask
import app.useranalysis.FilterKind
import checkout.MerchantInfoBinder
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.google.android.exoplayer2.ui.n_2
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.search.SearchView
import com.twitter.sdk.android.tweetui.internal.VideoControlView
import com.twitter.sdk.android.tweetui.internal.VideoView
import com.soltator.activities.BaseWineListActivity
import com.soltator.activities.EngagementActivity
import com.soltator.activities.GuestUserSiSuActivity
import com.soltator.activities.SiSuActivity
import com.soltator.activities.SignInRecoveryActivity
import com.soltator.activities.WhyCreateAccountActivity
import com.soltator.activities.WineryDetailsActivity
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import com.soltator.checkout.AddressesActivity
import com.soltator.checkout.fragments.PlusCancelReasonsBottomSheetDialogFragment
import com.soltator.databasemanager.vivinomodels.ObjectTypeId
import com.soltator.dialogfragments.AddNoteBottomSheetDialogFragment
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2
import com.soltator.fragments.StoryCaptureCameraFragment
import com.soltator.fragments.sisu.CreatePasswordFragment
import com.soltator.fragments.takeover.DealSubscribeFragment
import com.soltator.helpers.ScanSource
import com.soltator.helpers.QuantityPickerBuilder
import com.soltator.elbevik.activities.RegionDetailActivity
import com.soltator.elbevik.activities.SignalPriceRangeSelectorActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.views.databinding.OfflineScreenBinding
import java.util.Collections
import java.util.concurrent.Executors
import soltator.web.app.R
import com.soltator.elbevik.R as MarketR

/**
 * Click listener shared by several screens; [annotation2] selects which handler runs on [annotation1].
 */
class DispatchingClickListener(annotation1: Any, annotation2: Int)
    : View.OnClickListener {
    /**
     * Target object; its runtime type must match the cast made by the branch that annotation2
     * selects, because nothing checks the pairing at construction.
     */
    val annotation1: Any = annotation1

    /**
     * Branch selector: codes 0 to 28 have their own branches, and every other value falls through
     * to the else branch.
     */
    val annotation2: Int = annotation2

    /**
     * Each click runs exactly one branch, and all casts and null assertions happen here at click
     * time rather than when the listener is built.
     */
    override fun onClick(view: View) {
        when (annotation2) {
            // The current in-app message is hidden only when the message manager is set to dismiss
            // on taps outside a modal view; otherwise this click does nothing.
            0 -> if (BrazeInAppMessageManager.getInstance().doesClickOutsideModalViewDismissInAppMessageView) BrazeInAppMessageManager.getInstance().hideCurrentlyDisplayingInAppMessage(true)
            1 -> n_2.a(annotation1 as n_2, view)
            2 -> (annotation1 as SearchView).show()
            3 -> {
                var vcv: VideoControlView? = annotation1 as VideoControlView?

                if ((vcv!!.b as VideoView).c()) {
                    (vcv!!.b as VideoView).e()
                } else {
                    (vcv!!.b as VideoView).g()
                }
                vcv!!.b()
            }
            // Treats the click as a press of the system back button on the list screen.
            4 -> (annotation1 as BaseWineListActivity).onBackPressed()
            5 -> {
                val activity = annotation1 as EngagementActivity
                // The card id and action button index 0 are recorded before the quantity picker
                // opens.
                activity.tracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION,
                    "Card id", activity.cardId, "Action Button ID", 0
                )
                val launcher = QuantityPickerBuilder(activity)
                // perfectLabel is preferred and fallbackImage is used when it is null; if both are
                // null, imageUrl is set to null.
                val uri = activity.perfectLabel ?: activity.fallbackImage
                launcher.imageUrl = uri?.toString()
                // Each id defaults to 0L when the launching intent lacks that extra, so a missing
                // vintage, requested vintage or merchant id reaches the picker as zero.
                launcher.vintageId = activity.intent.getLongExtra("VINTAGE_ID", 0L)
                launcher.requestedVintageId = activity.intent.getLongExtra("arg_requested_vintage_id", 0L)
                launcher.merchantId = activity.intent.getLongExtra("arg_merchant_id", 0L)
                launcher.fromScreen = ScanSource.SIMILAR_WINES_ENGAGEMENT_CARD
                launcher.sourceString = "Engagement-Card"
                launcher.show()
            }
            6 -> {
                val activity = annotation1 as SignInRecoveryActivity
                val intent = Intent(activity, SiSuActivity::class.java)
                intent.putExtra("email", activity.emailField.text.trim { it <= ' ' })
                activity.startActivity(intent)
                // Called after startActivity so the slide-in-from-right and slide-out-to-left
                // animations apply to this transition.
                activity.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation)
            }
            7 -> {
                val activity = annotation1 as WhyCreateAccountActivity
                activity.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.GUEST_BENEFITS_CREATE)
                val intent = Intent(activity, GuestUserSiSuActivity::class.java)
                // The started sign-up screen receives true under IS_ANONYMOUS_USER_SISU.
                intent.putExtra("IS_ANONYMOUS_USER_SISU", true)
                activity.startActivity(intent)
            }
            8 -> {
                val activity = annotation1 as WineryDetailsActivity
                // Acts as a retry: with a network the flipper shows child 0 and loading resumes;
                // without one it shows child 2 and the offline screen gets its try-again and
                // no-connection texts.
                if (NetworkUtils.isNetworkAvailable()) {
                    (activity.views.frameLayout as ViewFlipper).displayedChild = 0
                    activity.finishLoading()
                } else {
                    (activity.views.frameLayout as ViewFlipper).displayedChild = 2
                    (activity.views.offlineScreen as OfflineScreenBinding).txtTryAgain
                        .setText(activity.resources.getString(R.string.try_again_when_you_are_online))
                    (activity.views.offlineScreen as OfflineScreenBinding).txtErrorMessage
                        .setText(activity.getString(R.string.no_internet_connection))
                }
            }
            9 -> {
                val adapter = annotation1 as TasteProfileAdapter
                // Event parameters are passed as alternating name and value pairs.
                adapter.tracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PROFILE_BAND_ACTION,
                    "Band type", "Taste Profile", "Entry point", "Bottom", "Action", "Open Taste Profile"
                )
                val context = adapter.activity
                context.startActivity(Intent(context, UserPreferenceActivity::class.java))
            }
            10 -> {
                var a3: TasteProfileAdapter? = (annotation1 as TasteProfileAdapter?)
                // Asks the adapter to load its data again.
                a3!!.loadData()
            }
            11 -> {
                val adapter = annotation1 as TasteSummaryAdapter
                val context = adapter.context
                // The menu is anchored to the clicked view with gravity 0, which means no explicit
                // gravity.
                val popupMenu = PopupMenu(context, view, 0)
                val menu = popupMenu.menu
                popupMenu.menuInflater.inflate(R.menu.taste_characteristics_actions, menu)
                // Only one of show_average and show_my_input is added, depending on whether
                // structure is currently shown; edit and delete are added in both cases.
                if (adapter.state.showStructure) {
                    adapter.showMenuItem(R.id.show_average, menu)
                } else {
                    adapter.showMenuItem(R.id.show_my_input, menu)
                }
                adapter.showMenuItem(R.id.edit, menu)
                adapter.showMenuItem(R.id.delete, menu)
                // Menu item clicks go to DispatchListener with this adapter and code 14.
                popupMenu.setOnMenuItemClickListener(DispatchListener(adapter, 14))
                popupMenu.show()
            }
            // Unlike the other tracking branches, this one uses the global tracker instance rather
            // than a tracker held by the target.
            12 -> {
                var holder: WineryDetailAdapter.WineryViewHolder? =
                    annotation1 as WineryDetailAdapter.WineryViewHolder?
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_WINERY, "Button",
                    "More about this winery"
                )
                val a2 = holder!!.outer

                val intent = Intent(a2.activity, WineryDetailsActivity::class.java)
                val vintage = a2.vintage
                // winery_id is put only when the outer adapter has a vintage; otherwise
                // WineryDetailsActivity starts without that extra.
                if (vintage != null) {
                    intent.putExtra("winery_id", vintage.local_wine.winery_id)
                }
                a2.activity.startActivity(intent)
            }
            13 -> {
                val fragment = annotation1 as SmartCameraFragment
                fragment.cameraXViewModel.showGuide(fragment.binding.guidingText, true)
            }
            14 -> {var a8: PlusCancelReasonsBottomSheetDialogFragment? =
                (annotation1 as PlusCancelReasonsBottomSheetDialogFragment?)
                a8!!.dismiss()
            }
            15 -> {
                var a9: MerchantInfoBinder? = (annotation1 as MerchantInfoBinder?)
                a9!!.context.startActivity(
                    Intent(a9!!.context,AddressesActivity::class.java)
                        .apply {
                            // The cart id is sent on its own as well as inside the cart object
                            // under ARG_CART_BACKEND.
                            putExtra("ARG_SHOPPING_CART_ID", a9!!.cart.id)
                            // The ordered cart has left CartCounter's list by the time of the tap.
                            putExtra("ARG_CART_BACKEND", a9!!.cart)
                        })
            }
            16 -> {
                val fragment = annotation1 as UpdateCellarBottomSheetDialogFragment
                // When noteFlow holds null, the bundle is left without arg_note.
                val note = fragment.viewModel.noteFlow.value
                val noteFragment = AddNoteBottomSheetDialogFragment()
                val bundle = Bundle()
                if (note != null) {
                    bundle.putString("arg_note", note)
                }
                noteFragment.arguments = bundle
                // The cellar sheet becomes the note sheet's listener, and the note sheet is shown
                // through the cellar sheet's child fragment manager, so it is tied to that
                // fragment's lifecycle.
                noteFragment.listener = fragment
                noteFragment.show(fragment.childFragmentManager, "AddNoteBottomSheetDialogFragment")

                // Tracked after the note sheet is shown, with the current bottle count and the
                // note text view's contents as the action.
                fragment.analyticsTracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.CELLAR_ENTRY_ACTION,
                    "Bottle count", fragment.viewModel.countFlow.value,
                    "Action", fragment.binding.tvNote.text.toString()
                )
            }
            17 -> {
                run {
                    var a11: ConfirmDialogFragment? = (annotation1 as ConfirmDialogFragment?)
                    // The dialog is dismissed before its callback's onConfirm runs.
                    a11?.dismiss()
                    a11!!.callback.onConfirm()
                }
            }
            18 -> {
                var a12: ActivityFeedFragment? = (annotation1 as ActivityFeedFragment?)
                // Hides the new-posts view, then smoothly scrolls the list back to its first
                // position.
                a12?.newPostsView!!.visibility = View.GONE
                a12?.recyclerView!!.smoothScrollToPosition(0)
            }
            19 -> {
                val fragment = annotation1 as ProfileHostFragment
                val behavior = fragment.bottomSheet
                // Nothing happens when there is no bottom sheet behaviour, or when the sheet is in
                // any state other than expanded or collapsed, such as dragging or settling.
                if (behavior != null) {
                    val state = behavior.state
                    if (BottomSheetBehavior.STATE_EXPANDED == state) {
                        fragment.showOnboarding()
                        // Follow-up work runs off the main thread as DispatchingTask code 21; the
                        // collapsed branch uses code 23 instead.
                        Executors.newSingleThreadExecutor().execute(DispatchingTask(fragment, 21))
                    } else if (BottomSheetBehavior.STATE_COLLAPSED == state) {
                        fragment.collapseBottomSheet(false)
                        Executors.newSingleThreadExecutor().execute(DispatchingTask(fragment, 23))
                    }
                }
            }
            20 -> {
                val fragment = annotation1 as QuantityPickerBottomSheetDialogFragment2
                val bus = EventBus.getDefault()
                // Subscribers on the default EventBus receive the cart item, checkout price and
                // bottle count, and the picker is dismissed only after the post.
                bus.post(CartCheckoutItem(fragment.cartItem, fragment.checkoutPrice, fragment.bottleCount))
                fragment.dismiss()
            }
            // Does nothing when the fragment is no longer attached to an activity.
            21 -> {
                var a1: StoryCaptureCameraFragment? = annotation1 as StoryCaptureCameraFragment?
                a1!!.activity?.let {
                    // shouldShowRequestPermissionRationale is false both before the first request
                    // and after the user chose not to be asked again, so in that case the user is
                    // sent to the app's system details page; otherwise the camera permission is
                    // requested with request code 1.
                    if (a1!!.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {

                        ActivityCompat.requestPermissions(
                            a1!!.activity!!,
                            arrayOf(android.Manifest.permission.CAMERA),
                            1
                        )

                    } else {


                        a1!!.startActivity(
                            Intent(

                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.parse("package:" + a1!!.activity!!.packageName)
                            )
                        )
                    }
                }
            }
            22 -> {
                var a5: CreatePasswordFragment? = annotation1 as CreatePasswordFragment?
                a5?.binding?.customViewPassword?.hideKeyboard()
                // The keyboard is hidden before going back, and each step is skipped when the
                // fragment, its binding or its activity is null.
                a5?.activity?.onBackPressed()
            }
            // Finishes the host activity, letting a shared-element return transition play when one
            // is set up.
            23 -> {
                var a6: DealSubscribeFragment? = annotation1 as DealSubscribeFragment?
                a6!!.activity!!.supportFinishAfterTransition()
            }
            24 -> {
                var a4: ShoppingCartDetailFragment? = annotation1 as ShoppingCartDetailFragment?
                a4!!.showClearCartDialog()
            }
            // A new payment method object is created on each click and passed, together with true,
            // to executeInBackground.
            25 -> (annotation1 as MixedCaseActivity2).executeInBackground(app.checkout.payment.GooglePayMethod(), true)
            26 -> {
                val activity = annotation1 as PreferenceDetailBaseActivity
                val intent = Intent()
                // The target is set by class name string, so the rating list activity is resolved
                // only when it is started.
                intent.setClassName(activity, "com.soltator.activities.RatingListActivity")
                val map = activity.categoryPreferences()
                // SORT is set to a one-element list holding "0", replacing any SORT entry already
                // in the map returned by categoryPreferences.
                val list = Collections.singletonList(0.toString())
                map[FilterKind.SORT] = ArrayList<String>(list)
                // Blended wines are hidden only when the preference being viewed is a grape.
                if (ObjectTypeId.GRAPE == activity.objectTypeId()) {
                    intent.putExtra("HIDE_BLENDED", true)
                }
                intent.putExtra("sort_and_filter_selection", map)
                activity.startActivity(intent)
            }
            27 -> {
                var a3: RegionDetailActivity? = (annotation1 as RegionDetailActivity?)
                a3!!.setRegionLiked(true)
            }
            28 -> {
                var a8: SignalPriceRangeSelectorActivity? =
                    annotation1 as SignalPriceRangeSelectorActivity?
                Intent().apply {
                    // CurrencyCode is null when no price range is set.
                    putExtra("CurrencyCode", a8!!.priceRange?.currency)
                    putExtra("ARG_MIN_PRICE", a8!!.getMinPriceValue())
                    putExtra("ARG_MAX_PRICE", a8!!.getMaxPriceValue())
                    // The result is set before finishing, so the calling screen receives RESULT_OK
                    // with the currency and both price bounds.
                    a8!!.setResult(Activity.RESULT_OK, this)
                }
                a8!!.supportFinishAfterTransition()
            }
            else -> {
                // Every code outside 0 to 28 lands here, so the target must then be a
                // UserPreferenceActivity.
                val activity = annotation1 as UserPreferenceActivity
                val styles = MarketR.id.styles
                // Records the switch to the styles tab, then puts the styles adapter on the pager
                // and changes the title to match.
                UserPreferenceActivity.trackTabSwitch(styles)
                activity.binding.viewPager.adapter = activity.stylesTab
                activity.binding.titleText.setText(MarketR.string.add_a_style)
            }
        }
    }
}
