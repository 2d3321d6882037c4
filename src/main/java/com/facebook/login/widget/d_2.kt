/*
 * Routes a view click to one of many screen-specific actions. The kind number fixed at
 * construction picks a branch, which casts the stored target to the one type that branch expects
 * and then calls into it. Branches range from dismissing dialogs and finishing activities with
 * transitions to launching other screens, posting events and reporting analytics through
 * AnalyticsTracker. No state is kept between clicks beyond the two constructor values, and each
 * branch reads what it needs from the target and the clicked view at click time. Any kind above 28
 * falls through to the questionnaire fragment branch.
 */
package com.facebook.login.widget

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.activity.ComponentActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.callbacks3.UnfollowAction
import app.clicks.PreferenceDetailBaseActivity
import app.dispatch3.CallbackAdapter3
import app.dispatch3.DeliveryListener
import app.feed.ActivityActions
import app.feed.OnboardingFeedAdapter
import app.feed2.ReviewAdapter
import app.people.adapters.FollowersAdapter
import app.useranalysis.OnboardingId
import app.viewmodels2.CropPhotoViewModel
import app.discovery.NoMatchesBinder
import app.defaults.UserHelper
import app.adapters.VintageDetailsAdapter
import adapters.ExploreResultsAdapter
import adapters.FlavorGroupAdapter
import adapters.TasteTabsAdapter
import app.network.NetworkUtils
import checkout.CartTrackingHelper
import camera.recentscans.MyWinesViewHolder
import market.MerchantSection
import market.WeSearchBand
import app.viewholders.VintageViewHolder
import questionnaire.PreferenceLevel
import androidx.core.content.ContextCompat
import events.WeSearchEvent
import overlays.OverlayAdapter
import stories.StoryAction
import com.stripe.android.stripecardscan.cardscan.CardScanFragment
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.CropPhotoActivity
import com.soltator.activities.ExplainMarketPricePopupActivity
import com.soltator.activities.MyWinesActivity
import com.soltator.activities.RatedWinesActivity
import com.soltator.activities.RatingListActivity
import com.soltator.activities.SortAndFilterExploreResultsActivity
import com.soltator.activities.WebViewActivity
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity
import com.soltator.checkout.R
import com.soltator.checkout.activities.AddressFinderActivity
import com.soltator.checkout.activities.AddressFinderCallback
import com.soltator.checkout.activities.OrderSummaryBaseActivity
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup
import com.soltator.dialogfragments.DisplayInfoDialogFragment
import com.soltator.dialogfragments.TermsAndConditionsDialogFragment
import com.soltator.dialogfragments.premium.ReactionsReasonBottomSheetDialogFragment
import com.soltator.fragments.ProfileAdapter
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.UserScanFragment
import com.soltator.fragments.sisu.GuestUserWarningFragment
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.SignInGate
import com.soltator.helpers.PlusCheckoutHelper
import com.soltator.elbevik.activities.GrapeDetailActivity
import com.soltator.elbevik.activities.TasteProfileSearchUserWinePreferenceActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.elbevik.activities.UserPreferenceStyleSearchActivity
import com.soltator.elbevik.dialogfragments.ExploreFilterSelectBottomSheetDialogFragment
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment

/**
 * View click listener shared by several screens; [kind] selects the action run on [target].
 */
class d_2(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * A target whose type does not match its kind's cast fails with ClassCastException before the
     * rest of that branch runs.
     */
    override fun onClick(view: View) {
        val type = kind
        val receiver = target
        // Fallback ratings count used by kind 17 when the viewed user has no statistics object.
        val i = 0
        when (type) {
            0 -> (receiver as ToolTipPopup).dismiss()
            1 -> CardScanFragment.V(receiver as CardScanFragment, view)
            2 ->
                run {
                    val activity = receiver as CommentFeedActivity
                    // The follow-up work is wrapped in a CallbackAdapter3 bound to this activity
                    // and handed to SignInGate instead of being run directly from the click.
                    SignInGate.runIfSignedIn(
                        activity,
                        CallbackAdapter3(activity, 9),
                    )
                }
            3 ->
                run {
                    val activity = receiver as CropPhotoActivity
                    val viewModel = activity.cropPhotoViewModel
                    // postValue hands the action to LiveData for delivery on the main thread
                    // later, so observers react after this click returns; if several values are
                    // posted before dispatch, only the last is delivered.
                    viewModel.actionEvent.postValue(CropPhotoViewModel.Action.FinishTransitionWithResultCancel)
                }
            4 ->
                run {
                    val activity = receiver as ExplainMarketPricePopupActivity
                    activity.supportFinishAfterTransition()
                }
            5 ->
                run {
                    val activity = receiver as MyWinesActivity
                    // The wine list action is reported before the scanner opens, so it is logged
                    // on every click of this branch.
                    activity.analyticsTracker.trackEvent(
                        AnalyticsTracker.AnalyticsEvent.WINE_LIST_SCREEN_ACTION,
                        "List",
                        "My wines",
                    )
                    val intent = Intent(activity, SmartCameraScannerActivity::class.java)
                    // With CLEAR_TOP and SINGLE_TOP, an existing scanner instance in the back
                    // stack is brought forward, the activities above it are removed, and it
                    // receives the intent through onNewIntent instead of a second copy being
                    // created.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    activity.startActivity(intent)
                }
            6 ->
                run {
                    val activity = receiver as SortAndFilterExploreResultsActivity
                    // A fresh bottom sheet is created on each click; the tag lets the fragment
                    // manager find it later by that name.
                    ExploreFilterSelectBottomSheetDialogFragment().show(
                        activity.supportFragmentManager,
                        "ExploreFilterSelectBottomSheetDialogFragment",
                    )
                }
            7 ->
                run {
                    val activity = receiver as WebViewActivity
                    activity.supportFinishAfterTransition()
                }
            8 -> (receiver as ReviewAdapter).viewer.handleClick()
            9 -> (receiver as NoMatchesBinder).callback.onTryNewSearch()
            10 ->
                run {
                    val adapter = receiver as VintageDetailsAdapter
                    // The clicked view's context is passed on, so the insights screen is opened
                    // from whatever context hosts the view.
                    adapter.openPremiumInsights(
                        view.context,
                        OnboardingId.DRINKING_WINDOWS,
                        BuyingOptionsSource.INSIGHTS,
                    )
                }
            11 ->
                run {
                    val holder = receiver as MyWinesViewHolder
                    holder.listener.onEmptyItemAction()
                }
            12 ->
                run {
                    val activity = receiver as AddressFinderActivity
                    // The use-my-location click is tracked against the cart first, so it is
                    // recorded even when the device turns out to be offline.
                    CartTrackingHelper.trackCartEvent(
                        activity.cart,
                        AnalyticsTracker.AnalyticsEvent.SOLTATOR_CHECKOUT_ADDRESS_FINDER_USE_MY_LOCATION,
                    )
                    // When offline, the branch only shows the error message and returns without
                    // touching permissions or location.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        activity.showMessage(
                            R.drawable.ic_home_48,
                            R.string.address_finder_error_title,
                            R.string.address_finder_error_subtitle,
                        )
                        return@run
                    }
                    // The !! requires the activity's location permission helper to be set when
                    // this button is clicked; a null value throws NullPointerException here.
                    val permissionHelper = activity.locationPermission!!
                    val callback = permissionHelper.callback as AddressFinderCallback
                    // When the permission is already granted, the location is fetched directly and
                    // the request event is not tracked.
                    if (ContextCompat.checkSelfPermission(
                            callback.activity,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        permissionHelper.fetchLocation()
                        return@run
                    }
                    // This event is tracked only on the path that actually asks for the
                    // permission.
                    AnalyticsTracker
                        .getInstance()
                        .trackEvent(
                            AnalyticsTracker.AnalyticsEvent.CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_REQUEST,
                        )
                    val ss = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                    // The system answers asynchronously through that activity's
                    // onRequestPermissionsResult with request code 123; no location is fetched on
                    // this path during the click.
                    ActivityCompat.requestPermissions(callback.activity, ss, 123)
                }
            13 ->
                run {
                    val activity = receiver as OrderSummaryBaseActivity
                    // onCheckoutStarted is called on every click of this branch, before
                    // continueIfValid and regardless of its outcome.
                    activity.onCheckoutStarted()
                    activity.continueIfValid()
                }
            14 ->
                run {
                    val fragment = receiver as DisplayInfoDialogFragment
                    fragment.dismiss()
                }
            15 ->
                run {
                    val fragment = receiver as TermsAndConditionsDialogFragment
                    // A null listener is skipped by the safe call, and the dialog is dismissed
                    // either way.
                    fragment.listener?.onAccept()
                    fragment.dismiss()
                }
            16 ->
                run {
                    val fragment = receiver as ReactionsReasonBottomSheetDialogFragment
                    fragment.submitSelection()
                    fragment.dismiss()
                }
            17 ->
                run {
                    val adapter = (receiver as ProfileAdapter.ProfileViewHolder).adapter
                    // With no user loaded the whole branch does nothing; otherwise the current
                    // user is sent to their own rating list and anyone else to the rated wines
                    // screen for that user's id.
                    adapter.user?.let {
                        val isCurrentUser = UserHelper.isCurrentUser(it)
                        val fragment: Fragment = adapter.fragment
                        val tracker = adapter.analytics
                        if (isCurrentUser) {
                            // For the current user the count comes from the host fragment, which
                            // must be a ProfileHostFragment or the cast throws.
                            tracker.trackEvent(
                                AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                                "List",
                                "My ratings",
                                "Number of wines",
                                (adapter.host as ProfileHostFragment).tasteCount,
                            )
                            ProfileAdapter.startActivityWithTransition(
                                adapter,
                                Intent(fragment.activity, RatingListActivity::class.java),
                            )
                            return@run
                        }
                        tracker.trackEvent(
                            AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                            "List",
                            "User reviews",
                            "Number of wines",
                            if (adapter.user.userStatistics != null) {
                                adapter.user.userStatistics.ratings_count.toInt()
                            } else {
                                i
                            },
                        )
                        val intent = Intent(fragment.activity, RatedWinesActivity::class.java)
                        // RatedWinesActivity is told whose ratings to show through the arg_user_id
                        // extra.
                        intent.putExtra("arg_user_id", adapter.user.id)
                        ProfileAdapter.startActivityWithTransition(adapter, intent)
                    }
                }
            18 ->
                run {
                    val fragment = receiver as UserScanFragment
                    // The !! throws if the fragment is no longer attached to an activity when the
                    // click arrives.
                    val activity = fragment.activity!!
                    val intent = Intent()
                    intent.putExtra("story_action_request", StoryAction.SeeReview)
                    // The caller gets StoryAction.SeeReview under "story_action_request".
                    activity.setResult(Activity.RESULT_OK, intent)
                    // Finishing right after setResult delivers RESULT_OK with that intent to
                    // whichever screen started this activity for a result.
                    activity.supportFinishAfterTransition()
                }
            19 ->
                run {
                    val fragment = receiver as GuestUserWarningFragment
                    val activity: ComponentActivity? = fragment.activity
                    // A detached fragment has no activity, and the click is then ignored.
                    if (activity != null) {
                        activity.onBackPressed()
                    }
                }
            20 ->
                run {
                    val actions: ActivityActions = receiver as OnboardingFeedAdapter
                    AnalyticsTracker
                        .getInstance()
                        .trackEvent(
                            AnalyticsTracker.AnalyticsEvent.FRIENDS_SCREEN_ACTION,
                            "Type",
                            "Follow others",
                        )
                    val intent = Intent()
                    val context: Context = actions.context
                    // The target screen is addressed by its class name string rather than by a
                    // class reference.
                    intent.setClassName(context, "com.soltator.activities.FindFriendsActivity")
                    context.startActivity(intent)
                }
            21 ->
                run {
                    val adapter = receiver as FollowersAdapter
                    // As with kind 2, the follow-up is wrapped, here in a DeliveryListener bound
                    // to the adapter, and passed to SignInGate with the adapter's context.
                    SignInGate.runIfSignedIn(
                        adapter.context,
                        DeliveryListener(adapter, 11),
                    )
                }
            22 ->
                run {
                    val activity = receiver as GrapeDetailActivity
                    activity.setExpanded(true)
                }
            23 ->
                run {
                    val activity = receiver as PreferenceDetailBaseActivity
                    val intent = Intent(activity, TasteProfileSearchUserWinePreferenceActivity::class.java)
                    intent.putExtra("taste profile search type", activity.wineDetailModel())
                    intent.putExtra("taste profile search type id", activity.objectId)
                    // The detail controller's typeOf takes precedence; the activity's own typeOf
                    // is used only when there is no controller, and when both are missing the
                    // type_of extra is left out.
                    val controller = activity.detailController
                    if (controller != null) {
                        intent.putExtra("type_of", controller.typeOf)
                    } else {
                        val of = activity.typeOf
                        if (of != null) {
                            intent.putExtra("type_of", of)
                        }
                    }
                    // The result returns to this activity's onActivityResult with request code
                    // 9005, and the scene transition options animate the switch.
                    activity.startActivityForResult(
                        intent,
                        9005,
                        ActivityOptionsCompat.makeSceneTransitionAnimation(activity).toBundle(),
                    )
                    // The exit transition is applied only after the launch call has been made.
                    activity.applyExitTransition()
                }
            24 ->
                run {
                    val activity = receiver as UserPreferenceActivity
                    // Two events are sent on each click, the add action with tab and subtab names
                    // and then the show event; the tab name comes from the checked chip id and the
                    // subtab from the view pager's current page.
                    AnalyticsTracker
                        .getInstance()
                        .trackEvent(
                            AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_ACTION,
                            "Action",
                            "Add",
                            "Tab",
                            UserPreferenceActivity.tabName(activity.chipGroup.checkedChipId),
                            "Subtab",
                            (activity.binding.viewPager.adapter as TasteTabsAdapter).getTabName(
                                activity.binding.viewPager.currentItem,
                            ),
                        )
                    AnalyticsTracker
                        .getInstance()
                        .trackEvent(
                            AnalyticsTracker.AnalyticsEvent.PROFILE_TASTE_SHOW,
                            "Tab",
                            UserPreferenceActivity.tabName(activity.chipGroup.checkedChipId),
                            "Page",
                            "Search",
                        )
                    val intent = Intent(activity, UserPreferenceStyleSearchActivity::class.java)
                    // The view pager's adapter must be a TasteTabsAdapter; its object type and
                    // WinePreferenceGroup.INTERESTED travel as extras, and the answer returns with
                    // request code 10.
                    intent.putExtra(
                        "object_type",
                        (activity.binding.viewPager.adapter as TasteTabsAdapter).objectType,
                    )
                    intent.putExtra(
                        "wine_preference_group",
                        WinePreferenceGroup.INTERESTED,
                    )
                    activity.startActivityForResult(intent, 10)
                }
            25 ->
                run {
                    val adapter = receiver as FlavorGroupAdapter
                    // The adapter's listener must be an UnfollowAction whose three parts are the
                    // results adapter, the vintage and its view holder; any other listener or part
                    // type throws ClassCastException.
                    val unfollowAction = adapter.listener as UnfollowAction
                    val resultsAdapter = unfollowAction.first as ExploreResultsAdapter
                    val vintage = unfollowAction.second as Vintage
                    val holder = unfollowAction.third as VintageViewHolder
                    resultsAdapter.openVintage(vintage, holder)
                }
            26 ->
                run {
                    val holder = receiver as OverlayAdapter.OverlayHolder
                    // The click is first forwarded to the content underneath. The overlay is then
                    // hidden and its listener removed, so it takes no further
                    // clicks.
                    holder.contentView.performClick()
                    val overlay = holder.overlayView
                    overlay.visibility = View.GONE
                    overlay.setOnClickListener(null)
                }
            27 ->
                run {
                    val section = receiver as MerchantSection
                    // A new PlusCheckoutHelper is built on every click with the section's merchant
                    // id, so no helper state carries over between clicks; the band click is
                    // tracked after start() returns.
                    val helper = PlusCheckoutHelper(section.activity)
                    helper.merchantId = section.merchant.id
                    helper.start()
                    AnalyticsTracker.getInstance().trackEvent(
                        AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type",
                        "Complete your cart from merchant",
                        "Action",
                        "See all",
                    )
                }
            28 ->
                run {
                    val holder: RecyclerView.ViewHolder = receiver as WeSearchBand.WeSearchHolder
                    // Subscribers registered on the default EventBus receive the WeSearchEvent, so
                    // this click does not choose which screen reacts.
                    org.greenrobot.eventbus.EventBus.getDefault().post(WeSearchEvent())
                    // The band position comes from adapterPosition, which is
                    // RecyclerView.NO_POSITION (-1) when the holder is no longer bound to an item.
                    AnalyticsTracker.getInstance().trackEvent(
                        AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type",
                        "WE search",
                        "Action",
                        "Show me",
                        "Position of the band",
                        holder.adapterPosition,
                    )
                }
            else ->
                run {
                    // Every kind above 28 lands here, so the questionnaire fragment is the target
                    // for any kind not listed above; the clicked view is bound with the RARELY
                    // preference level.
                    val fragment = receiver as TasteProfileQuestionnaireAlternativeStyleFragment
                    fragment.bindChoiceListeners(
                        view,
                        PreferenceLevel.RARELY,
                    )
                }
        }
    }
}
