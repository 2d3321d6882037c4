/*
 * Handles clicks for many unrelated list rows and dialogs through one View.OnClickListener, with
 * the branch chosen by the integer type. On each click, the branch casts target and data to the
 * types it expects and finds the clicked item from a view holder's position or from the bound
 * data. It then tracks an analytics event, opens a screen, shows a quantity picker, forwards a
 * selection to a listener or starts a background request. Instances share nothing; a target or
 * data that does not fit the type throws a cast exception on the first click.
 */
package app.callbacks2

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.soltator.activities.AddPriceActivity
import com.soltator.activities.BuyingOptionsActivity
import com.soltator.activities.InputZipCodeBottomSheetActivity
import com.soltator.activities.ReviewsByTasteActivity
import com.soltator.bottomsheet.PremiumFeatureShowcaseFragment
import com.soltator.databasemanager.othermodels.CarrierService
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.helpers.BuyingOptionsSource
import com.soltator.helpers.CartCounter
import com.soltator.helpers.CartStateRequestTask
import com.soltator.helpers.IntentFactory
import com.soltator.helpers.QuantityPickerBuilder
import com.soltator.helpers.ScanSource
import com.soltator.helpers.StateRequestTask
import com.soltator.jsonModels.Flavor
import com.soltator.jsonModels.PurchaseOrder
import com.soltator.elbevik.activities.OrderHistoryDetailsActivity
import com.soltator.restmanager.vivinomodels.WineHighlightBackend
import app.analytics.AnalyticsTracker
import app.rating.Navigator
import app.useranalysis.OnboardingId
import app.market.OrderHistoryHelper
import app.feed.FeedAdapter
import app.feed2.WineListAdapter2
import app.feed2.WineListViewHolder
import app.adapters.LogEntryAdapter
import app.adapters.TasteSummaryAdapter
import app.adapters.VintageReviewsActivity
import app.cellar.BuyingOptionViewHolder
import app.checkout.ui.ShippingOptionsAdapter
import adapters.OrderHistoryAdapter
import io.didomi.sdk.N6
import io.didomi.sdk.T6
import io.didomi.sdk.l6_2
import java.util.concurrent.Executors
import soltator.web.app.R

/**
 * target and data are fixed at construction, so bound items are those current when the listener
 * was made; positions are read from holders only at click time.
 */
class PositionClickListener(
    val type: Int,
    val target: Any?,
    val data: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = target as SelectShippingDestinationActivity2.ShippingStateAdapter
                val holder = data as SelectShippingDestinationActivity2.ShippingStateAdapter.StateViewHolder
                // The row is looked up by the holder's adapter position at click time, so a row
                // moved after binding still resolves to the entry it shows.
                val state = adapter.items[holder.adapterPosition]
                val activity = adapter.activity
                // Makes sure the app cache directory exists before either request task below is
                // started.
                val cache = activity.applicationContext.cacheDir
                cache.mkdirs()
                // Only the first key of the selected entry is requested
                val iterator = state.keys.iterator()
                // An entry with no keys makes the click do nothing.
                if (iterator.hasNext()) {
                    val key = iterator.next()
                    val code = activity.countryCode
                    // When the country code matches the stored pref_key_country, states are
                    // requested with the entry's value through StateRequestTask. Otherwise,
                    // including when the code is null, the cart request task is used.
                    if (code != null && code == activity.preferences.getString("pref_key_country", null)) {
                        activity.loadStates()
                        val country = activity.countryCode
                        val value = state[key]
                        val cb = RequestCallback(adapter, key)
                        CartCounter.cartBackends
                        // A one-thread executor per click runs the task off the main thread;
                        // shutdown right after execute lets the queued task finish and then frees
                        // the thread.
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute(StateRequestTask(activity, cb, "state", key, country, value))
                        executor.shutdown()
                    } else {
                        val activity = adapter.activity
                        activity.loadStates()
                        val country = activity.countryCode
                        val cb = CartRequestCallback(adapter, key)
                        CartCounter.cartBackends
                        val executor = Executors.newSingleThreadExecutor()
                        executor.execute(CartStateRequestTask(country, "state", key, activity, cb, 0))
                        executor.shutdown()
                    }
                }
            }
            1 -> {
                val adapter = target as WineListAdapter2
                val holder = data as WineListViewHolder
                WineListAdapter2.DEFAULT_POSITION
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter.sourceName, "Button", "Edit review")
                // An existing local review opens the review editor with its rating; a vintage
                // without a local review hides the edit button instead.
                val vintage = WineListAdapter2.loadUserVintage(holder)
                val localReview = vintage.local_review
                if (localReview != null) {
                    Navigator.openDecimalReview(adapter.activity, vintage, vintage.local_vintage, localReview.rating)
                } else {
                    holder.editReviewButton.visibility = View.GONE
                }
            }
            2 -> {
                val holder = target as VintageReviewsActivity.RecommendedVintageHolder
                val vintage = data as WineHighlightBackend
                val activity = holder.owner.activity
                // The picker is opened with the recommended vintage's id as both the vintage and
                // the requested vintage, tagged with the Wine Page source string.
                QuantityPickerBuilder(activity).apply {
                    vintageId = vintage.vintage_id
                    requestedVintageId = vintage.vintage_id
                    BuyingOptionsSource.BUYING_OPTIONS
                    sourceString = "Wine Page - Recommended vintages"
                }.show()
            }
            3 -> {
                val adapter = target as LogEntryAdapter
                val entry = data as UserVintage
                LogEntryAdapter.NONE
                val prompt = Intent(view.context, AddPriceActivity::class.java)
                prompt.putExtra("from", "AnalyzingActivity")
                // The local user vintage id is added only when the entry has an id set; the label
                // id is always sent.
                if (entry.id != null) {
                    prompt.putExtra("LOCAL_USER_VINTAGE_ID", entry.local_id)
                }
                prompt.putExtra("local_label_id", entry.local_label_id)
                // Request code 2010 lets the activity's onActivityResult recognise the price
                // screen's result.
                adapter.activity.startActivityForResult(prompt, 2010)
            }
            4 -> {
                val adapter = target as TasteSummaryAdapter.FlavorAdapter
                val flavor = data as Flavor
                val ctx = adapter.context
                val fin = Intent(ctx, ReviewsByTasteActivity::class.java)
                fin.putExtra("wine_id", adapter.tasteSummary.host.getWineId())
                // Opens taste reviews for the host's wine with the clicked flavor preselected.
                fin.putExtra("selected_flavor", flavor)
                ctx.startActivity(fin)
            }
            5 -> {
                val holder = target as BuyingOptionViewHolder
                val adapter = data as BuyingOptionsActivity.BuyingOptionsAdapter
                BuyingOptionViewHolder.FLAGS
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.BUYING_OPTIONS_BUTTON_SHOW_ONLINE_SHOPS)
                // Locking the adapter keeps the section walk and removal from interleaving with
                // other code that synchronizes on it.
                synchronized(adapter) {
                    // Sections are walked in map order, subtracting each size until the offset
                    // falls inside one. With sections of 3 and 4 rows, position 5 skips the first
                    // (5 is not below 3), becomes 2, and removes the third row of the second
                    // section.
                    var offset = holder.bindingAdapterPosition
                    for (entry in adapter.sections.entries) {
                        val items = entry.value
                        val size = items.size
                        if (offset < size && offset != -1) {
                            items.removeAt(offset)
                            adapter.notifyItemRemoved(holder.bindingAdapterPosition)
                            break
                        }
                        offset -= size
                    }
                }
                // Once the clicked row is gone, the merchant count and sort header and the online
                // merchant items are added.
                adapter.addItem(
                    BuyingOptionsActivity.BuyingOptionItem(
                        BuyingOptionsActivity.BuyingOptionSection.MERCHANT_COUNT_AND_SORT_BY,
                        R.layout.buying_option_merchant_count_and_sorting_option,
                        null
                    ), true
                )
                adapter.addOnlineItems(true)
            }
            6 -> {
                val fragment = target as PremiumFeatureShowcaseFragment
                val mode = data as Int?
                PremiumFeatureShowcaseFragment.defaultFeatureType
                val host = fragment.activity
                if (host != null && mode != null) {
                    // Only mode 1 sends the Wine List Scanner source; other modes send an empty
                    // source. A null mode or a fragment with no activity makes the click do
                    // nothing.
                    val source = if (mode != 1) {
                        ""
                    } else {
                        BuyingOptionsSource.BUYING_OPTIONS
                        "Wine List Scanner"
                    }
                    // helper must be set here, or the !! throws; the fragment is dismissed only
                    // after the activity is started.
                    val intent = IntentFactory.IntentFactoryDefaults.createDefaultShareIntent(
                        fragment.helper!!,
                        host,
                        OnboardingId.WINE_LIST_SCANNER,
                        source
                    )
                    host.startActivity(intent)
                    fragment.dismiss()
                }
            }
            7 -> {
                val adapter = target as ShippingOptionsAdapter
                val service = data as CarrierService
                adapter.listener.onCarrierServiceSelected(service)
            }
            8 -> {
                val ctx = target as Context
                val code = data as String?
                if (ctx is FragmentActivity) {
                    val intent = Intent(ctx, InputZipCodeBottomSheetActivity::class.java)
                    code?.let {
                        intent.putExtra("countryCode", code)
                    }
                    intent.putExtra("source_string", "Ship-to")
                    intent.putExtra("ARG_FROM_PILL", true)
                    ctx.startActivity(intent)
                }
            }
            9 -> {
                val adapter = target as FeedAdapter
                val holder = data as FeedAdapter.FeedViewHolder
                FeedAdapter.defaultPosition
                val vintage = adapter.resolveVintage(holder)
                QuantityPickerBuilder(adapter.activity).apply {
                    vintageId = vintage.vintage_id
                    requestedVintageId = vintage.vintage_id
                    // The picker's source label depends on whether the adapter serves the
                    // notification center or the news feed.
                    sourceString = if (adapter.notificationCenter) (ScanSource.NOTIFICATION_CENTER).label else (ScanSource.NEWSFEED).label
                }.show()
            }
            10 -> {
                val adapter = target as OrderHistoryAdapter
                val order = data as PurchaseOrder
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.ORDER_HISTORY_ORDER_DETAILS, "Screen", "Orders Overview", "Order id", order.id)
                val fragment = adapter.fragment
                val purchaseId = order.id
                OrderHistoryHelper.cutoffDate
                // Order details start from the fragment with request code 4554, so the fragment's
                // own onActivityResult receives the result.
                val intent = Intent(fragment.activity, OrderHistoryDetailsActivity::class.java).putExtra("purchase_id", purchaseId)
                fragment.startActivityForResult(intent, 4554)
            }
            else -> {
                T6.b(target as N6.a_2?, data as l6_2.f_2?, view)
            }
        }
    }
}
