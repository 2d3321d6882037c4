/*
 * Routes a view click to one of many unrelated screens, adapters and view holders, choosing the
 * handler by the integer kind given at construction. Each instance pairs one target with one kind,
 * and onClick casts target to the type that kind expects, so a mismatched pair fails with a cast
 * exception only when the click happens. Handlers forward to a method of the target, start an
 * activity, show a dialog, log an analytics event or finish the host activity, often several in
 * sequence. No state is kept between clicks beyond the two constructor values.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.listeners3

import androidx.lifecycle.viewModelScope
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.google.android.exoplayer2.ui.StyledPlayerControlView
import com.google.android.material.search.SearchView
import com.stripe.android.stripe3ds2.views.InformationZoneView
import com.soltator.CoreApplication
import com.soltator.activities.CellarListActivity
import com.soltator.activities.FilterSelectActivity
import com.soltator.activities.NotificationConsentActivity
import com.soltator.activities.RecommendedFeaturedUsersActivity
import com.soltator.activities.TopListsDetailsActivity
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import com.soltator.checkout.fragments.CancellationResultHandler
import com.soltator.checkout.fragments.PlusCancelReasonsBottomSheetDialogFragment
import com.soltator.databasemanager.othermodels.UserVisibility
import com.soltator.dialogfragments.AddNoteBottomSheetDialogFragment
import com.soltator.dialogfragments.DisplayInfoDialogFragment
import com.soltator.dialogfragments.EvvaRixDishSearchFragment
import com.soltator.fragments.ConnectFriendsBottomSheetFragment
import com.soltator.fragments.PlusInfoBottomSheetDialogFragment
import com.soltator.fragments.StoryCaptureCameraFragment
import com.soltator.fragments.ProfileAdapter
import com.soltator.fragments.ProfileHostFragment
import com.soltator.helpers.CartCounter
import com.soltator.helpers.SignInGate
import com.soltator.helpers.DecisionAdHelper
import com.soltator.elbevik.activities.ShoppingCartActivity
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity
import java.io.Serializable
import soltator.web.app.R
import app.actions.PendingAction
import app.analytics.AnalyticsTracker
import checkout.CheckoutFormController
import app.connections.FollowsAdapter
import kotlinx.coroutines.Dispatchers
import coroutines.CoroutineBuilders
import app.dialogs.DismissDialogListener
import app.discovery.RecommendedUsersBinder
import app.filters.FilterSelectionClosedEvent
import app.follow.FollowUserAction
import app.callbacks4.FindFriendsFragment2
import app.friends.currentSection
import app.friends.followAllProgress
import app.friends.sectionsAdapter
import app.items.SelectableItemHolder
import market.MerchantSection
import app.rating.Navigator
import checkout.viewmodels.updateMembershipSuspend
import adapters.TasteTabsAdapter
import app.feed2.TasteProfileAdapter
import app.profile.ProfileOrder
import app.relations.FollowAccessCache
import app.requests.FollowRequestAction
import refresh.RefreshController
import app.sections.CampaignCallback
import app.sections.SectionFooterBinder
import app.sections.WineryInfoBinder
import app.session.UserSession

/**
 * Target is typed Any? and never null-checked, so a null target throws on the cast in every
 * branch.
 */
class ClickDispatcher(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Kind is matched against 0 through 28; any other value, negatives included, falls to the
        // else branch and is treated as a merchant header.
        when (kind) {
            0 -> (target as DefaultInAppMessageViewWrapper).createClickListener().onClick(v)
            // Only the type check happens here; the click has no further effect
            1 -> target as StyledPlayerControlView
            2 -> {
                val searchView = target as SearchView
                // hide() is requested only while the view is shown or showing, so it is not called
                // again when already hidden or hiding.
                if (searchView.currentTransitionState != SearchView.TransitionState.HIDDEN && searchView.currentTransitionState != SearchView.TransitionState.HIDING) {
                    searchView.hide()
                }
            }
            // The expand section's own toggle (the view's listener on its expand container)
            3 -> (target as InformationZoneView).expandContainer.callOnClick()
            4 -> {
                val filterSelectActivity = target as FilterSelectActivity
                // The close event is posted on the default EventBus before the activity finishes,
                // so subscribers learn the filter screen closed as it leaves with its transition.
                org.greenrobot.eventbus.EventBus.getDefault().post(FilterSelectionClosedEvent())
                filterSelectActivity.supportFinishAfterTransition()
            }
            5 -> {
                val activity = target as NotificationConsentActivity
                // On Android 13 (TIRAMISU) and later, the runtime POST_NOTIFICATIONS permission is
                // requested only if not yet granted, and an already granted permission makes the
                // click do nothing. Older versions have no such permission, so the app's
                // notification settings screen is opened instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        activity.permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS, null)
                    }
                } else {
                    val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                    // The package extra tells the settings screen which app's notification page to
                    // show; the intent is launched through consentLauncher.
                    intent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.consentLauncher.launch(intent, null)
                }
            }
            6 -> {
                val topListsDetailsActivity = target as TopListsDetailsActivity
                // An author id of 0 is treated as no author, so no profile is opened.
                if (topListsDetailsActivity.topList.localAuthor.id == 0L) return
                Navigator.openUserProfile(topListsDetailsActivity, topListsDetailsActivity.topList.localAuthor.id)
            }
            7 -> {
                val profileHeaderBinder = target as TasteProfileAdapter
                // The achievements are opened in TOP_TEN order.
                profileHeaderBinder.openAchievements(ProfileOrder.TOP_TEN)
            }
            8 -> {
                val featuredUsersHeader = target as RecommendedUsersBinder
                val context = featuredUsersHeader.activity
                context.startActivity(Intent(context, RecommendedFeaturedUsersActivity::class.java))
            }
            9 -> {
                // Opens the signed-in user's own profile, not the review's author, using the
                // holder's view context, which must be a FragmentActivity or the cast throws.
                Navigator.openUserProfile(
                    (target as CampaignCallback.ReviewHolder).itemView.context as FragmentActivity,
                    CoreApplication.getCurrentUserId()
                )
            }
            10 -> (target as SectionFooterBinder).listener.onShowAllClicked()
            11 -> {
                val adapter = target as WineryInfoBinder
                // The event is tracked before the winery fields are read, then the name and
                // description are passed as the HEADING and DETAIL arguments of the info dialog.
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_WINERY,
                    "Button",
                    "Learn more"
                )
                val name: String = adapter.winery.name
                val description: String = adapter.winery.description
                val bundle = Bundle()
                bundle.putString("HEADING", name)
                bundle.putString("DETAIL", description)
                val displayInfoDialogFragment = DisplayInfoDialogFragment()
                displayInfoDialogFragment.setArguments(bundle)
                displayInfoDialogFragment.show(
                    adapter.activity.supportFragmentManager,
                    "DisplayInfoDialogFragment"
                )
            }
            12 -> {
                val itemHolder = target as SelectableItemHolder
                // Disabled items ignore the click; otherwise the listener gets the holder's
                // absolute adapter position, which RecyclerView reports as NO_POSITION (-1) for a
                // holder no longer bound.
                if (itemHolder.isDisabled()) return
                itemHolder.listener.onItemClicked(itemHolder.absoluteAdapterPosition)
            }
            13 -> {
                val fragment = target as SmartCameraFragment
                // A fragment no longer attached to an activity ignores the click.
                val activity = fragment.activity ?: return
                val cameraXViewModel = fragment.cameraXViewModel
                // While the camera view model is saving, the click is ignored, so neither
                // navigation nor the analytics event happens.
                if (cameraXViewModel.isSaving) return
                val intent = Intent()
                // The target activity is named by a class string rather than a class reference, so
                // it resolves only if that class exists under the app's package.
                intent.setClassName(activity.packageName, "com.soltator.activities.MyWinesActivity")
                activity.startActivity(intent)
                cameraXViewModel.cameraTrackerRepository.analytics.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_BUTTON_MY_WINES
                )
                // The camera screen finishes after starting the new activity, so back does not
                // return to the camera.
                activity.finish()
            }
            14 -> {
                val fragment = target as PlusCancelReasonsBottomSheetDialogFragment
                // The same button advances the cancel flow by the current step's ordinal: 0 moves
                // to Feedback, 1 to Summary, 2 performs the cancellation, and any later step does
                // nothing.
                val ordinal = fragment.currentStep.ordinal
                if (ordinal == 0) {
                    fragment.handleAction(PlusCancelReasonsBottomSheetDialogFragment.Step.Feedback)
                    return
                } else if (ordinal == 1) {
                    fragment.handleAction(PlusCancelReasonsBottomSheetDialogFragment.Step.Summary)
                    return
                } else if (ordinal != 2) {
                    return
                }
                fragment.handleAction(PlusCancelReasonsBottomSheetDialogFragment.Step.Cancellation)
                // The membership result observer is attached before the update is launched and is
                // bound to the fragment's lifecycle, so it stops observing with the fragment.
                fragment.host?.viewModel?.membershipUpdate?.observe(
                    fragment,
                    Observer(CancellationResultHandler(fragment))
                )
                val arguments = fragment.arguments
                // The subscription id comes from the fragment arguments; with no arguments the
                // flow stops after moving to the Cancellation step.
                val subscriptionId = if (arguments != null) arguments.getLong("subscription_id") else null
                if (subscriptionId == null) return
                val viewModel = fragment.host?.viewModel
                if (viewModel != null) {
                    val reasonId = fragment.selectedReasonId
                    val otherReasons = fragment.binding.etOtherReasons.text.toString()
                    // The membership update runs on the IO dispatcher inside the view model's
                    // scope, carrying the selected reason id and the free-text other reasons.
                    CoroutineBuilders.launch(
                        viewModel.viewModelScope, Dispatchers.IO,
                        null, { updateMembershipSuspend(viewModel, subscriptionId, reasonId, otherReasons) }, 2
                    )
                }
            }
            15 -> {
                val fragment = target as AddNoteBottomSheetDialogFragment
                // The delete confirmation appears only when the fragment was opened with a note
                // string in its arguments.
                fragment.arguments?.getString("arg_note") ?: return
                var dialog: AlertDialog? = null
                val activity = fragment.activity
                // Without an attached activity no dialog is built, so dialog stays null and show
                // is skipped.
                if (activity != null) {
                    val title = fragment.getString(R.string.are_you_sure_you_want_to_delete_the_cellar_note)
                    val dialogBuilder = AlertDialog.Builder(activity)
                    // No only dismisses the dialog; Yes hands the fragment to the positive-button
                    // listener.
                    dialogBuilder.setTitle(title).setNegativeButton(R.string.no, DismissDialogListener())
                        .setPositiveButton(R.string.yes, com.stripe.android.camera.f_2(fragment, 5))
                    dialog = dialogBuilder.create()
                }
                dialog?.show()
            }
            16 -> {
                val evvaRixDishSearchFragment = target as EvvaRixDishSearchFragment
                // The dismiss event is tracked before the fragment is dismissed.
                evvaRixDishSearchFragment.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.FOOD_PAIRING_DISH_SEARCH_DISMISS)
                evvaRixDishSearchFragment.dismiss()
            }
            // Opens the find-friends flow with the given launch key.
            17 -> {
                (target as ConnectFriendsBottomSheetFragment).openFindFriends("LAUNCH_FACEBOOK_FRIENDS")
            }
            18 -> {
                val fragment = target as FindFriendsFragment2
                // Without a current section the click is ignored and the button is left unchanged.
                fragment.currentSection ?: return
                // The follow-all button is swapped for its progress indicator before the loop
                // runs.
                fragment.followAllButton.visibility = View.GONE
                fragment.followAllProgress.visibility = View.VISIBLE
                val userAdapter = fragment.sectionsAdapter.usersAdapter
                val list = userAdapter.users
                // The session is checked once before the loop; a signed-out user only sees the
                // login prompt, and the refresh below still runs.
                if (!UserSession.isLoggedIn()) {
                    UserSession.showLoginPrompt()
                } else if (list != null) {
                    for (user in list) {
                        // Access is looked up per user from its id and privacy setting; null means
                        // no cached access is known, which counts as followable.
                        val followAccessByUserId = FollowAccessCache.getFollowAccessByUserId(user.getId(), user.getPrivacy())
                        val follow_data = user.getRelationship()

                        var followRequested = false
                        var followedByMe = false
                        var needsRequest = false
                        var canFollow = false
                        // Exactly one of the four flags is set, checked in order: pending request,
                        // already followed, access known but not authorized, otherwise free to
                        // follow. Example: a user with no relationship data whose cached access is
                        // authorized or unknown gets canFollow.
                        if (follow_data != null && follow_data.getFollow_requested()) {
                            followRequested = true
                        } else if (follow_data != null && follow_data.getIs_followed_by_me()) {
                            followedByMe = true
                        } else if (followAccessByUserId != null && followAccessByUserId != UserVisibility.authorized) {
                            needsRequest = true
                        } else {
                            canFollow = true
                        }
                        // Users with a pending request or already followed are skipped; the rest
                        // get a direct follow or a follow request, each wrapped by the sign-in
                        // gate.
                        if (!followRequested && !followedByMe) {
                            val activity = userAdapter.activity
                            if (canFollow) {
                                SignInGate.runIfSignedIn(activity, FollowUserAction(3, follow_data, activity, user))
                            }
                            if (needsRequest) {
                                SignInGate.runIfSignedIn(activity, FollowRequestAction(follow_data, user, activity))
                            }
                        }
                    }
                }
                // The user list is refreshed once after the loop rather than per user.
                userAdapter.refresh()
            }
            19 -> {
                (target as PlusInfoBottomSheetDialogFragment).dismiss()
            }
            20 -> {
                val profileAdapter = (target as ProfileAdapter.ProfileViewHolder).profileAdapter
                // Nothing happens until the profile's cellar is loaded.
                if (profileAdapter.cellar == null) return
                // The wine count comes from the host cast to ProfileHostFragment; any other host
                // type throws.
                profileAdapter.analyticsTracker.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                    "List",
                    "My cellar",
                    "Number of wines",
                    (profileAdapter.host as ProfileHostFragment).cellarWineCount
                )
                val activity = profileAdapter.fragment.activity
                // The cellar list is started through the adapter's transition helper rather than a
                // plain startActivity.
                ProfileAdapter.startActivityWithTransition(
                    profileAdapter,
                    Intent(activity, CellarListActivity::class.java)
                )
            }
            21 -> {
                val activity = (target as StoryCaptureCameraFragment).activity
                // The !! assumes the fragment is still attached; a click after detach throws.
                activity!!.supportFinishAfterTransition()
            }
            22 -> {
                val c2dBannerViewHolder = target as DecisionAdHelper.AdViewHolder
                // Forwards to the banner's action button, so this view runs the same listener as
                // that button.
                c2dBannerViewHolder.binding.bannerActionButton.callOnClick()
            }
            23 -> {
                val followsAdapter = target as FollowsAdapter
                // The pending action runs only through the sign-in gate with the adapter's
                // activity.
                val pendingAction = PendingAction(followsAdapter, 16)
                SignInGate.runIfSignedIn(followsAdapter.activity, pendingAction)
            }
            24 -> {
                val searchPresenter = target as RefreshController
                // The refresh is forced with the flag set to true.
                searchPresenter.refresh(true)
            }
            25 -> {
                val userPreferenceActivity = target as UGCReportTypeWithBottomSheetBehaviour
                userPreferenceActivity.supportFinishAfterTransition()
            }
            26 -> {
                val viewPager = (target as UserPreferenceActivity).binding.viewPager
                // Jumps to the TRIED tab with smooth scrolling, asking the adapter for its index
                // rather than assuming a fixed position.
                viewPager.setCurrentItem(
                    (viewPager.adapter as TasteTabsAdapter).indexOfTab(TasteTabsAdapter.Tab.TRIED),
                    true
                )
            }
            27 -> {
                (target as WineClubPreviewBaseActivity).handlePrimaryAction()
            }
            28 -> {
                val wineClubManagementMenuAdapter = target as app.market.bands.BoxAdapter
                val analyticsTracker = AnalyticsTracker.getInstance()
                val analyticsEvent: AnalyticsTracker.AnalyticsEvent? = AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION
                // Twelve slots hold six key-value pairs in order: club id, subscription status,
                // previous box status, next box status, type and action. Status values are null
                // when the status or box is absent.
                val properties = arrayOfNulls<Serializable>(12)
                properties[0] = "Club ID"
                properties[1] = wineClubManagementMenuAdapter.wineClub.id
                properties[2] = "Subscription status"
                val trackingName = wineClubManagementMenuAdapter.subscriptionInfo.status?.getTrackingName()
                properties[3] = trackingName
                properties[4] = "Previous box status"
                val boxPrevious = wineClubManagementMenuAdapter.subscriptionInfo.boxPrevious
                properties[5] = boxPrevious?.status?.getTrackingName()
                properties[6] = "Next box status"
                val boxNext = wineClubManagementMenuAdapter.subscriptionInfo.boxNext
                properties[7] = boxNext?.status?.getTrackingName()
                properties[8] = "Type"
                properties[9] = "Subscription management"
                properties[10] = "Action"
                properties[11] = "Payment option"
                analyticsTracker.trackEvent(analyticsEvent, *properties)
                // Payment options open only after the management event has been logged.
                CheckoutFormController.openPaymentOptions(
                    wineClubManagementMenuAdapter.activity,
                    wineClubManagementMenuAdapter.subscriptionInfo,
                    true
                )
            }
            else -> {
                // Every kind not matched above lands here, so an unknown kind with a non-merchant
                // target throws on the cast.
                val merchantHeaderView = target as MerchantSection
                val hostContext = merchantHeaderView.hostContext
                // The cart id is looked up from the merchant and sent as ARG_SHOPPING_CART_ID to
                // the shopping cart screen.
                hostContext.startActivity(
                    Intent(
                        hostContext,
                        ShoppingCartActivity::class.java
                    ).putExtra("ARG_SHOPPING_CART_ID", CartCounter.getShoppingCartId(merchantHeaderView.merchant))
                )
            }
        }
    }
}
