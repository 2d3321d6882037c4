/*
 * Routes a view click to one of many actions, chosen by the integer type fixed at construction,
 * and casts target and data to the pair that action expects. onClick is the single entry point.
 * Most cases act inline: they launch intents, bump a count, validate a zip code or open a picker
 * dialog. Type 10 goes through shareItem and type 11 through openTasteProfileForType, and both
 * helpers read the same constructor fields. Each instance is bound to one action and its two
 * objects, so a creator that passes a mismatched pair gets a ClassCastException on the first
 * click.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.clicks2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.braze.models.cards.TextAnnouncementCard
import com.braze.ui.widget.TextAnnouncementCardView
import com.twitter.sdk.android.tweetui.b_2
import com.soltator.CoreApplication
import com.soltator.activityfeed.R as ActivityFeedR
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.databasemanager.othermodels.ActivityObjectType
import com.soltator.databasemanager.othermodels.ActivityVerb
import com.soltator.databasemanager.othermodels.CellarHistoryType
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.ObjectTypeId
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.TopList
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment
import com.soltator.fragments.InputZipCodeBottomSheetDialogFragment.ZipLookupCallback
import com.soltator.helpers.AppHelpers
import com.soltator.helpers.BuyingOptionsIntentBuilder
import com.soltator.helpers.AddressValidator
import com.soltator.helpers.ItemPickerDialog
import com.soltator.helpers.ScanSource
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.helpers.WineSharingUtils
import com.soltator.helpers.WishlistToggle
import com.soltator.helpers.ZipRequestTask
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.WebContent
import com.soltator.jsonModels.address.Field
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.elbevik.fragments.MixedCaseFragment
import com.soltator.models.BannerGrid
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.restmanager.vivinomodels.PriceRange
import com.soltator.restmanager.vivinomodels.ReviewBackend
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.restmanager.vivinomodels.UserVintageBackend
import com.soltator.restmanager.vivinomodels.WineStyleBackend
import com.soltator.retrofit.ApiClient
import com.soltator.views.R
import com.soltator.wine_adventure.activities.SelneNiaActivity

import io.didomi.sdk.A4
import io.didomi.sdk.F4
import io.didomi.sdk.S7
import io.didomi.sdk.z2_2

import adapters.TasteProfileAdapter
import adventure.binders.BannerGridBinder
import app.adapters.RecentVintageAdapter
import app.analytics.AnalyticsTracker
import app.checkout2.OptionSection
import database.DatabaseHelper
import app.feed.ActivityActions
import app.feed2.AnswerItem
import app.feed2.SingleChoiceViewHolder
import app.feed2.WineListAdapter2
import app.feed2.WineListViewHolder
import app.market.ExploreDealsSection
import app.model.offer.PriceRangeHelper
import app.rating.Navigator
import app.review.ReviewViewHolder
import app.ixtarel.SelneNiaAdapter
import market.SimilarScannedWinesMarket

import org.prebid.mobile.PrebidNativeAd
import org.prebid.mobile.PrebidNativeAdEventListener

import java.io.Serializable
import java.util.concurrent.Executors

/**
 * Click listener shared by several screens: [type] selects the action,
 * [target] and [data] are the objects that action works on.
 */
class DispatchingClickListener(
    val type: Int,
    val target: Any?,
    val data: Any?,
) : View.OnClickListener {

    /**
     * Each branch casts target and data before using them, so the type code and the two objects
     * must be set up together. The branches hold no state between clicks, and a click repeats the
     * same action with the same objects.
     */
    override fun onClick(view: View) {
        when (type) {
            // The URI action is derived from the card itself and handed over together with the
            // card and the view's context.
            0 -> (target as TextAnnouncementCardView).handleCardClick(view.context, data as TextAnnouncementCard, com.braze.ui.widget.BaseCardView.getUriActionForCard(data))
            1 -> {
                val linkHandler = target as b_2
                val link = data as String
                val uri = Uri.parse(link)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // The link string is parsed as is and wrapped in an ACTION_VIEW intent. The launch
                // goes through the helper rather than calling startActivity directly.
                AppHelpers.startActivityIfResolvable(linkHandler.d.context, intent)
            }
            2 -> {
                val holder = target as SingleChoiceViewHolder
                val answer = data as AnswerItem
                // A click delivered while the view is not in pressed state is ignored, so only a
                // press on the view selects the answer.
                if (view.isPressed) {
                    holder.select(answer)
                }
            }
            3 -> {
                val adapter = target as WineListAdapter2
                val holder = data as WineListViewHolder
                // The displayed quantity is parsed twice, once for the cap check and once for the
                // increment. With 998 shown the count becomes 999. With 999 shown nothing is
                // tracked or updated.
                if (Integer.parseInt(holder.quantityText.text.toString()) < 999) {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter.sourceName, "Button", "Plus")
                    WineListAdapter2.updateCellarCount(holder, Integer.parseInt(holder.quantityText.text.toString()) + 1, CellarHistoryType.add)
                }
            }
            4 -> {
                val holder = target as RecentVintageAdapter.SimilarWinesHolder
                val vintage = data as Vintage
                val activity = holder.outer.activity
                // The same vintage id is set both as the subject and as the reference for
                // "similar", with a fixed title, before the builder starts.
                val builder = BuyingOptionsIntentBuilder(activity)
                builder.vintageId = vintage.id
                builder.similarToVintageId = vintage.id
                builder.title = "Similar wines to buy"
                builder.start()
            }
            5 -> {
                // At least one of the two must be non-null. The user's own vintage takes priority,
                // and the bare vintage is used with a false flag only when no user vintage was
                // given.
                val userVintage = target as UserVintage?
                val vintage = data as Vintage?
                if (userVintage != null) {
                    WishlistToggle(userVintage).syncWishlist()
                } else {
                    WishlistToggle(vintage!!, false).syncWishlist()
                }
            }
            6 -> {
                val premiumOfferDetails = target as Map<*, *>
                val fragment = data as RecentScansFragment
                // The map is looked up by the MONTHLY duration key. If no monthly plan is present,
                // the click does nothing.
                val monthlyPlan = premiumOfferDetails[PremiumPlanDuration.MONTHLY] as PremiumPlanDetail?
                if (monthlyPlan != null) {
                    fragment.onPremiumPlanSelected(monthlyPlan)
                }
            }
            7 -> {
                val adapter = target as OptionSection
                val holder = data as OptionSection.FieldPickerHolder
                // The adapter position is mapped to an item index, and that option's keys are
                // read. For each key a result intent carries the field key and the selected key,
                // the result is set as RESULT_OK and the activity is asked to finish.
                for (key in adapter.options[adapter.positionMapper.toItemIndex(holder.adapterPosition)].keys) {
                    val result = Intent()
                    result.putExtra("ARG_FIELD_KEY", adapter.fieldKey)
                    result.putExtra("ARG_SELECTED_KEY", key)
                    val activity = adapter.activity
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.supportFinishAfterTransition()
                }
            }
            8 -> {
                val lookupCallback = target as ZipLookupCallback
                val field = data as Field
                val outer = lookupCallback.outer
                // The edit text is assumed present, because the non-null assertion throws if the
                // layout has none.
                val zipCode = outer.zipLayout.getEditText()!!.text.toString()
                // Validation runs in order. An empty zip shows the required error. Otherwise a
                // non-empty mask whose length differs shows the format error, so a mask of length
                // 5 with "1234" fails. Anything else passes.
                var error = TextUtils.isEmpty(zipCode)
                if (error) {
                    outer.zipLayout.setError(outer.getString(R.string.required))
                } else if (!TextUtils.isEmpty(field.mask) && field.mask.length != zipCode.length) {
                    error = true
                    outer.zipLayout.setError(outer.getString(R.string.error_required_format, *arrayOf<Any>(field.mask)))
                } else {
                    error = false
                }
                if (!error) {
                    // The network lookup only runs when the screen's country code equals the
                    // country stored in preferences. For any other country, or a null one, the zip
                    // is submitted directly without the progress view.
                    if (outer.countryCode != null && outer.countryCode == CoreApplication.instance.wineListPreferences.getString("pref_key_country", null)) {
                        outer.progressContainer.setVisibility(View.VISIBLE)
                        val activity = outer.activity
                        val countryCode = outer.countryCode
                        val submitCallback = ZipLookupCallback.ZipSubmitCallback(lookupCallback, zipCode)
                        // Each submit creates its own single-thread executor for the request, shut down once the request has run.
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute(ZipRequestTask(activity, submitCallback, "zip", zipCode, countryCode, null))
                        executor.shutdown()
                    } else {
                        InputZipCodeBottomSheetDialogFragment.submitZipCode(outer, zipCode)
                    }
                }
            }
            9 -> {
                val builder = target as AddressValidator.CartSyncBuilder
                val item = data as AddressValidator.CartSyncBuilder.CartZipItem
                // The picker is shown only when the item carries a plan, and that plan is
                // preselected.
                if (item.getPlan() != null) {
                    val dialog = ItemPickerDialog(builder.activity)
                    dialog.selectedPlan = item.getPlan()
                    dialog.show()
                }
            }
            // Sharing reads the feed holder from data inside shareItem, so data must be an
            // ActivityFeedViewHolder here.
            10 -> shareItem(view, target as ActivityActions)
            11 -> openTasteProfileForType(data as TasteProfileAdapter.TasteViewHolder, (target as TasteProfileAdapter))
            12 -> {
                val market = target as SimilarScannedWinesMarket
                val imageView = data as ImageView
                // The builder receives the market's last scanned vintage, the clicked image as the
                // shared view and the market-similar-wines scan source before launch.
                VintageDetailsIntentBuilder(market.activity).apply {
                        setUserVintage(market.lastScannedVintage)
                        sharedView = imageView
                        fromScreen = ScanSource.MARKET_SIMILAR_WINES_TO_LAST_SCANNED
                    }.launch()
            }
            13 -> {
                val fragment = target as MixedCaseFragment
                val review = data as ReviewBackend
                val activity = fragment.activity
                // A fragment that is detached has no activity, and a finishing activity should not
                // start another. In both cases the click is dropped. The comment feed is opened by
                // class name with the review's activity id.
                if (activity != null && !activity.isFinishing()) {
                    activity.startActivity(Intent().apply {
                        setClassName(activity, "com.soltator.activities.CommentFeedActivity")
                        putExtra("activity_id", review.activity.id)
                    })
                }
            }
            14 -> {
                val outer = target as ExploreDealsSection
                val position = data as ExploreDealsSection.PromoViewHolder
                // The band position sent to analytics is the promo holder's adapter position at
                // click time.
                val eventParams = arrayOf<Serializable>("Band type", "Promo offers", "Action", "Show all", "Position of the band", position.adapterPosition)
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, *eventParams)
                val activity = outer.activity
                val dialog = ItemPickerDialog(activity)
                dialog.showPriceFilter = true
                var min: Float? = null
                var max: Float? = null
                // If no price range is available, min and max stay null and the dialog keeps its
                // own price bounds.
                val settings: PriceRange? = PriceRangeHelper.getPriceRange(true)
                if (settings != null) {
                    min = settings.price_range.minimum.toFloat()
                    max = settings.price_range.maximum.toFloat()
                    // A zero at either end of the configured range falls back to the defaults. For
                    // example, a range of 0 to 500 is replaced by the default minimum and maximum
                    // as a pair.
                    if (min == 0.0f || max == 0.0f) {
                        min = settings.defaults.minimum.toFloat()
                        max = settings.defaults.maximum.toFloat()
                    }
                }
                if (min != null && max != null) {
                    dialog.minPrice = min
                    dialog.maxPrice = max
                }
                dialog.show()
            }
            15 -> {
                val adapter = target as SelneNiaAdapter
                val holder = data as SelneNiaAdapter.SelneNiaHolder
                // The adventure is looked up by the holder's current adapter position, and only
                // its nested adventure id is passed to the new screen.
                val adventure: UserAdventure = adapter.adventures[holder.adapterPosition]
                val activity: Activity = adapter.activity
                val intent = Intent(activity, SelneNiaActivity::class.java)
                intent.putExtra("ARG_ADVENTURE_ID", adventure.adventure.id)
                activity.startActivity(intent)
            }
            16 -> {
                val adapter = target as BannerGridBinder.BannerAdapter
                val banner = data as BannerGrid.Banner
                // The banner link is parsed and launched directly. Any exception, such as no app
                // handling the link, is caught and logged instead of crashing the click.
                try {
                    adapter.binder.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(banner.link)))
                } catch (e: Exception) {
                    Log.e("a", "Exception", e)
                }
            }
            // The reviewer's profile opens from the holder's activity using the review's user id.
            17 -> Navigator.openUserProfile((target as ReviewViewHolder).activity, (data as Review).getUserId())
            // Types 18, 19 and the default case forward the click to static handlers with the
            // target, the data and the view.
            18 -> F4.d(target as F4, data as A4, view)
            19 -> S7.T(target as z2_2, data as S7, view)
            else -> PrebidNativeAd.c(target as PrebidNativeAd, data as PrebidNativeAdEventListener, view)
        }
    }

    /**
     * Builds title and text for the feed item under the clicked holder, then offers one targeted
     * send intent per app that can take plain text. Each object type fills the fields it can. A
     * missing or mistyped object leaves text empty, and then nothing is shared.
     */
    private fun shareItem(view: View, activityActions: ActivityActions) {
        var style: WineStyle? = null
        var toplist: TopList? = null
        var user: UserBackend? = null
        var content: WebContent? = null
        // The holder comes from the listener's data field, not from the parameters. Its adapter
        // position is mapped to an item index before the item is fetched.
        val holder = data as ActivityActions.ActivityFeedViewHolder
        val item: ActivityItem = activityActions.getItem(activityActions.toItemIndex(holder.adapterPosition))
        val context = view.getContext()
        var title: String? = ""
        var text = ""
        // Text used for Facebook and for Twitter respectively, when set
        var shareUrl = ""
        var twitterText = ""
        // A null object type skips every branch, which leaves text empty and ends the method
        // without sharing.
        if (item.object_type != null) {
            when (item.object_type) {
                ActivityObjectType.menu_scan, ActivityObjectType.web_content -> {
                    if (item.`object` is WebContent) {
                        content = item.`object` as WebContent
                    }
                    // A content id of 0 is treated as no content, so that item shares nothing.
                    if (content != null && content.id != 0L) {
                        title = content.getTitle()
                        text = content.getTitle() + " " + content.getUrl()
                        shareUrl = content.getUrl()
                        twitterText = ""
                    }
                }
                // User items are shared only when the verb is recommended. Any other verb leaves
                // the fields empty.
                ActivityObjectType.user -> if (item.verb == ActivityVerb.recommended) {
                    if (item.`object` is UserBackend) {
                        user = item.`object` as UserBackend
                    }
                    if (user != null) {
                        title = context.getString(ActivityFeedR.string.you_should_follow) + " " + user.getAlias()
                        text = context.getString(ActivityFeedR.string.follow) + " " + user.getAlias() + " " + context.getString(ActivityFeedR.string.at) + " www.wineapp.example/users/" + user.getSeo_name()
                        shareUrl = "www.wineapp.example/users/" + user.getSeo_name()
                        twitterText = ""
                    }
                }
                ActivityObjectType.toplist -> {
                    if (item.`object` is TopList) {
                        toplist = item.`object` as TopList
                    }
                    if (toplist != null) {
                        title = toplist.getName()
                        text = toplist.getName() + " http://www.wineapp.example/toplists/" + toplist.getId()
                        shareUrl = "http://www.wineapp.example/toplists/" + toplist.getId()
                        twitterText = ""
                    }
                }
                ActivityObjectType.style -> {
                    val verb = item.verb
                    // Style items with any verb other than reviewed or recommended return at once.
                    // The style is then reloaded from the local database by id, and a missing row
                    // shares nothing.
                    if (verb !== ActivityVerb.reviewed && verb !== ActivityVerb.recommended) return
                    if (item.`object` is WineStyle) {
                        val wineStyle = item.`object` as WineStyleBackend
                        style = DatabaseHelper.getWineStyleDao2().load(wineStyle.getId())
                    }
                    if (style != null) {
                        title = context.getString(ActivityFeedR.string.learn_about) + " " + style.getName()
                        // The short text links by numeric id, while the main text and the link use
                        // the style's seo name.
                        twitterText = style.getName() + " www.wineapp.example/wine-styles/" + style.getId()
                        text = style.getName() + " www.wineapp.example/wine-styles/" + style.getSeo_name()
                        shareUrl = "www.wineapp.example/wine-styles/" + style.getSeo_name()
                    }
                }
                ActivityObjectType.user_vintage -> {
                    val userVintage = item.`object` as? UserVintageBackend
                    val vintage = userVintage?.vintage
                    // A rating is shared with its note and rating, linking to the wine.
                    if (vintage != null) {
                        // A vintage without a review still shares, with rating 0 and an empty
                        // note. The link field stays empty and the short text is cleared, so every
                        // app receives the full text.
                        val review = userVintage?.review
                        title = vintage.getName()
                        text = WineSharingUtils.buildWineShareText(context, null, vintage, MatchStatus.Matched, vintage.wine?.winery?.getName(),
                            review?.getRating() ?: 0f, "", "", review?.getNote() ?: "")
                        twitterText = ""
                    }
                }
                else -> {}
            }
        }
        // Every app that answers a plain-text ACTION_SEND gets its own intent, pinned with
        // setPackage and carrying the same subject.
        if (!TextUtils.isEmpty(text)) {
            val targetedShareIntents: MutableList<Intent> = ArrayList()
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.setType("text/plain")
            for (info in context.getPackageManager().queryIntentActivities(shareIntent, 0)) {
                val componentName: String = info.activityInfo.packageName
                val targetedShareIntent = Intent(Intent.ACTION_SEND)
                targetedShareIntent.setType("text/plain")
                targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, title)
                // Two package names get special text: one gets the link alone and the other gets
                // the short text, each only when that value is non-empty. Every other app, or
                // either of these when its value is empty, gets the full text.
                if (TextUtils.equals(componentName, "com.facebook.katana") && !TextUtils.isEmpty(shareUrl)) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl)
                } else if (TextUtils.equals(componentName, "com.twitter.android") && !TextUtils.isEmpty(twitterText)) {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, twitterText)
                } else {
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, text)
                }
                targetedShareIntent.setPackage(componentName)
                targetedShareIntents.add(targetedShareIntent)
            }
            try {
                // The first targeted intent becomes the chooser's base and the rest are added as
                // initial intents, so each app appears once. With no matching apps, removeAt(0)
                // throws, and the exception is caught and logged.
                val chooserIntent = Intent.createChooser(targetedShareIntents.removeAt(0), context.getString(ActivityFeedR.string.share_using))
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toTypedArray<Parcelable?>())
                context.startActivity(chooserIntent)
            } catch (e: Exception) {
                Log.e("d", "Exception: ", e)
            }
        }
    }

    /**
     * Picks the taste item for the clicked row and opens the preference screen for its object
     * type, passing the adapter's listener as the fragment type, then records the action.
     */
    private fun openTasteProfileForType(holder: TasteProfileAdapter.TasteViewHolder, adapter: TasteProfileAdapter) {
        // The adapter position is mapped to a type: 1 gives REGION, 2 gives GRAPE and any other
        // position, including 0, gives STYLE. The map value must be a TasteItem or the cast fails.
        val item = adapter.preferencesByType[when (holder.adapterPosition) {
            1 -> ObjectTypeId.REGION
            2 -> ObjectTypeId.GRAPE
            else -> ObjectTypeId.STYLE
        }] as TasteProfileAdapter.TasteItem
        // The static flag on the preference activity is cleared before the launch, so the screen
        // opens with it off.
        UserPreferenceActivity.enabled = false
        val activity: Activity = adapter.activity
        val intent = Intent(activity, UserPreferenceActivity::class.java)
        intent.putExtra("object_type", item.type)
        intent.putExtra("fragment_type", adapter.listener)
        activity.startActivity(intent)
        // The event carries the country code, the adapter's club id and its FAQ title, labelled as
        // a signup opening preferences.
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION, "Country", ApiClient.getCountryCode(), "Club ID", adapter.clubId, "Type", "Signup", "Page", adapter.faqTitle, "Action", "Open preferences")
    }
}
