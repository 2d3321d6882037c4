/*
 * Dispatches clicks from many adapters and screens through one View.OnClickListener class,
 * choosing the action by the integer type code given at construction. Each branch casts target and
 * extra to the exact types it expects, so a caller must pair a code with matching objects or the
 * cast throws ClassCastException when the view is clicked. Most branches read the clicked row from
 * an adapter or view holder, then start an activity, show a dialog or menu, post an event or send
 * analytics. Codes 0 to 12 have their own branch, and any other code falls through to the
 * review-translation branch.
 */
package app.feed2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.PopupMenu
import androidx.appcompat.widget.PopupMenu as AppCompatPopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.adapters.LogEntryAdapter
import app.adapters.SummaryTabsAdapter
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.dispatch3.CallbackDispatcher
import app.dispatch3.VintageDialogCallback
import app.events.SelneNiaChapterEvent
import app.feed.ActivityActions
import app.feed.ActivityFeedAdapter
import app.feed.CommentFeedAdapter
import app.people.adapters.FollowerBlockMenuListener
import app.people.adapters.FollowersAdapter
import app.wine.ui.RelatedStoryViewHolder
import adapters.ExploreResultsAdapter
import com.soltator.activities.CommentFeedActivity
import com.soltator.checkout.activities.PremiumSignUpActivityImpl
import com.soltator.databasemanager.othermodels.ActivityObjectType
import com.soltator.databasemanager.othermodels.Chapter
import com.soltator.databasemanager.othermodels.UGCReportObjectType
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UsersFbFriends
import com.soltator.fragments.MediaStoreFragment
import com.soltator.fragments.takeover.BaseFragment
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.LanguageUtils
import com.soltator.helpers.QuantityPickerBuilder
import com.soltator.helpers.TakeoverHelper
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.Banner
import com.soltator.jsonModels.GroupedActivities
import com.soltator.elbevik.R as ElbeVikR
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour
import com.soltator.elbevik.dialogfragments.ExploreSortOptionsBottomSheetDialogFragment
import com.soltator.models.Img
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.presentation.stories.StoryActivity
import com.soltator.restmanager.jsonModels.CommentBasic
import com.soltator.restmanager.vivinomodels.CartItemBackend
import com.soltator.views.databinding.RelatedStoryViewItemBinding
import com.soltator.wine_adventure.models.NextChallengeHintBand
import dialoglist.DialogListAdapter
import java.io.Serializable
import java.util.regex.Pattern
import translate.TranslateFragment
import soltator.web.app.R

/**
 * Click listener shared by several adapters and screens; [type] selects the action,
 * [target] and [extra] carry the objects that action works on.
 */
class ClickListener(private val type: Int, private val target: Any?, private val extra: Any?) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                // Code 0 opens the quantity picker for a storefront cart item, found by passing
                // the holder's adapter position and the merchant's items to getCartItem.
                val a = target as QuantityPickerBottomSheetDialogFragment2
                val h = extra as QuantityPickerBottomSheetDialogFragment2.PickerViewHolder
                val storeMerchant = a.merchant
                val cartItem: CartItemBackend =
                    QuantityPickerBottomSheetDialogFragment2.getCartItem(h.adapterPosition, storeMerchant.items)

                // The builder gets the cart item's vintage id as both the vintage and the
                // requested vintage, with change shown and checkout hidden.
                val builder = QuantityPickerBuilder(a.activity)
                builder.cart = storeMerchant
                builder.cartItem = cartItem
                builder.checkoutPrice = cartItem.price
                builder.vintageId = cartItem.vintage.id
                builder.requestedVintageId = cartItem.vintage.id
                builder.merchantId = storeMerchant.merchant_id
                builder.bottleCount = cartItem.bottle_count
                val buyingOptionsSource = BuyingOptionsSource.BUYING_OPTIONS
                builder.sourceString = "Merchant Storefront"
                builder.showChange = true
                builder.hideCheckout = true
                builder.show()
            }
            1 -> {
                val a = target as MediaAdapter
                val q = extra as MediaAdapter.MediaViewHolder
                // adapterPosition is negative while the holder is not bound to a position, so
                // out-of-range clicks return before indexing items.
                if (q.adapterPosition < 0 || q.adapterPosition >= a.items.size) return
                val media = a.items[q.adapterPosition] as Img
                media.contentUrl
                val activity = a.activity
                // Only an activity that implements MediaStoreCallback receives the selected URL;
                // with any other activity the click does nothing.
                if (activity is MediaStoreFragment.MediaStoreCallback) {
                    activity.onImageSelected(media.contentUrl)
                }
            }
            2 -> {
                // Code 2 opens the update-cellar dialog for the clicked log entry, using both its
                // vintage id and its local id.
                val a = target as LogEntryAdapter
                val userVintage = extra as UserVintage
                kotlin.jvm.internal.p_2.showUpdateCellarDialog(
                    a.activity.supportFragmentManager,
                    userVintage.vintage_id,
                    userVintage.local_id
                )
            }
            3 -> {
                val adapter = target as SummaryTabsAdapter
                val h = extra as SummaryTabsAdapter.SummaryViewHolder
                // scrollOnBind is cleared and the analytics event is sent before the Facts tab is
                // selected for this holder.
                adapter.scrollOnBind = false
                AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Summary tab: Facts")
                adapter.selectFactsTab(h)
            }
            4 -> {
                // Code 4 switches sign-up to the annual plan. If the price map is null,
                // updateCtaText receives null as the plan detail.
                val a = target as PremiumSignUpActivityImpl
                val price = extra as Map<PremiumPlanDuration, PremiumPlanDetail>?
                val duration = PremiumPlanDuration.ANNUAL
                a.selectedDuration = duration
                a.selectAnnualPlan(true)
                a.selectMonthlyPlan(false)
                a.updateCtaText(price?.get(duration), false)
                a.trackPremiumAction("Switch to annual")
            }
            5 -> {
                val f = target as BaseFragment
                val banner = extra as Banner?
                if (banner != null) TakeoverHelper.skipBanner(banner)
                // The double-bang assertion throws if the fragment is no longer attached to an
                // activity; the banner, when present, is skipped first.
                f.activity!!.supportFinishAfterTransition()
            }
            6 -> {
                val a = target as RelatedStoryViewHolder
                val model = extra as RelatedStoryViewHolder.Model2
                // Analytics params form a flat key/value list in which -1 counts as "no id".
                // Example: regionId 12, wineryId -1 gives ["region_id", 12, "from", from]. The
                // story builder still receives the raw ids, -1 included.
                val params = ArrayList<Serializable?>()
                val regionId = a.regionId
                if (regionId != null && regionId != -1L) {
                    params.add("region_id")
                    params.add(regionId)
                }
                val wineryId = a.wineryId
                if (wineryId != null && wineryId != -1L) {
                    params.add("winery_id")
                    params.add(wineryId)
                }
                params.add("from")
                val from = a.from
                params.add(from)
                a.tracker.trackEventWithArray(
                    AnalyticsEvent.ENTITY_STORIES_OPEN, params.map { it }.toTypedArray(), emptyArray<Serializable>()
                )
                val binding = a.binding as RelatedStoryViewItemBinding
                val context = binding.root.context
                val builder = StoryActivity.Builder(context)
                builder.regionId = regionId
                builder.wineryId = wineryId
                builder.sponsorship = a.sponsorship
                builder.storyIndex = model.storyIndex
                builder.origin = from
                context.startActivity(builder.build())
            }
            7 -> {
                val a = target as CommentFeedAdapter
                val commentBasic = extra as CommentBasic
                // The adapter's listener must be a CommentFeedActivity, because it serves as the
                // Context that starts the report screen.
                val context: Context = a.listener as CommentFeedActivity
                val intent = Intent(context, UGCReportTypeWithBottomSheetBehaviour::class.java)
                intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.COMMENT)
                intent.putExtra("UGC_REPORT_OBJECT_ID", commentBasic.id)
                context.startActivity(intent)
            }
            8 -> {
                val list = target as ActivityFeedAdapter
                val h = extra as ActivityFeedAdapter.ActivityViewHolder
                // The adapter position is first mapped through getDataPosition, because the row
                // position and the index into the activity items can differ.
                val item: ActivityItem = list.getActivityItem(list.getDataPosition(h.adapterPosition))
                // A grouped activity that carries a story opens that story's id; every other item
                // opens its own activity id.
                if (ActivityObjectType.grouped == item.object_type && (item.`object` as GroupedActivities).story != null) {
                    ActivityActions.openActivity(
                        h.itemView.context,
                        (item.`object` as GroupedActivities).story.id.toLong()
                    )
                } else {
                    ActivityActions.openActivity(h.itemView.context, item.id)
                }
            }
            9 -> {
                val a = target as FollowersAdapter
                val model = extra as UsersFbFriends
                // The popup is anchored on the clicked view. It is shown before its listener is
                // set and before the unblock entry is hidden.
                val popupMenu = PopupMenu(a.context, v)
                popupMenu.menuInflater.inflate(R.menu.block_user_menu, popupMenu.menu)
                popupMenu.show()
                popupMenu.setOnMenuItemClickListener(FollowerBlockMenuListener(a, model))
                popupMenu.menu.findItem(R.id.action_menu_unblock_user).isVisible = false
            }
            10 -> {
                val adapter = target as ExploreResultsAdapter
                val h = extra as ExploreResultsAdapter.SearchHolder
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsEvent.EXPLORE_SEARCH_RESULTS_BUTTON_SORT, "Action",
                    "Open"
                )
                // With sortByPrice on, sorting uses a bottom sheet; otherwise a popup is anchored
                // on the holder's sort text, and its item clicks go to the adapter through
                // CallbackDispatcher code 17.
                if (adapter.sortByPrice) {
                    ExploreSortOptionsBottomSheetDialogFragment().show(
                        adapter.activity.supportFragmentManager,
                        "ExploreSortOptionsBottomSheetDialogFragment"
                    )
                } else {
                    val menu = AppCompatPopupMenu(adapter.activity, h.sortText, Gravity.NO_GRAVITY)
                    val pop = menu.menu
                    menu.menuInflater.inflate(ElbeVikR.menu.we_sort_options, pop)
                    menu.setOnMenuItemClickListener(CallbackDispatcher(adapter, 17))
                    menu.show()
                }
            }
            11 -> {
                val a = target as DialogListAdapter
                val h = extra as RecyclerView.ViewHolder
                // This is the same position bounds check as code 1. A null item at a valid
                // position is skipped by the safe call.
                if (h.adapterPosition < 0 || h.adapterPosition >= a.items.size) return
                val item = a.items[h.adapterPosition]
                item?.start(VintageDialogCallback(a, item))
            }
            12 -> {
                val a = target as NextChallengeHintBand
                val chapter = extra as Chapter
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsEvent.ADVENTURE_CHAPTER_ACTION,
                    "action", "next_chapter_hint",
                    "adventure_id", a.adventureId,
                    "chapter_id", a.currentChapter.id
                )
                // Posts a chapter event on the default EventBus that moves from the current
                // chapter to the hinted chapter, after tracking the hint tap.
                org.greenrobot.eventbus.EventBus.getDefault().post(
                    SelneNiaChapterEvent(
                        a.currentChapter.id,
                        chapter.id,
                        a.adventureId
                    )
                )
            }
            else -> {
                val r = target as Review
                val l = extra as TranslateFragment
                // Any exception while building the analytics event is swallowed, so a failed count
                // does not stop the translation. The word count splits on whitespace runs, so "dry
                // red wine" counts as 3.
                try {
                    AnalyticsTracker.getInstance().trackEvent(
                        AnalyticsEvent.WINE_BUTTON_TRANSLATE,
                        "source_language", r.language,
                        "target_language", LanguageUtils.getBingLanguage(),
                        "word_count",
                        Pattern.compile("\\s+").split(r.note).size
                    )
                } catch (ignore: Exception) {
                }
                // The anchor is measured in window coordinates. Example: x 100, paddingLeft 8 and
                // width 40 give anchor left 100 - 8 + 20 = 112, while top is the view's y and
                // height adds paddingTop.
                val l1 = IntArray(2)
                v.getLocationInWindow(l1)
                val args = Bundle()
                args.putString(
                    "BUNDLE_KEY_TEXT_TO_TRANSLATE",
                    r.note
                )
                args.putString("BUNDLE_KEY_FROM", r.language)
                args.putInt("BUNDLE_KEY_ANCHOR_LEFT", l1[0] - v.paddingLeft + v.width / 2)
                args.putInt("BUNDLE_KEY_ANCHOR_TOP", l1[1])
                args.putInt("BUNDLE_KEY_ANCHOR_HEIGHT", v.height + v.paddingTop)
                l.showTranslation(args)
            }
        }
    }
}
