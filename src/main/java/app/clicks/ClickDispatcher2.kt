/*
 * Routes a click to one of seventeen behaviours picked by the integer action, applying it to
 * target, which each branch casts to the type it expects. Codes 0 to 15 have their own branches,
 * and any other code falls to the else branch, which treats target as an AdBaseDialog. Most
 * branches either log an analytics event and then start an activity or change user state, or hand
 * the click to a method on the target. The caller must pair each action with the matching target
 * type, because a mismatch throws ClassCastException on click, not on construction.
 */
package app.clicks

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.analytics.AnalyticsTracker
import app.callbacks2.PremiumFlurpArgs
import app.defaults.UserHelper
import app.search3.SearchFilterState
import app.useranalysis.SectionType2
import adapters.ExploreResultsAdapter
import app.market.bands.BoxAdapter
import checkout.AsyncExecutor
import com.soltator.CoreApplication
import com.soltator.checkout.activities.PremiumSignUpActivity
import com.soltator.fragments.ProfileHostFragment
import com.soltator.helpers.TrackingEvent2
import com.soltator.jsonModels.BoxStatus
import com.soltator.jsonModels.WineClub
import com.soltator.elbevik.R
import com.soltator.elbevik.activities.GrapePageDetailActivity
import com.soltator.elbevik.activities.StylePageDetailActivity
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.elbevik.activities.WineClubHostActivity
import com.soltator.elbevik.activities.WineClubMainActivity
import com.soltator.elbevik.activities.WineClubManagementPreviewActivity
import com.soltator.elbevik.activities.WineClubPreviewBaseActivity
import com.soltator.elbevik.fragments.TasteProfileQuestionnaireCompleteFragment
import com.soltator.settings.LogoPreference
import com.soltator.views.PicassoHelper
import com.soltator.views.storyview.StoryView
import com.soltator.wine_adventure.activities.PremiumFlurpActivity
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.DeleteUserPhotoWorker
import io.didomi.sdk.P4
import io.didomi.sdk.Q
import io.didomi.sdk.W1
import io.didomi.sdk.l7_2
import items.ItemClickBinder
import market.PreferenceSuggestionsBand
import market.WineClubBannerBand
import org.prebid.mobile.core.R as PrebidR
import org.prebid.mobile.rendering.interstitial.AdBaseDialog
import org.prebid.mobile.rendering.interstitial.DialogEventListener
import adventure.ui.ProfileAdventuresBinder

/**
 * Click listener that dispatches to one of several targets, selected by [action].
 */
class ClickDispatcher2(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(action){
            0 -> (target as WineClubPreviewBaseActivity).onContinueClick()
            1 -> {
                // Clears every facet selection. With a filter adapter that has facets, each
                // selected facet is unselected, and then the listener and the rows are refreshed.
                // Facets of null do nothing at all. With no filter adapter, only
                // backgroundListener is told, and only if it is set.
                val output: ExploreResultsAdapter = target as ExploreResultsAdapter
                val filterAdapter = output.filterAdapter
                if(filterAdapter != null) {
                    val facets = filterAdapter.facets
                    if(facets != null) {
                        for(facet in facets) {
                            if(facet.isSelected) {
                                facet.isSelected = false
                            }
                        }
                        // The listener gets the same list, now fully unselected, so three facets
                        // with two selected arrive as three unselected facets.
                        filterAdapter.listener.onFacetsChanged(filterAdapter.facets)
                        filterAdapter.notifyDataSetChanged()
                    }
                } else {
                    // Null is passed here in place of a facet list, and the call is skipped when
                    // no background listener is set.
                    output.backgroundListener?.onFacetsChanged(null)
                }
            }
            2 -> {
                val adapter: BoxAdapter
                adapter = target as BoxAdapter
                val nextBoxSubscriptionInfo = adapter.subscriptionInfo
                // The adapter's activity must be a WineClubHostActivity, since the launch below
                // uses its resultLauncher.
                val wineClubHostActivity = adapter.activity as WineClubHostActivity
                // The status values are read through safe calls, so a missing status, previous box
                // or next box is logged as null instead of throwing.
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION,
                    "Club ID", adapter.wineClub.id,
                    "Subscription status", nextBoxSubscriptionInfo.status?.trackingName,
                    "Previous box status", nextBoxSubscriptionInfo.boxPrevious?.status?.trackingName,
                    "Next box status", nextBoxSubscriptionInfo.boxNext?.status?.trackingName,
                    "Type", "Subscription management",
                    "Action", "See your new selection")
                val intent = Intent(wineClubHostActivity, WineClubManagementPreviewActivity::class.java)
                intent.putExtra("wine_club_id", adapter.wineClub.id)
                intent.putExtra("wine_club_subscription_info", nextBoxSubscriptionInfo)
                val boxPrevious = nextBoxSubscriptionInfo.boxPrevious
                // The flag is added only when a previous box exists and its status is
                // PREVIEW_ERROR. In every other case the extra is absent rather than false.
                if (boxPrevious != null && BoxStatus.PREVIEW_ERROR == boxPrevious.status) {
                    intent.putExtra("FROM_WINE_CLUB_PRV_ORDER_ISSUE_FLOW", true)
                }
                intent.putExtra("selected_wine_club_option_index", AsyncExecutor.getSelectedOptionIndex(adapter.wineClub, nextBoxSubscriptionInfo))
                // This is a map lookup, so a shipping address without a "state" key puts null into
                // the extra.
                intent.putExtra("pref_key_state", nextBoxSubscriptionInfo.shippingAddress["state"])
                // Launching through the host's resultLauncher sends the preview screen's result
                // back to the host activity.
                wineClubHostActivity.resultLauncher.launch(intent, null)
            }
            3 -> {
                val band = target as PreferenceSuggestionsBand
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                    "Band type", "Preference suggestions", "Action", "Go to taste profile")
                val context = band.context
                context.startActivity(Intent(context, UserPreferenceActivity::class.java))
            }
            4 -> {
                val band = target as WineClubBannerBand
                TrackingEvent2.InteractionType.SEE_YOUR_PREVIEW_BUTTON_TAPPED_OR_LEARN_MORE.recordFor(SectionType2.WINE_CLUB_BANNER)
                // The banner's first item must be a WineClub, and any other item makes this cast
                // throw.
                val club = band.getItem(0) as WineClub
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND,
                    "Band type", "Wine club banner", "Club ID", club.id, "Action", "Open")
                val activity = band.activity
                val intent = Intent(activity, WineClubMainActivity::class.java)
                intent.putExtra("wine_club_id", club.id)
                intent.putExtra("wine_club", club)
                intent.putExtra("show_usp_campaign", true)
                // The result comes back to the band's activity under this request code, so its
                // result handling must check for the same value.
                activity.startActivityForResult(intent, 7653)
                activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_enter)
            }
            // This hands the click to the fragment's listener without logging anything.
            5 ->
                (target as TasteProfileQuestionnaireCompleteFragment).listener.onSearchSoltator()
            6 -> {
                val tracker = AnalyticsTracker.getInstance()
                val event = AnalyticsTracker.AnalyticsEvent.SEARCH_BUTTON_LEARN
                val param1 = "Type"
                val target_ = target as SearchFilterState
                val grape = target_.grape
                val style = target_.style
                // Grape takes priority over style. A grape gives "Grape" and the grape id even
                // when a style is also set. A style alone gives "Regional Style" and the style id.
                // With neither, both values are null, but the event is still tracked.
                val param2 = if (grape != null) {
                    "Grape"
                } else if (style != null) {
                    "Regional Style"
                } else {
                    null
                }
                val param3 = "Object ID"
                val param4 = if (grape != null) {
                    grape.id
                } else if (style != null) {
                    style.id
                } else {
                    null
                }
                tracker.trackEvent(event, param1, param2, param3, param4)
                val intent: Intent?
                val context = target_.context
                // The destination follows the same grape-first order as the tracking values above.
                intent = if (grape != null) {
                    val intent1 = Intent(context, GrapePageDetailActivity::class.java)
                    intent1.putExtra("object_id", grape.id)
                    intent1
                } else if (style != null) {
                    val intent2 = Intent(context, StylePageDetailActivity::class.java)
                    intent2.putExtra("object_id", style.id)
                    intent2.putExtra("IS_DESCRIPTION_EXPANDED", false)
                    intent2.putExtra("from", SearchFilterState::class.java.simpleName)
                    intent2
                } else {
                    null
                }
                // With neither a grape nor a style, the click only logs the event and opens
                // nothing.
                if (intent != null) context.startActivity(intent)
            }
            7 -> {
                val preference = target as LogoPreference
                // The stored logo preference is removed first, then the current user's image is
                // deleted and its id is cleared and saved, then a photo-deletion worker is queued
                // under a fixed name, and finally the placeholder is shown.
                CoreApplication.instance.preferences.edit().remove("pref_key_logo").apply()
                val user = UserHelper.getCurrentUser()
                // With no current user, the local image and id steps are skipped, but the worker
                // and the placeholder still run.
                if (user != null) {
                    val wineImage = user.wineImage
                    if (wineImage != null) {
                        wineImage.delete()
                    }
                    user.setImage_id(null)
                    user.update()
                }
                ConnectedWorker.enqueueReplace("queue_user_photo", DeleteUserPhotoWorker::class.java)
                preference.profileImageView.setImageDrawable(PicassoHelper.getUserPlaceholderImage())
            }
            8 -> {
                (target as ItemClickBinder).callback.onItemClicked()
            }
            9 -> {
                // The close handling is a static method that receives both the story view and the
                // clicked view.
                StoryView.onCloseButtonClick(target as StoryView, v)
            }
            10 -> {
                val activity = target as PremiumFlurpActivity
                // When no banner listener is registered, the click only goes back.
                val listener = PremiumFlurpActivity.bannerListener
                if (listener != null) {
                    val args = listener as PremiumFlurpArgs
                    // A user with a personal email goes to premium sign-up tagged with source
                    // "Ad", and anyone else goes to the guest sign-in screen.
                    val signedIn = UserHelper.hasPersonalEmail()
                    val host = args.activity
                    if (signedIn) {
                        val intent = Intent(host, PremiumSignUpActivity::class.java)
                        intent.putExtra("arg_source", "Ad")
                        host.startActivity(intent)
                    } else {
                        val intent = Intent()
                        intent.putExtra("IS_ANONYMOUS_USER_SISU", true)
                        // The target is named by a string, so the class is resolved only when
                        // startActivity runs, and a missing class fails at that point.
                        intent.setClassName(host, "com.soltator.activities.GuestUserSiSuActivity")
                        host.startActivity(intent)
                    }
                    // The banner is marked as clicked and tracked on both paths, and args.extras
                    // is spread as the event's parameter list.
                    host.premiumBannerClicked = true
                    host.tracker.trackEvent(AnalyticsTracker.AnalyticsEvent.AD_PREMIUM_BANNER_ACTION, *args.extras)
                }
                // This runs whether or not a listener was found, so the premium screen always
                // closes on this click.
                activity.onBackPressed()
            }
            11 -> {
                ((target as ProfileAdventuresBinder).callback as ProfileHostFragment).openAdventure(11L)
            }
            12 -> {
                // Actions 12 to 15 each pass the cast target and the clicked view to a static
                // method.
                P4.T(target as P4, v)
            }
            13 -> {
                Q.m(target as Q, v)
            }
            14 -> {
                l7_2.b(target as W1, v)
            }
            15 -> {
                io.didomi.sdk.notice.ctv.a_2.W(target as io.didomi.sdk.notice.ctv.a_2, v)
            }
            else -> {
                // This branch catches every action code not listed above. Here the clicked view
                // must be an ImageView whose tag is a String, and when the dialog's s is null the
                // click does nothing.
                val dialog = target as AdBaseDialog
                if (dialog.s != null) {
                    val volumeView = v as ImageView
                    // The tag works as a two-state toggle. A tag of "off" sends MUTE, shows
                    // ic_volume_on and sets the tag to "on", and any other tag sends UNMUTE, shows
                    // ic_volume_off and sets "off", so the state alternates on each click.
                    if ((volumeView.tag as String) == "off") {
                        dialog.s.onEvent(DialogEventListener.EventType.MUTE)
                        volumeView.setImageResource(PrebidR.drawable.ic_volume_on)
                        volumeView.tag = "on"
                    } else {
                        dialog.s.onEvent(DialogEventListener.EventType.UNMUTE)
                        volumeView.setImageResource(PrebidR.drawable.ic_volume_off)
                        volumeView.tag = "off"
                    }
                }
            }
        }
    }
}
