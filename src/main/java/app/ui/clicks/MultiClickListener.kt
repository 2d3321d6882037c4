/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor's
 * kind picks a branch of onClick, which casts target and data to the types that branch expects and
 * then acts on them. A kind paired with target or data of the wrong type fails with a
 * ClassCastException at click time, not at construction. Branches open activities, post LiveData
 * events, update adapter state, queue local removals and send analytics events, and several of
 * them track only after the navigation step has run. Between clicks the class holds no state
 * besides the three constructor values and the fixed viewMode.
 */
package app.ui.clicks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.twitter.sdk.android.tweetui.BaseTweetView
import com.soltator.CoreApplication
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.CropPhotoActivity
import com.soltator.activities.FindFriendsActivity
import com.soltator.activities.GuestUserSiSuActivity
import com.soltator.activities.MyWinesActivity
import com.soltator.camera.R as CameraR
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import com.soltator.checkout.R as CheckoutR
import com.soltator.checkout.activities.CheckoutActivity
import com.soltator.databasemanager.othermodels.CheckoutPrice
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.othermodels.UploadStatus
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageUnified
import com.soltator.databasemanager.vivinomodels.UserWinePreference
import com.soltator.fragments.ProfileOnboardingPagerFragment
import com.soltator.helpers.AppHelpers
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.CartCounter
import com.soltator.helpers.HomeLauncherIntentBuilder
import com.soltator.helpers.OnboardingHelper
import com.soltator.helpers.OnboardingHelper.CardType
import com.soltator.helpers.QuantityPickerBuilder
import com.soltator.helpers.ScanSource
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.jsonModels.PlusSubscriptionPlan
import com.soltator.jsonModels.address.AddressFormat
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.restmanager.jsonModels.CommentBasic
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.restmanager.vivinomodels.IcePacksBackend
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.restmanager.vivinomodels.ShippingOptionsBackend
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend
import com.soltator.workers.DeleteWinePreferenceWorker
import io.didomi.sdk.C8
import io.didomi.sdk.G8
import io.didomi.sdk.N8
import io.didomi.sdk.z8_2
import scanlist.RecentScansAdapter
import app.adapters.ReviewTabsAdapter
import app.adapters.SummaryTabsAdapter
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.checkout.payment.CheckoutPaymentMethod
import app.checkout.ui.PaymentMethodAdapter
import app.checkout2.SoltatorPlusBannerAdapter
import app.checkout2.SoltatorPlusBannerAdapter.BannerCallback
import app.checkout2.SoltatorPlusBannerAdapter.BannerViewHolder
import androidx.core.content.ContextCompat
import reporting.ErrorReporter
import app.defaults.UserHelper
import app.feed.CommentFeedAdapter
import app.feed2.UserVintageBaseAdapter
import app.search3.CollapsedWineDelegate
import app.sorting.MultiComparator
import app.useranalysis.ViewMode
import util.BottleEntry
import vintagedialog.VintageDialog
import app.viewmodels2.CropPhotoViewModel
import androidx.work.ExistingWorkPolicy
import camera.recentscans.RecentScanViewHolder
import camera.recentscans.RecentScansModel
import camera.repository.CameraTrackerRepository
import checkout.IcePackController
import java.io.File
import java.io.Serializable
import java.util.Collections

/**
 * Merge of click listeners with single implementation.
 *
 * kind: number for listener
 * target: object targeted for listener
 * data: parameter to be handled by listener
 */
class MultiClickListener(val kind: Int, val target: Any?, val data: Any?): View.OnClickListener  {

    /**
     * Fixed at SINGLE and never reassigned. Kind 6 passes it to trackScanAction and kind 10 uses
     * it for the SCAN_A_LABEL card, so both always see SINGLE.
     */
    private val viewMode: ViewMode = ViewMode.SINGLE

    /**
     * The view argument is read only by kind 8, kind 14 and the fallback branch. Kind 8
     * dereferences it with !!, so a null view there throws. The other kinds take their Context
     * from the target instead.
     */
    override fun onClick(view: View?) {

        // Each branch casts target and data without checking them. Any kind without a branch of
        // its own, including 2 and negative numbers, falls to the last branch, which expects a
        // String and an AppCompatButton.
        when (kind) {
            0 -> { // BaseTweetView(BaseTweetView target, tweet data): open the author's profile
                val view: BaseTweetView = target as BaseTweetView
                val tweet: com.twitter.sdk.android.core.models.o_2 = data as com.twitter.sdk.android.core.models.o_2
                // The URI is built by passing a nested field of the tweet through p_2.k and
                // parsing the result. ACTION_VIEW lets any installed handler for that URI open it.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(kotlin.jvm.internal.p_2.k(tweet.D.H)))
                // When startActivityIfResolvable returns false, h_2.c() is called and an error is
                // logged instead of anything being thrown.
                if (!AppHelpers.startActivityIfResolvable(view.context, intent)) {
                    com.twitter.sdk.android.core.h_2.c()
                    Log.e("TweetUi", "Activity cannot be found to open URL", null)
                }
            }
            // Turns the crop result into a finish event: a non-null file posts the OK finish
            // action and null posts the cancel action. postValue hands the value to observers on
            // the main thread, so this can run from any thread. If several values are posted
            // before dispatch, only the last reaches observers.
            1 -> {
                val activity: CropPhotoActivity = target as CropPhotoActivity
                val file: File? = data as File?
                val viewModel: CropPhotoViewModel = activity.cropPhotoViewModel
                val finishEvent: MutableLiveData<CropPhotoViewModel.FinishAction> = viewModel.finishEvent
                if (file != null) {
                    finishEvent.postValue(CropPhotoViewModel.FinishAction.FinishTransitionWithResultOk)
                } else {
                    finishEvent.postValue(CropPhotoViewModel.FinishAction.FinishTransitionWithResultCancel)
                }
            }
            3 -> {  // from UserVintageBaseAdapter(UserVintageBaseAdapter target, UserVintageUnifiedBackend data)
                target as UserVintageBaseAdapter
                val review: UserVintageUnifiedBackend = data as UserVintageUnifiedBackend
                val userIds: List<String> = UserHelper.DEAL_COUNTRIES
                // Analytics fire only when the list belongs to someone other than the current user
                // and listName() is non-null. The review opens in both cases.
                if (CoreApplication.getCurrentUserId() != target.userId && target.listName() != null) {
                    AnalyticsTracker.getInstance().trackEvent(
                        AnalyticsEvent.WINE_LIST_BUTTON_PRESS,
                        *arrayOf<Serializable>("List", target.listName(), "Button", "Open review")
                    )
                }
                val context: Context = target.context
                val intent = Intent(context, CommentFeedActivity::class.java)
                intent.putExtra("activity_id", review.activityId)
                // When the adapter has a fragment, the launch goes through that fragment with
                // request code 1007, so its onActivityResult receives the result. Otherwise the
                // plain context start delivers no result to anyone.
                val fragment: Fragment? = target.fragment
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 1007)
                } else {
                    context.startActivity(intent)
                }
            }
            4 -> { // ReviewTabsAdapter(ReviewTabsAdapter target, ReviewTabsViewHolder data)
                target as ReviewTabsAdapter
                val holder: ReviewTabsAdapter.ReviewTabsViewHolder = data as ReviewTabsAdapter.ReviewTabsViewHolder
                // Selects the friends tab for the clicked holder first, then sends one
                // WINE_TAB_CHANGE event per click, even when that tab was already selected.
                target.selectFriendsTab(holder)
                AnalyticsTracker.getInstance()
                    .trackEvent(AnalyticsEvent.WINE_TAB_CHANGE, *arrayOf<Serializable>("Tab", "Friends"))
            }
            5 -> { // SummaryTabsAdapter(SummaryTabsAdapter target, SummaryViewHolder data)
                target as SummaryTabsAdapter
                val summaryViewHolder: SummaryTabsAdapter.SummaryViewHolder = data as SummaryTabsAdapter.SummaryViewHolder
                // scrollOnBind is cleared before selectHighlightsTab runs, so the tab switch
                // happens with it already false. The analytics event is also sent before the
                // switch.
                target.scrollOnBind = false
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsEvent.WINE_SCREEN_ACTION,
                    *arrayOf<Serializable>("Type", "Summary tab: Highlights")
                )
                target.selectHighlightsTab(summaryViewHolder)
            }
            6 -> { // RecentScanViewHolder(RecentScanViewHolder target, RecentScansModel data)
                val holder1: RecentScanViewHolder = target as RecentScanViewHolder
                val model: RecentScansModel = data as RecentScansModel
                // While the holder is in selection mode the click does nothing here: no scan opens
                // and no tracking is sent.
                if (!holder1.isSelectionMode()) {
                    val unified: UserVintageUnified = model.unified
                    // This flag picks the path. True opens vintage details directly, and false
                    // goes through the match-status handling below. It also decides the match
                    // status that is tracked afterwards.
                    val containsWineNameOrWinery: Boolean =
                        RecentScanViewHolder.hasWineNameOrWinery(unified)
                    val recentScansFragment: RecentScansFragment = holder1.recentScansFragment
                    // Opening the scan result may stop early; the tracking below still runs
                    run openScanResult@{
                        if (containsWineNameOrWinery) {
                            val activity: FragmentActivity? = recentScansFragment.getActivity()
                            // If the fragment has no activity, nothing is launched on this path,
                            // but tracking still happens.
                            if (activity != null) {
                                val vintageDetailsIntentBuilder = VintageDetailsIntentBuilder(activity)
                                val labelScan: LabelScan? = unified.getLabelScan()
                                val vintageId: Long? = labelScan?.getVintage_id()
                                // A missing label scan or vintage id becomes 0L. For example, a
                                // unified entry with no label scan launches with vintage id 0.
                                vintageDetailsIntentBuilder.setVintageId(vintageId ?: 0L)
                                vintageDetailsIntentBuilder.setUserVintage(unified.getUserVintage())
                                vintageDetailsIntentBuilder.setLabelScan(unified.getLabelScan())
                                vintageDetailsIntentBuilder.fromScreen = ScanSource.SCAN
                                vintageDetailsIntentBuilder.launch()
                            }
                        } else {
                            // Marks a scan as pending on the fragment's scan view model for both
                            // sub-paths below, before it is known whether anything will open.
                            recentScansFragment.getScanViewModel().isScanPending = true
                            val matchStatus: MatchStatus = unified.matchStatus
                            // Only an in-progress match opens a label screen. Every other status
                            // is shown on the camera fragment as a failed match.
                            if (matchStatus == MatchStatus.InProgress) {
                                val activity: FragmentActivity? = recentScansFragment.getActivity()
                                // Unlike the details path, the label scan here comes from the user
                                // vintage, not from the unified entry's own label scan.
                                val labelScan: LabelScan? = unified.getUserVintage()?.getLabelScan()
                                val userVintage: UserVintage? = unified.getUserVintage()
                                val entryList: MutableList<BottleEntry<View, String>> = ArrayList()
                                if (labelScan != null && activity != null) {
                                    // When the activity has a view with the camera fab id, that
                                    // view is added as a shared element named FAB.
                                    if (activity.findViewById<View?>(CameraR.id.fab) != null) {
                                        val fabView: View = activity.findViewById(CameraR.id.fab)
                                        entryList.add(BottleEntry(fabView, "FAB"))
                                    }
                                    val intent: Intent
                                    // Label screen choice: a null match status or a Failed upload
                                    // goes to NonVintageLabelActivity. A Matched status is
                                    // reported to ErrorReporter and nothing opens. Any other
                                    // status also ends in NonVintageLabelActivity. The targets are
                                    // named by string, so renaming those activities is not caught
                                    // at compile time.
                                    if (labelScan.getMatch_status() == null) {
                                        intent = Intent().setClassName(
                                            activity,
                                            "com.soltator.winedetails.NonVintageLabelActivity"
                                        )
                                    } else if (UploadStatus.Failed == labelScan.getUpload_status()) {
                                        intent =
                                            Intent().setClassName(
                                                activity,
                                                "com.soltator.winedetails.NonVintageLabelActivity"
                                            )
                                    } else {
                                        if (MatchStatus.Matched == labelScan.getMatch_status()) {
                                            ErrorReporter.getInstance().recordException(Throwable("should open vintage activity"))
                                            return@openScanResult
                                        }
                                        val className: String =
                                            if (MatchStatus.Matched == labelScan.getMatch_status()) "com.soltator.activities.VintageDetailsActivity" else "com.soltator.winedetails.NonVintageLabelActivity"
                                        intent = Intent().setClassName(activity, className)
                                    }
                                    val activityOptionsCompat: androidx.core.app.ActivityOptionsCompat? =
                                        if (entryList.size > 1) {
                                            val bottleEntryArray: Array<BottleEntry<View, String>> =
                                                entryList.toTypedArray()
                                            androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(
                                                activity,
                                                *bottleEntryArray
                                            )
                                        } else {
                                            null
                                        }
                                    // The local label id, widened to Long, is always sent, and
                                    // skip_queued_work is always true. The local user vintage id
                                    // is added only when the unified entry has a user vintage.
                                    intent.putExtra(
                                        "local_label_id",
                                        labelScan.getLocal_id().toLong()
                                    )
                                    intent.putExtra("skip_queued_work", true)
                                    if (userVintage != null) {
                                        intent.putExtra(
                                            "LOCAL_USER_VINTAGE_ID",
                                            userVintage.getLocal_id().toLong()
                                        )
                                    }
                                    // When transition options exist, arg_has_shared_element is set
                                    // to true and the options bundle is passed with the start.
                                    // Otherwise the activity starts plainly.
                                    if (activityOptionsCompat != null) {
                                        intent.putExtra("arg_has_shared_element", true)
                                        ContextCompat.startActivity(
                                            activity,
                                            intent,
                                            activityOptionsCompat.toBundle()
                                        )
                                    } else {
                                        activity.startActivity(intent)
                                    }
                                } else {
                                    // Reached when the user vintage has no label scan or the
                                    // fragment has no activity. Only a warning with an empty tag
                                    // is logged.
                                    Log.w("", "Bail out")
                                }
                            } else {
                                // The camera fragment is looked up by the tag
                                // LabelScannerCameraFragment. If it is absent or of another type,
                                // the as? cast gives null and no failed-match UI is shown.
                                val camera: SmartCameraFragment? =
                                    recentScansFragment.getActivity()?.getSupportFragmentManager()
                                        ?.findFragmentByTag("LabelScannerCameraFragment") as? SmartCameraFragment
                                if (camera != null) {
                                    camera.showFailedMatch(
                                        unified.matchStatus,
                                        unified.getImageUri(),
                                        unified.getLocal_id().toLong(),
                                        unified.getLocal_label_id()
                                    )
                                }
                            }
                        }
                    }
                    // The scan adapter must be a RecentScansAdapter, or this cast throws. With four
                    // columns the full preview event is sent; any other count goes through
                    // trackScanAction with viewMode.
                    val columnCount: Int = (holder1.scanAdapter as RecentScansAdapter).columnCount
                    val quickScanAdapter: RecentScansAdapter = holder1.quickScanAdapter
                    val cameraTrackerRepository: CameraTrackerRepository =
                        holder1.cameraTrackerRepository
                    if (columnCount == 4) {
                        val itemCount: Int = quickScanAdapter.itemCount
                        // Example: an entry with a wine name is tracked as Matched even if its
                        // stored status is InProgress. Without a name, the stored status is
                        // tracked as mapped by MatchStatusMapper.
                        val mapperMatchStatus: MatchStatus =
                            if (containsWineNameOrWinery) MatchStatus.Matched else unified.matchStatus
                        val cameraFlowPreviewAction: AnalyticsEvent =
                            AnalyticsEvent.CAMERA_FLOW_PREVIEW_ACTION
                        val objects: Array<Serializable> = arrayOf<Serializable>(
                            "Action",
                            "Open scan result",
                            "Scans in list",
                            Integer.valueOf(itemCount),
                            "API - Match status",
                            CameraTrackerRepository.MatchStatusMapper.toTrackingValue(mapperMatchStatus)
                        )
                        // Sent through the repository's analytics object, with the quick scan
                        // adapter's item count as Scans in list.
                        cameraTrackerRepository.analytics.trackEvent(cameraFlowPreviewAction, *objects)
                    } else {
                        val itemCount2: Int = quickScanAdapter.itemCount
                        // The other column counts report only the item count, the action label and
                        // the fixed viewMode.
                        cameraTrackerRepository.trackScanAction(
                            itemCount2,
                            "Open scan result",
                            viewMode
                        )
                    }
                }
            }
            7 -> { // PaymentMethodAdapter(PaymentMethodAdapter target, PaymentMethodViewHolder data)
                val methods: PaymentMethodAdapter = target as PaymentMethodAdapter
                val paymentMethodViewHolder: PaymentMethodAdapter.PaymentMethodViewHolder =
                    data as PaymentMethodAdapter.PaymentMethodViewHolder
                // Works like a radio group: every method is disabled, then only the clicked one is
                // enabled, so exactly one stays enabled. The holder's adapter position must be a
                // valid index into items. NO_POSITION (-1) would make get throw.
                val adapterPosition: Int = paymentMethodViewHolder.getAdapterPosition()
                val list: ArrayList<CheckoutPaymentMethod> = methods.items
                val checkoutPaymentMethod: CheckoutPaymentMethod = list.get(adapterPosition)
                for (paymentMethod: CheckoutPaymentMethod in list) {
                    paymentMethod.enabled = false
                }
                checkoutPaymentMethod.enabled = true
                // A non-null payload makes RecyclerView deliver it to onBindViewHolder for every
                // row. Holders that handle payloads can then update the enabled state without a
                // full rebind.
                methods.notifyItemRangeChanged(0, methods.getItemCount(), Any())
                val addressFormat: AddressFormat? = methods.addressFormat
                // prepare runs only when an address format exists. Without one the selection still
                // changes, but the method is not prepared with the order total, coupon and user
                // data.
                if (addressFormat != null) {
                    checkoutPaymentMethod.prepare(
                        methods.orderTotal,
                        methods.coupon,
                        methods.couponCode,
                        methods.userId,
                        addressFormat,
                        methods.selectedListener
                    )
                }
            }
            8 -> {  // SoltatorPlusBannerAdapter.BannerViewHolder view, PlusSubscriptionPlan plan
                val viewHolder = target as BannerViewHolder
                val plan = data as PlusSubscriptionPlan

                // The context comes from the clicked view, so the view must be non-null here.
                val context: Context = view!!.getContext()
                val slug: String? = plan.getArticleSlug()
                val intent: Intent = Intent()
                // The editorial screen is addressed by class name in the app's own package. The
                // article slug is appended to a fixed articles address as the intent data, and a
                // null slug is concatenated as the text null.
                intent.setClassName(
                    context.getPackageName(),
                    "com.soltator.activities.EditorialArticleActivity"
                )
                intent.setData(Uri.parse("https://winecellar.example/articles/" + slug))

                val adapter: SoltatorPlusBannerAdapter = viewHolder.adapter
                val callback: BannerCallback? = adapter.callBack
                (callback as CheckoutActivity).onAction(AnalyticsEvent.PLUS_LEARN_MORE_SHOW, false)
                context.startActivity(intent)
            }
            9 -> {  // IcePackController.IcePackRow view, pack
                val icePackController = target as IcePackController
                val row = data as IcePackController.ViewHolder

                // When ice pack prices exist, the click never changes the toggle and only explains
                // the bottle ceiling. Without prices, the row's toggle flips and the new checked
                // state is passed to the listener.
                if (icePackController.hasIcePackPrices()) {
                    // cartId must be non-null whenever prices exist, or !! throws.
                    val cart: CartBackend = CartCounter.getCart(icePackController.cartId!!)
                    val bottles = cart.total_bottle_count
                    val merchant: MerchantBackend? = cart.merchant
                    if (merchant != null) {
                        val shippingOptions: ShippingOptionsBackend? = merchant.shipping_options
                        if (shippingOptions != null) {
                            val packs: IcePacksBackend? = shippingOptions.ice_packs
                            if (packs != null) {
                                val prices = packs.prices
                                if (prices != null) {
                                    // Sorts, in place, the list object held by packs, using
                                    // MultiComparator(4).
                                    Collections.sort(
                                        prices,
                                        MultiComparator(4)
                                    )
                                    var foundPack: IcePacksBackend.Price? = null
                                    // Keeps the last price, in sorted order, whose bottles_ceiling
                                    // is at or below the cart's bottle count. Example: with
                                    // ceilings 0, 6, 12 in that order and 7 bottles, 0 and 6
                                    // match, 6 is kept, and the toast names 6.
                                    for (price in prices) {
                                        if (bottles >= price.bottles_ceiling) {
                                            foundPack = price
                                        }
                                    }
                                    // No match, or a kept ceiling of 0, shows nothing.
                                    if (foundPack != null && foundPack.bottles_ceiling > 0) {
                                        val context: Context = icePackController.activity
                                        Toast.makeText(
                                            context.applicationContext,
                                            context.getString(
                                                CheckoutR.string.ice_packs_bottles_ceiling,
                                                foundPack.bottles_ceiling
                                            ),
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // toggle must be non-null. It is flipped first, so isChecked then reports the
                    // new state.
                    row.toggle!!.toggle()
                    val x = row.toggle!!.isChecked()
                    icePackController.listener.onIcePacksChecked(x)
                }
            }
            10 -> { // ProfileOnboardingPagerFragment(ProfileOnboardingPagerFragment target, CardType data)
                val profileOnboardingPagerFragment = target as ProfileOnboardingPagerFragment
                val cardType = data as CardType

                // All navigation and tracking are skipped unless the fragment has an activity that
                // is not finishing and a non-null context.
                if (profileOnboardingPagerFragment.getActivity() != null && !profileOnboardingPagerFragment.getActivity()!!
                        .isFinishing && profileOnboardingPagerFragment.getContext() != null
                ) {
                    when (cardType) {
                        CardType.CREATE_PROFILE -> {
                            val loginIntent: Intent =
                                Intent(profileOnboardingPagerFragment.getContext(), GuestUserSiSuActivity::class.java)
                            loginIntent.putExtra("IS_ANONYMOUS_USER_SISU", true)
                            profileOnboardingPagerFragment.startActivity(loginIntent)
                        }
                        CardType.SCAN_A_LABEL -> {
                            // Opens the fixed viewMode, which is SINGLE.
                            profileOnboardingPagerFragment.openViewMode(viewMode)
                        }
                        CardType.SEARCH_WINES -> {
                            val builder = HomeLauncherIntentBuilder(profileOnboardingPagerFragment.requireContext())
                            // Opens the home screen on tab index 2.
                            builder.setShowTab(2)
                            profileOnboardingPagerFragment.startActivity(builder.build())
                        }
                        // Rating and wishlisting both open the current user's wines screen.
                        CardType.RATE_A_WINE, CardType.WISHLIST_A_WINE -> {
                            val intent =
                                Intent(profileOnboardingPagerFragment.getContext(), MyWinesActivity::class.java)
                            intent.putExtra("arg_user_id", CoreApplication.getCurrentUserId())
                            profileOnboardingPagerFragment.startActivity(intent)
                        }
                        CardType.SET_UP_YOUR_PREFERENCES -> {
                            val intent =
                                Intent(profileOnboardingPagerFragment.getContext(), UserPreferenceActivity::class.java)
                            profileOnboardingPagerFragment.startActivity(intent)
                        }
                        CardType.TRACK_A_LIST -> {
                            profileOnboardingPagerFragment.openViewMode(ViewMode.WINE_LIST)
                        }
                        CardType.COMPARE_WINES -> {
                            profileOnboardingPagerFragment.openViewMode(ViewMode.QUICK_COMPARE)
                        }
                        CardType.FOLLOW_USER -> {
                            val intentFriends: Intent =
                                Intent(profileOnboardingPagerFragment.getContext(), FindFriendsActivity::class.java)
                            profileOnboardingPagerFragment.startActivity(intentFriends)
                        }
                        else -> {}
                    }
                    // The event is sent after navigation for every card type, including those with
                    // no action above. Example: FOLLOW_USER opens FindFriendsActivity, then tracks
                    // Type as the category label plus expanded, Card from
                    // OnboardingHelper.cardName, and Action CTA follow user. TRACK_A_LIST is
                    // tracked as CTA scan list, and any card not named in the chain falls back to
                    // CTA create profile.
                    val analyticsTracker: AnalyticsTracker = AnalyticsTracker.getInstance()
                    val onboarding_action: AnalyticsEvent = AnalyticsEvent.PROFILE_ONBOARDING_ACTION
                    analyticsTracker.trackEvent(
                        onboarding_action,
                        "Type",
                        cardType.category.label + " expanded",
                        "Card",
                        OnboardingHelper.cardName(cardType),
                        "Action",
                        if ((cardType == CardType.CREATE_PROFILE)
                        )
                            "CTA create profile"
                        else if ((cardType == CardType.SCAN_A_LABEL))
                            "CTA scan label"
                        else if ((cardType == CardType.SEARCH_WINES))
                            "CTA search wine"
                        else if ((cardType == CardType.RATE_A_WINE))
                            "CTA rate wine"
                        else if ((cardType == CardType.WISHLIST_A_WINE))
                            "CTA wishlist wine"
                        else if ((cardType == CardType.SET_UP_YOUR_PREFERENCES))
                            "CTA set preferences"
                        else if ((cardType == CardType.TRACK_A_LIST))
                            "CTA scan list"
                        else if ((cardType == CardType.COMPARE_WINES))
                            "CTA compare wines"
                        else if ((cardType == CardType.FOLLOW_USER))
                            "CTA follow user"
                        else
                            "CTA create profile",
                    )
                }
            }
            11 -> { // CommentFeedAdapter(CommentFeedAdapter target, CommentBasic data)
                val target1 = target as CommentFeedAdapter
                // The comment adapter's listener must be a CommentFeedActivity or the cast throws.
                // The clicked comment is forwarded to it unchanged.
                val commentBasic = data as CommentBasic
                (target1.listener as CommentFeedActivity).onCommentClick(commentBasic)
            }
            // Removes one wine preference from the taste-profile search screen: it tracks a Remove
            // action, queues the local removal, then returns RESULT_OK and finishes.
            12 -> {
                val tasteProfileSearchUserWinePreferenceActivity =  target as TasteProfileSearchUserWinePreferenceActivity
                val wineWishlist = data as UserWinePreference

                    // The activity's secondary key and value go in as one extra key/value pair
                    // between Action and Name.
                    AnalyticsTracker.getInstance().trackEvent(
                        tasteProfileSearchUserWinePreferenceActivity.getEvent(),
                        "Type",
                        tasteProfileSearchUserWinePreferenceActivity.getTypeName(),
                        "Action",
                        "Remove",
                        tasteProfileSearchUserWinePreferenceActivity.getSecondaryKey(),
                        tasteProfileSearchUserWinePreferenceActivity.getSecondaryValue(),
                        "Name",
                        tasteProfileSearchUserWinePreferenceActivity.searchFilter,
                        "Page",
                        tasteProfileSearchUserWinePreferenceActivity.getPageName()
                    )

                    // The APPEND policy is passed on. For unique work, WorkManager runs new work
                    // after pending work of the same name instead of replacing it.
                    DeleteWinePreferenceWorker.removePreferenceLocally(wineWishlist, ExistingWorkPolicy.APPEND)
                    // The result is set before finishing, so the caller receives RESULT_OK when
                    // the transition ends.
                    tasteProfileSearchUserWinePreferenceActivity.setResult(Activity.RESULT_OK)
                    tasteProfileSearchUserWinePreferenceActivity.supportFinishAfterTransition()
            }
            13 -> {
                val listener = target as CollapsedWineDelegate
                val vintage = data as VintageDialog
                if (vintage.getPrice() != null) {
                    val checkoutPrice: CheckoutPrice = CheckoutPrice()
                    checkoutPrice.id = vintage.getPrice().id
                    checkoutPrice.amount = vintage.getPrice().amount
                    checkoutPrice.currency = vintage.getPrice().currency
                }
                // Opens a quantity picker with both vintageId and requestedVintageId set to the
                // dialog's id, using the delegate's activity and the source text Text Search.
                val builder: QuantityPickerBuilder = QuantityPickerBuilder(listener.activity)
                builder.vintageId = (vintage.getId())
                builder.requestedVintageId = (vintage.getId())
                val source: BuyingOptionsSource = BuyingOptionsSource.BUYING_OPTIONS
                builder.sourceString = "Text Search"
                builder.show()
            }
            14 -> {
                // Passes the cast holder, the cast identifier and the clicked view straight to
                // N8.c. Both casts accept null.
                val viewHolder = target as G8.a_2?
                val contributorIdentifier = data as C8.c_2?
                N8.c(viewHolder, contributorIdentifier, view)
            }
            else -> {
            // Fallback for every other kind: target is taken as a nullable String and data as a
            // nullable AppCompatButton, and both are handed with the view to z8_2.S.
            val domainId = target as String?
                val buttonCookiePolicy = data as AppCompatButton?

                z8_2.S(domainId, buttonCookiePolicy, view)
            }
        }
    }
}
