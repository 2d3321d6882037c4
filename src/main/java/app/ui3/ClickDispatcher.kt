/*
 * Routes clicks from many screens through one View.OnClickListener class. Each instance holds a
 * target object and an integer type code, and onClick picks the branch for that code, casts the
 * target to the class that branch expects and acts on it. Codes 0 to 28 each have their own
 * branch, and any other code falls through to the last one. The cast must match the code chosen at
 * construction, or the click throws ClassCastException. Branches forward clicks to other views,
 * start activities, reset search state and post EventBus events, record analytics, or change
 * follow relationships. The file-level suppression silences Kotlin's visibility errors for members
 * not normally reachable from here.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.ui3

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.braze.ui.inappmessage.views.InAppMessageModalView
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.stripe.android.stripecardscan.cardscan.CardScanFragment
import com.soltator.CoreApplication
import com.soltator.activities.AllWineryReviewActivity
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.ExplainMatchForYouActivity
import com.soltator.activities.FilterSelectActivity
import com.soltator.activities.MyWishlistActivity
import com.soltator.activities.TopListsDetailsActivity
import com.soltator.activities.VideoPlayActivity
import com.soltator.activities.WishListedWinesActivity
import com.soltator.activities.DefaultItem
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import com.soltator.checkout.activities.AddressFinderActivity
import com.soltator.checkout.activities.OrderSummaryBaseActivity
import com.soltator.checkout.fragments.PlusCancelReasonsBottomSheetDialogFragment
import com.soltator.databasemanager.othermodels.UserVisibility
import com.soltator.dialogfragments.EvvaRixDishSearchFragment
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import com.soltator.dialogfragments.premium.PremiumInsightsBottomSheetDialogFragment
import com.soltator.fragments.ConnectFriendsBottomSheetFragment
import com.soltator.fragments.SoltatorLogoGameFragment
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.ProfileAdapter
import com.soltator.fragments.sisu.MagicLinkFragment
import com.soltator.helpers.VintageSyncHelper
import com.soltator.helpers.QuantityPickerBuilder
import com.soltator.helpers.ExploreApi
import com.soltator.helpers.SignInGate
import com.soltator.helpers.HomeLauncherIntentBuilder
import com.soltator.elbevik.activities.BaseMixedCaseActivity
import com.soltator.views.SoltatorLogoTextureView
import app.dispatch3.CallbackAdapter3
import app.actions.ActionRunnable
import app.analytics.AnalyticsTracker
import org.greenrobot.eventbus.EventBus
import app.feed2.ReviewAdapter
import app.callbacks3.UnfollowAction
import app.requests.CancelFollowRequestAction
import app.feed.RegisterFeedAdapter
import app.adapters.VintageDataViewHolder
import app.adapters.WineryDetailAdapter
import app.people.adapters.FollowersAdapter
import app.useranalysis.FilterType
import app.rating.Navigator
import app.network.NetworkUtils
import app.relations.FollowAccessCache
import app.callbacks4.FindFriendsFragment2
import app.sisu.AnonymousSignUpCard
import app.defaults.UserHelper
import checkout.CartTrackingHelper
import soltator.web.app.R

/**
 * Target and type are paired once at construction. The type picks the branch in onClick, and the
 * target must be an instance of the class that branch casts to; for example, type 7 needs a
 * MyWishlistActivity.
 */
class ClickDispatcher(
    val target: Any,
    val type: Int,
) : View.OnClickListener {

    /**
     * Only branches 3 and 18 read the clicked view v; every other branch works from target alone.
     */
    override fun onClick(v: View) {
        when (type) {
            // The safe call does nothing when the message has no clickable view; otherwise the
            // click is replayed on that view so its own listener runs.
            0 -> (target as InAppMessageModalView).messageClickableView?.performClick()
            1 -> {
                // The player control view needs no action on click.
            }
            2 -> (target as InformationZoneView).whyContainer.performClick()
            3 -> CardScanFragment.T(target as CardScanFragment, v)

            4 -> {
                val activity = target as CommentFeedActivity
                // The adapter built with code 0 is not called directly here but handed to
                // SignInGate.runIfSignedIn together with the activity.
                SignInGate.runIfSignedIn(activity, CallbackAdapter3(activity, 0))
            }
            // supportFinishAfterTransition plays any exit shared-element transition before
            // finishing, unlike a plain finish.
            5 -> (target as ExplainMatchForYouActivity).supportFinishAfterTransition()
            6 -> {
                val activity = target as FilterSelectActivity
                // The filter type matching the opened main filter keeps its selection; all others are reset.
                val keptType = when (activity.mainFilter?.ordinal) {
                    0 -> FilterType.TYPE
                    1 -> FilterType.STYLE
                    2 -> FilterType.PAIRING
                    else -> null
                }
                val search = activity.search
                // With no search object the branch does nothing, and neither event is posted.
                if (search != null) {
                    val wineTypes = search.wine_types
                    if (FilterType.TYPE != keptType && wineTypes != null && wineTypes.isNotEmpty()) {
                        wineTypes.clear()
                    }
                    val wineStyleIds = search.wine_style_ids
                    if (FilterType.STYLE != keptType && wineStyleIds != null && wineStyleIds.isNotEmpty()) {
                        wineStyleIds.clear()
                    }
                    val regionIds = search.region_ids
                    if (FilterType.REGION != keptType && regionIds != null && regionIds.isNotEmpty()) {
                        regionIds.clear()
                    }
                    val bottleSizeIds = search.bottle_size_ids
                    // Bottle sizes, years, grapes and country codes do not depend on keptType and
                    // are cleared whenever they hold entries; null or empty lists are left as they
                    // are.
                    if (bottleSizeIds != null && bottleSizeIds.isNotEmpty()) {
                        bottleSizeIds.clear()
                    }
                    val evvaRixIds = search.food_pairing_ids
                    if (FilterType.PAIRING != keptType && evvaRixIds != null && evvaRixIds.isNotEmpty()) {
                        evvaRixIds.clear()
                    }
                    val wineYears = search.wine_years
                    if (wineYears != null && wineYears.isNotEmpty()) {
                        wineYears.clear()
                    }
                    val grapeIds = search.grape_ids
                    if (grapeIds != null && grapeIds.isNotEmpty()) {
                        grapeIds.clear()
                    }
                    val countryCodes = search.country_codes
                    if (countryCodes != null && countryCodes.isNotEmpty()) {
                        countryCodes.clear()
                    }
                    // wsa, wsa_year and natural are written only when set, while the five taste
                    // fields below are nulled unconditionally; both paths end with the same null
                    // values.
                    if (search.wsa != null) {
                        search.wsa = null
                    }
                    if (search.wsa_year != null) {
                        search.wsa_year = null
                    }
                    if (search.natural != null) {
                        search.natural = null
                    }
                    search.acidity = null
                    search.fizziness = null
                    search.intensity = null
                    search.sweetness = null
                    search.tannin = null
                    // Subscribers get FiltersClearedEvent before SearchUpdatedEvent, and the
                    // second event carries the search object just modified above.
                    EventBus.getDefault().post(ExploreApi.FiltersClearedEvent())
                    EventBus.getDefault().post(ExploreApi.SearchUpdatedEvent(search))
                }
            }
            7 -> {
                val activity = target as MyWishlistActivity
                // The list action is tracked first, then the home screen is launched with tab 2
                // requested through the intent builder.
                activity.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_LIST_SCREEN_ACTION, "List", "My wishlist")
                val builder = HomeLauncherIntentBuilder(activity)
                builder.setShowTab(2)
                activity.startActivity(builder.build())
            }
            8 -> {
                val activity = target as TopListsDetailsActivity
                // Removing the line cap lets the whole description show; the 2dp extra spacing
                // with a multiplier of 1.0 only adds a fixed gap between lines.
                activity.binding.header.descriptionText.maxLines = Int.MAX_VALUE
                activity.binding.header.descriptionText.setLineSpacing(
                    activity.resources.getDimension(R.dimen.dimen_2dp),
                    1.0f
                )
            }
            9 -> (target as VideoPlayActivity).mediaController.show()
            10 -> {
                val item = target as DefaultItem
                val priceAvailability = item.wineViewModel.priceState.priceAvailability
                val myVintage = priceAvailability?.vintage
                // The price availability vintage wins when present. If it has id 42 while
                // item.vintage has id 40, priceVintageId becomes 42, but vintageId below stays 40.
                val priceVintageId = if (myVintage != null) myVintage.id else item.vintage.id
                var source = item.buySource
                var imageUrl: String? = null
                val userVintage = item.userVintage
                if (userVintage != null) {
                    // imageUrl stays null unless there is a user vintage and an image URI can be
                    // derived from it.
                    val uri = VintageSyncHelper.imageUriOf(userVintage)
                    if (uri != null) {
                        imageUrl = uri.toString()
                    }
                }
                val builder = QuantityPickerBuilder(item)
                builder.imageUrl = imageUrl
                builder.checkoutPrice = item.wineViewModel.priceState.priceInfo
                builder.priceVintageId = priceVintageId
                builder.vintageId = item.vintage.id
                builder.priceContext = item.priceContext
                // A missing buySource falls back to the fixed label before it reaches the picker.
                if (source == null) {
                    source = "Wine Page - Buy"
                }
                builder.sourceString = source
                val merchant = item.wineViewModel.priceState.merchant
                // With no merchant, the builder's merchantId is left at whatever value the builder
                // starts with.
                if (merchant != null) {
                    builder.merchantId = merchant.id
                }
                // show is the last call, so every field above is set before the picker appears.
                builder.show()
            }
            // Replays the click on the post switch so that the switch's own click handling runs.
            11 -> (target as ReviewAdapter.SocialViewHolder).binding.postSwitch.performClick()
            // The holder's item view context must be a FragmentActivity or the cast throws. The
            // profile opened is always the current user's, whichever row was clicked.
            12 -> Navigator.openUserProfile(
                (target as androidx.recyclerview.widget.RecyclerView.ViewHolder).itemView.context as FragmentActivity,
                CoreApplication.getCurrentUserId()
            )
            // Delegates to the holder's listener without reading anything from the click.
            13 -> (target as VintageDataViewHolder).listener.onVintageDataClicked()
            14 -> {
                val holder = target as WineryDetailAdapter
                val activity = holder.activity
                // Each id extra is added only when its object is present, so the review screen may
                // receive one id, both or neither.
                val intent = Intent(activity, AllWineryReviewActivity::class.java)
                val userVintage = holder.userVintage
                if (userVintage != null) {
                    intent.putExtra("USER_VINTAGE_ID", userVintage.id)
                }
                val vintage = holder.vintage
                if (vintage != null) {
                    intent.putExtra("VINTAGE_ID", vintage.id)
                }
                // The result comes back to the holder's activity under request code 20011.
                activity.startActivityForResult(intent, 20011)
            }


            15 -> {
                val fragment = target as SmartCameraFragment
                val cameraTracker = fragment.cameraXViewModel.cameraTrackerRepository
                // Cancel is tracked first; if the fragment has no activity, the tracking is all
                // that happens.
                cameraTracker.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_CANCEL)
                fragment.activity?.finish()
            }
            16 -> {
                val activity = target as AddressFinderActivity
                // The cart event is recorded before the form opens, and the form receives an empty
                // map and false as its arguments.
                CartTrackingHelper.trackCartEvent(
                    activity.cart,
                    AnalyticsTracker.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_ENTER_MANUALLY
                )
                activity.openAddressForm(emptyMap(), false)
            }
            // Any checks and navigation happen inside continueIfValid; this branch only starts it.
            17 -> (target as OrderSummaryBaseActivity).continueIfValid()


            18 -> {
                val fragment = target as PlusCancelReasonsBottomSheetDialogFragment
                // Each reason view carries its id in its tag. A tag that is not an Int leaves
                // selectedReasonId null, yet the call-to-action button is still enabled.
                fragment.selectedReasonId = v.tag as? Int
                fragment.binding.btnCta.isEnabled = true
                val listener = fragment.listener
                if (listener != null) {
                    // The reason name is found by id, and an empty string is tracked when reasons
                    // is null or nothing matches. For example, tag 3 with reasons holding only ids
                    // 1 and 2 tracks "".
                    val reasonName = fragment.reasons
                        ?.firstOrNull { it.id == fragment.selectedReasonId }
                        ?.name ?: ""
                    listener.track(
                        AnalyticsTracker.AnalyticsEvent.PLUS_SUBSCRIPTION_MANAGEMENT_CANCELLATION_FLOW_REASON_SELECTED,
                        "Reason",
                        reasonName
                    )
                }
            }
            // The false argument clears the query text without submitting it.
            19 -> (target as EvvaRixDishSearchFragment).binding.searchView.setQuery("", false)
            20 -> {
                // Only the cursor visibility of the quantity field changes; the value entered is
                // untouched.
                val fragment = target as UpdateCellarBottomSheetDialogFragment
                (fragment.binding.layoutQuantity.etQuantity as EditText).isCursorVisible = true
            }
            21 -> {
                val fragment = target as PremiumInsightsBottomSheetDialogFragment
                // The sheet is dismissed before the dismiss action is tracked.
                fragment.dismiss()
                fragment.tracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PREMIUM_INSIGHTS_ACTION,
                    "Page", "Insights sheet",
                    "Action", "Dismiss"
                )
            }
            // The find-friends flow is opened with the given launch key before the sheet dismisses
            // itself.
            22 -> (target as ConnectFriendsBottomSheetFragment).run {
                openFindFriends("LAUNCH_GMAIL_CONTACTS")
                dismiss()
            }
            23 -> {
                val fragment = target as FindFriendsFragment2
                // Until friendsData is loaded the click does nothing, not even showing the loading
                // state.
                if (fragment.friendsData != null) {
                    // The loading indicator and the hidden follow-all button are set before the
                    // network check, so they change even when offline.
                    fragment.friendsList.setLoadingVisible(true)
                    fragment.followAllButton.visibility = View.GONE
                    val adapter = fragment.friendsList
                    val users = adapter.users
                    // Offline, a snackbar is shown and no follow changes are made, but
                    // refreshFollowState below still runs.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        com.soltator.CoreApplication.showNoInternetSnackbar(fragment.requireActivity())
                    } else if (users != null) {
                        for (user in users) {
                            val visibility = FollowAccessCache.getFollowAccessByUserId(user.id, user.visibility)
                            val relationship = user.userRelationship
                            val requested = relationship != null && relationship.follow_requested
                            val followed = relationship != null && relationship.is_followed_by_me
                            // Only pending requests and existing follows have something to undo.
                            when {
                                // A pending request is checked before an existing follow, so a
                                // user with both flags only has the request cancelled. Each action
                                // goes through SignInGate.runIfSignedIn with the adapter's
                                // activity.
                                requested -> {
                                    val activity = adapter.activity
                                    SignInGate.runIfSignedIn(
                                        activity,
                                        CancelFollowRequestAction(relationship, activity, user)
                                    )
                                }
                                followed -> {
                                    val activity = adapter.activity
                                    SignInGate.runIfSignedIn(activity, UnfollowAction(relationship, user, activity))
                                }
                                visibility == null || visibility == UserVisibility.authorized -> Unit
                                else -> Unit
                            }
                        }
                    }
                    // Runs after the loop, and also when offline or when users is null.
                    adapter.refreshFollowState()
                }
            }
            24 -> {
                val adapter = (target as ProfileAdapter.ProfileViewHolder).profileAdapter
                val user = adapter.user
                if (user != null) {
                    // The current user's wishlist opens MyWishlistActivity and tracks its vintage
                    // count. Anyone else's wishlist opens WishListedWinesActivity with their id
                    // and tracks an empty count.
                    val isCurrentUser = UserHelper.isCurrentUser(user)
                    val fragment = adapter.fragment
                    val tracker = adapter.analytics
                    if (isCurrentUser) {
                        // The adapter's host must be a ProfileHostFragment or this cast throws
                        // before anything is tracked.
                        tracker.trackEvent(
                            AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                            "List", "My wishlist",
                            "Number of wines", (adapter.host as ProfileHostFragment).vintageCount
                        )
                        ProfileAdapter.startActivityWithTransition(adapter, Intent(fragment.activity, MyWishlistActivity::class.java))
                    } else {
                        tracker.trackEvent(
                            AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                            "List", "User wishlist",
                            "Number of wines", ""
                        )
                        val intent = Intent(fragment.activity, WishListedWinesActivity::class.java)
                        intent.putExtra("arg_user_id", user.id)
                        ProfileAdapter.startActivityWithTransition(adapter, intent)
                    }
                }
            }
            25 -> {
                // The logo view is made visible before it is reset, and both steps cast it to the
                // texture view class, so the binding's view must be of that class.
                val fragment = target as SoltatorLogoGameFragment
                (fragment.getBinding().logoView as SoltatorLogoTextureView).visibility = View.VISIBLE
                (fragment.getBinding().logoView as SoltatorLogoTextureView).resetLogo()
            }
            // When the fragment has no activity, the safe call skips the back press.
            26 -> (target as MagicLinkFragment).activity?.onBackPressed()
            27 -> {
                val card = target as AnonymousSignUpCard
                val intent = Intent()
                intent.putExtra("IS_ANONYMOUS_USER_SISU", true)
                val context = card.context
                // The target activity is named by a string, so a wrong name only shows up when the
                // intent is launched.
                intent.setClassName(context, "com.soltator.activities.GuestUserSiSuActivity")
                context.startActivity(intent)
            }
            28 -> {
                val adapter = target as FollowersAdapter
                // ActionRunnable with code 19 runs only through SignInGate.runIfSignedIn, with the
                // adapter's context.
                SignInGate.runIfSignedIn(adapter.context, ActionRunnable(adapter, 19))
            }
            else -> (target as BaseMixedCaseActivity).supportFinishAfterTransition()
        }
    }
}
