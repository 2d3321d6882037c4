/*
 * Routes a view click to one of thirty screen actions, chosen by the integer dispatch id given at
 * construction alongside an untyped target object. onClick switches on that id, casts the target
 * to the one type each branch expects and works only through that object's fields and helpers, so
 * an id paired with the wrong target type fails with a ClassCastException at click time, not when
 * the listener is built. Branches share no state with one another, and each returns as soon as its
 * work is done. Many branches follow the same pattern: log an analytics event, then open an
 * activity, dialog or bottom sheet, or start a purchase or network call. The file-level
 * suppression lets the compiler accept references to members that are not normally visible from
 * this package.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package com.google.android.material.textfield

import android.app.Activity
import app.callbacks3.ActivityAction
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import android.app.ActivityOptions
import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.util.Pair
import androidx.lifecycle.viewModelScope
import app.market.bands.DeliveryAdapter
import app.market.bands.MixedCaseBand
import callbacks.EmptyCallback
import com.stripe.android.stripe3ds2.views.ChallengeFragment
import com.stripe.android.stripecardscan.cardscan.CardScanFragment
import com.stripe.android.view.PaymentMethodsAdapter
import com.soltator.CoreApplication
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.CropPhotoActivity
import com.soltator.activities.ShowImageActivity
import com.soltator.activities.ShowProfileImageActivity
import com.soltator.activities.SortAndFilterExploreResultsActivity
import com.soltator.checkout.R as CheckoutR
import com.soltator.checkout.activities.PremiumSignUpActivityImpl
import com.soltator.checkout.activities.ShowPremiumProfileImageActivity
import com.soltator.databasemanager.vivinomodels.ObjectTypeId
import com.soltator.dialogfragments.TermsAndConditionsDialogFragment
import com.soltator.fragments.BubbleGameFragment
import com.soltator.fragments.ConnectFriendsBottomSheetFragment
import com.soltator.fragments.EvvaRixScoreFragment
import com.soltator.fragments.ProfileAdapter
import com.soltator.fragments.ProfileHostFragment
import com.soltator.fragments.UserScanFragment
import com.soltator.fragments.sisu.GuestUserSignupFragment
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.RemoteConfigHelper
import com.soltator.helpers.SignInGate
import com.soltator.jsonModels.SubscriptionStatus
import com.soltator.jsonModels.WineClubBox
import com.soltator.elbevik.activities.GrapeBrowserActivity
import com.soltator.elbevik.activities.OrderHistoryActivity
import com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour
import com.soltator.elbevik.activities.ReferralCodeActivity2
import com.soltator.elbevik.activities.RegionBrowserActivity
import com.soltator.elbevik.activities.StyleBrowserActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.elbevik.activities.WineClubSubscriptionManagementActivity2
import com.soltator.elbevik.dialogfragments.ExploreSortOptionsBottomSheetDialogFragment
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireAlternativeStyleFragment
import com.soltator.models.PremiumPlanDuration
import com.soltator.presentation.foodpairings.EvvaRixActivity
import com.soltator.presentation.premium.PremiumMultiPlanBottomSheet
import com.soltator.settings.PrivacySettingsActivity
import com.soltator.views.BubblesGameTextureView
import com.soltator.views.KenBurnsButton
import com.soltator.views.designcomponents.CustomGenericBannerDialog
import com.soltator.winedetails.WineActionsFragmentV2
import app.viewmodels2.CropPhotoViewModel
import app.dialogs2.BlockedUserSuccessDialog
import app.discovery.FollowPeopleBinder
import app.dispatch.DelegatingCallback
import app.extensions.fadeIn
import app.feed2.ReviewAdapter
import app.feed2.SocialNetworkPillAdapter
import app.people.adapters.FollowersAdapter
import checkout.CheckoutFormController
import app.feed.OnboardingFeedAdapter
import kotlinx.coroutines.launch
import app.dispatch3.DeliveryListener
import app.network.NetworkUtils
import questionnaire.PreferenceLevel
import app.clicks.ReferralCallback
import camera.recentscans.MenuItemViewHolder
import app.callbacks4.SearchAllSoltatorFragment2
import stories.StoryAction
import adapters.TasteTabsAdapter
import texts.TextExpandAdapter
import app.defaults.UserHelper
import app.adapters.VintageDetailsAdapter
import checkout.viewmodels.PremiumSignUpViewModel
import soltator.web.app.R
import java.io.Serializable
import java.util.Locale

/**
 * Click listener shared by several screens; [dispatchId] selects which action runs on [target].
 */
class j_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : View.OnClickListener {

    /**
     * The clicked view is passed on only by branches 2, 22 and 28. Every other branch ignores it
     * and acts only on its target, so the same listener instance can be attached to different
     * views with the same effect.
     */
    override fun onClick(view: View) {
        when (dispatchId) {
            0 -> {
                (target as DropdownMenuEndIconDelegate).showHideDropdown()
                return
            }
            1 -> {
                (target as ChallengeFragment).clickSubmitButton()
                return
            }
            2 -> {
                CardScanFragment.R(target as CardScanFragment, view)
                return
            }
            3 -> {
                (target as PaymentMethodsAdapter).let { it.listener?.onAddPaymentMethodClick(it.addCardArgs) }
                return
            }
            4 -> {
                val activity = target as CommentFeedActivity
                // The work is not done here. It is handed to a DeliveryListener, built from the
                // activity and the value 8, and run through SignInGate.runIfSignedIn.
                SignInGate.runIfSignedIn(activity, DeliveryListener(activity, 8))
                return
            }
            5 -> {
                val activity = target as CropPhotoActivity
                val cropPhotoViewModel = activity.cropPhotoViewModel
                val isGalleryImage = activity.isGalleryImage
                val cropFragment = activity.cropFragment
                // A crop is requested only while the crop fragment exists and is attached.
                // Otherwise the click is dropped without logging analytics. For a gallery image,
                // the event carries "Type" = "Gallery"; in every other case it carries "Camera".
                if (cropFragment != null && cropFragment.isAdded) {
                    AnalyticsTracker.getInstance().trackEvent(
                        AnalyticsEvent.FRIENDS_STORIES_NEW, "Type", if (isGalleryImage) "Gallery" else "Camera"
                    )
                    // postValue hands the action to the view model's LiveData asynchronously. The
                    // actual crop and save happen in whatever observes cropAction, not in this
                    // listener.
                    cropPhotoViewModel.cropAction.postValue(CropPhotoViewModel.Action.CropAndSaveImage)
                }
                return
            }
            6 -> {
                val activity = target as ShowImageActivity
                activity.onBackPressed()
                return
            }
            7 -> {
                val activity = target as SortAndFilterExploreResultsActivity
                // The "Open" event is tracked before the branch below, so both the bottom-sheet
                // path and the popup path count as one open.
                activity.analytics.trackEvent(AnalyticsEvent.EXPLORE_SEARCH_RESULTS_BUTTON_SORT, "Action", "Open")
                // A loaded activity shows the sort bottom sheet. Otherwise a popup menu is
                // inflated from we_sort_options, anchored to sortClickableView with no gravity
                // (0), and its item clicks are routed through a DelegatingCallback that wraps the
                // activity.
                if (activity.isLoaded) {
                    ExploreSortOptionsBottomSheetDialogFragment()
                        .show(activity.supportFragmentManager, "ExploreSortOptionsBottomSheetDialogFragment")
                } else {
                    val anchor = activity.binding.sortClickableView
                    val popupMenu = PopupMenu(activity, anchor, 0)
                    val menu = popupMenu.menu
                    popupMenu.menuInflater.inflate(R.menu.we_sort_options, menu)
                    popupMenu.setOnMenuItemClickListener(DelegatingCallback(activity))
                    popupMenu.show()
                }
                return
            }
            8 -> {
                val adapter = target as ReviewAdapter
                // This listener always selects the place at index 1, the second recommended id.
                // recommendedPlaceIds must therefore hold at least two entries when it is clicked.
                val placeId = adapter.recommendedPlaceIds[1]
                adapter.viewer.selectPlace(placeId)
                AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.WINE_RATING_ACTION, "Type", "Place suggestion selected")
                return
            }
            9 -> {
                val binder = target as FollowPeopleBinder
                // The network passed on is always GOOGLE, whatever view was clicked. If the binder
                // has no host, the safe call makes the click a no-op.
                val socialNetwork = SocialNetworkPillAdapter.SocialNetwork2.GOOGLE
                val host = binder.host
                host?.onItemSelected(socialNetwork)
                return
            }
            10 -> {
                val adapter = target as VintageDetailsAdapter
                val vintage = adapter.vintage
                // Both ids are nullable. When the adapter has no vintage or no userVintage,
                // newInstance receives null for that id.
                val vintageId: Long? = vintage?.id
                val userVintage = adapter.userVintage
                val localId: Long? = userVintage?.local_id
                val wineActionsFragment = WineActionsFragmentV2.newInstance(vintageId, localId)
                // The new fragment is stored on the adapter before it is shown, so the adapter
                // keeps a reference to the sheet it opened.
                adapter.wineActionsFragment = wineActionsFragment
                wineActionsFragment.show(adapter.activity.supportFragmentManager, "WineActionsFragmentV2")
                return
            }
            11 -> {
                val holder = target as MenuItemViewHolder
                // absoluteAdapterPosition is passed through unchecked. For a holder that
                // RecyclerView no longer binds, the position is RecyclerView.NO_POSITION (-1).
                holder.listener.onItemClick(holder.absoluteAdapterPosition)
                return
            }
            12 -> {
                val activity = target as PremiumSignUpActivityImpl
                // The click is resolved in three tiers. If billing is ready, it checks whether the
                // current price was already bought. Else, if only the billing helper is ready, it
                // shows the already-premium error banner. Otherwise it acts on the plan state
                // shown in the UI.
                if (activity.viewModel.isBillingReady()) {
                    val viewModel = activity.viewModel
                    val billingHelper = viewModel.billingHelper
                    val price = billingHelper.getPrice()
                    if (price != null) {
                        // A purchased price is posted to errorEvent asynchronously. When it was
                        // not purchased, the event is cleared synchronously through value, which
                        // is allowed here because clicks arrive on the main thread. A null price
                        // skips both.
                        val purchased = billingHelper.hasPurchased(price)
                        val errorEvent = viewModel.errorEvent
                        if (purchased) {
                            errorEvent.postValue(price)
                        } else {
                            errorEvent.value = null
                        }
                    }
                } else if (activity.viewModel.billingHelper.isReady()) {
                    val message = activity.getString(CheckoutR.string.error_msg_for_already_premium_subscriber)
                    CustomGenericBannerDialog(activity, message, CustomGenericBannerDialog.BannerLevel.ERROR).show()
                } else {
                    val state = activity.viewModel.uiState.value
                    // If the UI state is null or anything other than PremiumPlans, this tier does
                    // nothing at all, including no tracking.
                    if (state is PremiumSignUpViewModel.PremiumSignUpState.PremiumPlans) {
                        // A trial offer takes priority and is redeemed directly. Otherwise the
                        // offer for the selected plan duration is looked up in
                        // premiumOfferDetails. If that lookup finds nothing, no billing flow
                        // starts.
                        if (state.trialOffer != null) {
                            activity.viewModel.redeemOffer(activity, activity.source)
                        } else {
                            val offerDetail = state.premiumOfferDetails[activity.selectedPlanDuration]
                            if (offerDetail != null) {
                                val progressBar = activity.binding.progressBar
                                // The progress bar is faded in before the billing flow launches,
                                // so the spinner covers the time until the purchase UI appears.
                                progressBar.fadeIn(false)
                                activity.viewModel.launchBillingFlow(activity, offerDetail)
                                val viewModel = activity.viewModel
                                val source = activity.source
                                val planDuration = activity.selectedPlanDuration
                                // The duration name is lowercased with Locale.ROOT, so ANNUAL
                                // becomes "annual" on any device language. A null duration sends
                                // null.
                                viewModel.trackPremiumPaymentShown(source, planDuration?.name?.lowercase(Locale.ROOT), false)
                            }
                        }
                        // "Join" is tracked on both the trial path and the plan path, even when no
                        // offer detail was found and no billing flow started.
                        PremiumSignUpActivityImpl.trackPremiumAction(activity, "Join", offer = state.trialOffer)
                    }
                }
                return
            }
            13 -> {
                val fragment = target as TermsAndConditionsDialogFragment
                // The listener, if any, is told to close before the dialog dismisses itself.
                fragment.listener?.close()
                fragment.dismiss()
                return
            }
            14 -> {
                val dialog = target as BlockedUserSuccessDialog
                // The order is dismiss, then the optional callback, then opening
                // PrivacySettingsActivity with the dialog's context. context!! requires that
                // context to still be non-null at this point.
                dialog.dismiss()
                val callback = dialog.callback
                callback?.invoke()
                val context = dialog.context
                context!!.startActivity(Intent(dialog.context, PrivacySettingsActivity::class.java))
                return
            }
            15 -> {
                val fragment = target as BubbleGameFragment
                // The binding's game and retry views are cast to their concrete classes. The game
                // is restarted and shown, while the retry button and the game-over overlay are
                // hidden.
                val bubblesView = fragment.binding.game as BubblesGameTextureView
                bubblesView.restartGame()
                bubblesView.visibility = View.VISIBLE
                (fragment.binding.retry as KenBurnsButton).visibility = View.GONE
                fragment.binding.gameOverLayout.visibility = View.GONE
                return
            }
            16 -> {
                val fragment = target as EvvaRixScoreFragment
                val dishScore = fragment.dishScore
                // Each of dishScore, dish and context is checked for null in turn. If any one is
                // missing, the click is silently dropped. Otherwise the dish id is passed as a
                // string with the source "PDP".
                if (dishScore != null) {
                    val dish = dishScore.dish
                    if (dish != null) {
                        val id = dish.id
                        val context = fragment.context
                        if (context != null) {
                            context.startActivity(EvvaRixActivity.IntentFactory.createIntent(context, "PDP", id.toString()))
                        }
                    }
                }
                return
            }
            17 -> {
                val holder = target as ProfileAdapter.ProfileViewHolder
                val adapter = holder.adapter
                val user = adapter.user
                val fragment = adapter.fragment
                val profileImage = holder.profileImage
                // Viewing your own profile while the stardust view is visible opens the
                // taste-profile screen instead of the image viewer. It shares profileImage under
                // "shared_profile_image" for the scene transition.
                if (user != null && CoreApplication.getCurrentUserId() == user.id && holder.stardust.visibility == View.VISIBLE) {
                    val serializables = arrayOf<Serializable>(
                        "Band type", "Taste Profile", "Entry point", "Avatar", "Action", "Open Taste Profile"
                    )
                    // The spread array is read as key/value pairs: "Band type" → "Taste Profile",
                    // "Entry point" → "Avatar", "Action" → "Open Taste Profile".
                    adapter.analytics.trackEvent(AnalyticsEvent.PROFILE_BAND_ACTION, *serializables)
                    fragment.startActivity(
                        Intent(fragment.activity, UserPreferenceActivity::class.java),
                        ActivityOptions.makeSceneTransitionAnimation(fragment.activity, profileImage, "shared_profile_image").toBundle()
                    )
                } else {
                    // This path requires the adapter's host to be a ProfileHostFragment. The image
                    // URL comes from that host, not from the user object.
                    val host = adapter.host as ProfileHostFragment
                    val imageUrl = host.getProfileImageUrl()
                    // TextUtils.isEmpty is true for both null and "", so a profile without an
                    // image URL opens nothing.
                    if (!TextUtils.isEmpty(imageUrl)) {
                        // The premium viewer is used only for another user who is premium, and
                        // only while remote config "soltator_premium" equals "on", ignoring case.
                        // Otherwise this falls through to the plain viewer.
                        if (!UserHelper.isCurrentUser(adapter.user) && adapter.user!!.getIs_premium()) {
                            val premiumKey = ConfigKey.soltator_premium.name
                            if ("on".equals(adapter.remoteConfig.getString(premiumKey), ignoreCase = true)) {
                                val premiumImageUrl = host.getProfileImageUrl()
                                val intent = Intent(fragment.activity, ShowPremiumProfileImageActivity::class.java)
                                intent.putExtra("image_url", premiumImageUrl)
                                intent.putExtra("user_name", adapter.user!!.alias)
                                val premiumHelper = host.premiumHelper
                                // The flag is true only when the host has a premium helper and
                                // that helper reports premium. A missing helper counts as false.
                                intent.putExtra("is__current_user_has_premium", premiumHelper != null && premiumHelper.isPremium())
                                val list = ArrayList<Pair<View, String>>()
                                list.add(Pair<View, String>(profileImage, "EXTRA_IMAGE"))
                                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                    fragment.activity!!, *list.toTypedArray()
                                )
                                ContextCompat.startActivity(fragment.activity!!, intent, options.toBundle())
                                // Returning here keeps the plain viewer below from also being
                                // started after the premium viewer.
                                return
                            }
                        }
                        // The plain viewer receives only the image URL. It uses the same
                        // "EXTRA_IMAGE" shared-element name as the premium path, so the transition
                        // matches on either path.
                        val intent = Intent(fragment.activity, ShowProfileImageActivity::class.java)
                        intent.putExtra("image_url", imageUrl)
                        val list = ArrayList<Pair<View, String>>()
                        list.add(Pair<View, String>(profileImage, "EXTRA_IMAGE"))
                        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                            fragment.activity!!, *list.toTypedArray()
                        )
                        ContextCompat.startActivity(fragment.activity!!, intent, options.toBundle())
                    }
                }
                return
            }
            18 -> {
                SearchAllSoltatorFragment2.onSearchAllClicked(target as SearchAllSoltatorFragment2)
                return
            }
            19 -> {
                val fragment = target as UserScanFragment
                // activity!! requires the fragment to still be attached when clicked.
                val activity = fragment.activity!!
                val intent = Intent()
                intent.putExtra("story_action_request", StoryAction.RateNow)
                // The result carries StoryAction.RateNow under
                // "story_action_request" and is set before finishing, so the caller receives it
                // when the shared-element transition ends.
                activity.setResult(Activity.RESULT_OK, intent)
                // The event is tracked after the finish request, which does not block, so it is
                // still logged during the exit transition.
                activity.supportFinishAfterTransition()
                AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.WINE_BUTTON_REVIEW)
                return
            }
            20 -> {
                val fragment = target as GuestUserSignupFragment
                fragment.tracker.trackEvent(AnalyticsEvent.GUEST_START_SCREEN_CLICK_FB)
                // Network availability is checked before loading is set. When offline, only the
                // "NO_INTERNET" message is posted and the loading state is left untouched.
                if (NetworkUtils.isNetworkAvailable()) {
                    fragment.viewModel.setLoading(true)
                    fragment.viewModel.signInWithFacebook(fragment.requireActivity())
                } else {
                    fragment.viewModel.messages.postValue("NO_INTERNET")
                }
                return
            }
            21 -> {
                val viewHolder = target as OnboardingFeedAdapter
                AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.FRIENDS_SCREEN_ACTION, "Type", "Connect")
                // The bottom sheet is shown on the adapter's activity's fragment manager. It is
                // logged as a "Connect" action first.
                ConnectFriendsBottomSheetFragment()
                    .show(viewHolder.activity.supportFragmentManager, "ConnectFriendsBottomSheetFragment")
                return
            }
            22 -> {
                val adapter = target as FollowersAdapter
                // The clicked view and the adapter are wrapped in an ActivityAction with the value
                // 2 and run through SignInGate.runIfSignedIn.
                val action = ActivityAction(2, adapter, view)
                SignInGate.runIfSignedIn(adapter.context, action)
                return
            }
            23 -> {
                val activity = target as ReferralCodeActivity2
                // emailStepShown decides the mode. In the email step the click validates and
                // submits an email; otherwise it shares the referral link.
                if (activity.emailStepShown) {
                    val text = activity.binding.emailInput.text
                    // matches() requires the whole input to fit Patterns.EMAIL_ADDRESS, so text
                    // with extra characters around an address is rejected. An invalid address only
                    // shows error_email on the input.
                    if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                        activity.progressView.visibility = View.VISIBLE
                        // The referral request is enqueued asynchronously, and the email is saved
                        // and tracked right away. The preference and the event are therefore
                        // written before, and regardless of, the server's reply.
                        activity.restInterface.createReferral(text).enqueue(ReferralCallback(activity, text))
                        activity.sharedPreferences.edit().putString("referral entered email", text).apply()
                        activity.analytics.trackEvent(
                            AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action",
                            "Email changed", "New email", text
                        )
                    } else {
                        CheckoutFormController.showError(activity.binding.emailInput, activity.getString(CheckoutR.string.error_email))
                    }
                } else {
                    // The share is reported to the server with an EmptyCallback, so its result is
                    // ignored. The system chooser opens without waiting for it.
                    activity.restInterface.shareReferral(activity.referral.short_link_code).enqueue(EmptyCallback())
                    activity.analytics.trackEvent(
                        AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Referral program", "Action", "Share button"
                    )
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    val shareTitle = com.soltator.elbevik.R.string.refer_a_friend_share_title
                    intent.putExtra(Intent.EXTRA_TITLE, activity.getString(shareTitle))
                    intent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        activity.getString(
                            com.soltator.elbevik.R.string.refer_a_friend_share_subject,
                            RemoteConfigHelper.getInstance().getLong(ConfigKey.referral_percent_friend)
                        )
                    )
                    // The claim link is parsed as HTML in legacy mode, and the share type is set
                    // to "text/html".
                    intent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(activity.referral.claim_link, Html.FROM_HTML_MODE_LEGACY))
                    intent.type = "text/html"
                    activity.startActivity(Intent.createChooser(intent, activity.getString(shareTitle)))
                }
                return
            }
            24 -> {
                val activity = target as UserPreferenceActivity
                // Nothing is started once the activity is finishing, so a late click cannot launch
                // a browser on top of a closing screen.
                if (!activity.isFinishing) {
                    val intent: Intent
                    // The taste tab adapter's objectType picks the browser. REGION opens the
                    // region browser with no extra. GRAPE passes GRAPE. Every other value falls
                    // through to the style browser with STYLE.
                    when ((activity.binding.viewPager.adapter as TasteTabsAdapter).objectType) {
                        ObjectTypeId.REGION -> {
                            intent = Intent(activity, RegionBrowserActivity::class.java)
                        }
                        ObjectTypeId.GRAPE -> {
                            intent = Intent(activity, GrapeBrowserActivity::class.java)
                            intent.putExtra("object_type", ObjectTypeId.GRAPE)
                        }
                        else -> {
                            intent = Intent(activity, StyleBrowserActivity::class.java)
                            intent.putExtra("object_type", ObjectTypeId.STYLE)
                        }
                    }
                    activity.startActivity(intent)
                }
                return
            }
            25 -> {
                // The click target is the adapter, but all work is done on its listener, which
                // must be a WineClubSubscriptionManagementActivity2.
                val activity = (target as DeliveryAdapter).listener as WineClubSubscriptionManagementActivity2
                // Earlier reason choices and feedback are cleared so the cancellation flow starts
                // empty. The reason type is set to CANCEL before the activity is opened.
                activity.selectedReason = null
                activity.selectedSubReason = null
                activity.optionalFeedback = null
                val reasonType = ReasonActivityWithBottomSheetBehaviour.WineClubReasonType.CANCEL
                activity.reasonType = reasonType
                val tracker = AnalyticsTracker.getInstance()
                val event = AnalyticsEvent.WINE_CLUB_MANAGEMENT_SHOW
                // The ten slots hold five key/value pairs. The status slots (3, 5, 7) stay null
                // when the status or the previous or next box is absent. wineClub and
                // subscriptionInfo must be non-null.
                val serializables = arrayOfNulls<Serializable>(10)
                serializables[0] = "Club ID"
                serializables[1] = activity.wineClub!!.id
                serializables[2] = "Subscription status"
                val status: SubscriptionStatus? = activity.subscriptionInfo!!.status
                serializables[3] = status?.trackingName
                serializables[4] = "Previous box status"
                val boxPrevious: WineClubBox? = activity.subscriptionInfo!!.boxPrevious
                serializables[5] = boxPrevious?.status?.trackingName
                serializables[6] = "Next box status"
                val boxNext: WineClubBox? = activity.subscriptionInfo!!.boxNext
                serializables[7] = boxNext?.status?.trackingName
                serializables[8] = "Type"
                serializables[9] = "Cancellation reasons"
                tracker.trackEvent(event, *serializables)
                val intent = Intent(activity, ReasonActivityWithBottomSheetBehaviour::class.java)
                intent.putExtra("WINE_CLUB_REASON_TYPE", reasonType)
                // The reason screen is started for a result with request code 9006, so its answer
                // returns to the activity's onActivityResult under that code.
                activity.startActivityForResult(intent, 9006)
                return
            }
            26 -> {
                val band = target as MixedCaseBand
                val context = band.activity
                context.startActivity(Intent(context, OrderHistoryActivity::class.java))
                return
            }
            27 -> {
                val holder = target as TextExpandAdapter.ExpandableTextHolder
                // maxLines is set to Int.MAX_VALUE, which removes any line cap so the full text
                // shows.
                holder.textView.setLines(-1)
                holder.textView.maxLines = Int.MAX_VALUE
                val toggleView = holder.toggleView
                // The toggle is hidden and its listener is removed, so expanding is one-way and
                // this listener cannot fire twice for the same holder.
                toggleView.visibility = View.GONE
                toggleView.setOnClickListener(null)
                return
            }
            28 -> {
                val fragment = target as TasteProfileQuestionnaireAlternativeStyleFragment
                // The clicked view is passed with PreferenceLevel.SOMETIMES, so this listener is
                // the one bound to the "sometimes" choice.
                fragment.bindChoiceListeners(view, PreferenceLevel.SOMETIMES)
                return
            }
            else -> {
                // else catches every id other than 0 through 28, so any unlisted id expects a
                // PremiumMultiPlanBottomSheet target.
                val sheet = target as PremiumMultiPlanBottomSheet
                val activity = sheet.activity
                // A detached sheet (no activity) or a missing plan helper makes the click a no-op.
                if (activity != null) {
                    val premiumPlans = sheet.helper
                    if (premiumPlans != null) {
                        val trialOffer = premiumPlans.trialOffer
                        // The trial path is used only when a trial offer exists and the annual
                        // plan is selected. For example, a monthly selection with a trial
                        // available still goes to the plans map below.
                        if (trialOffer != null && sheet._planDuration == PremiumPlanDuration.ANNUAL) {
                            val offerToken = trialOffer.offerId
                            if (offerToken != null) {
                                val progressBar = sheet.mergeBinding.progressBar
                                progressBar.fadeIn(false)
                                val viewModel = sheet.viewModel
                                val planId = trialOffer.basePlanId
                                // The purchase is launched in viewModelScope, so onClick returns
                                // at once. The tracking call below runs before the purchase flow
                                // has finished, and the coroutine is cancelled if the view model
                                // is cleared.
                                viewModel.viewModelScope.launch {
                                    viewModel.useCase.launchOfferPurchaseFlow(activity, offerToken, planId)
                                }
                                val planDuration = sheet._planDuration
                                // The event carries the trial offer and the lowercased duration,
                                // for example "annual". The plan path below sends null in place of
                                // the offer.
                                sheet.trackPaymentModelShow(trialOffer, planDuration?.name?.lowercase(Locale.ROOT), sheet.source)
                            }
                        } else {
                            val planDuration = sheet._planDuration
                            // If the plans map has no entry for the selected duration, nothing
                            // happens: no spinner, no purchase and no tracking.
                            val offerDetail = premiumPlans.plans[planDuration]
                            if (offerDetail != null) {
                                val progressBar = sheet.mergeBinding.progressBar
                                progressBar.fadeIn(false)
                                val viewModel = sheet.viewModel
                                viewModel.viewModelScope.launch {
                                    viewModel.useCase.launchPurchaseFlow(activity, offerDetail)
                                }
                                val currentDuration = sheet._planDuration
                                sheet.trackPaymentModelShow(null, currentDuration?.name?.lowercase(Locale.ROOT), sheet.source)
                            }
                        }
                    }
                }
                return
            }
        }
    }
}
