/*
 * Handles the reply to a top-list request for a computational top-list band. A successful reply
 * with items is saved, and its vintages are written to the database in one transaction on the IO
 * dispatcher. Then, on the main dispatcher, a new VintageListAdapter is filled, cached and
 * attached to the band's RecyclerView. The chip group is re-enabled on failure, on an empty or
 * unsuccessful reply, or through the callback given to the price lookup.
 */
package market

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.ScanSource
import com.soltator.helpers.TopListBackendSaver
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.vivinomodels.TopListBackend
import database.DatabaseHelper
import app.defaults.ExploreCache
import app.feed2.VintageListAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.market.ElbeVikBinder
import app.useranalysis.SectionType2

/**
 * @property topListener views of the band that shows the top list
 */
internal class TopListCallback(
    private val binder: ComputationalTopListCard,
    private val topListener: ElbeVikBinder.BandViewHolder,

    ) : Callback<TopListBackend> {

    @SuppressLint("NotifyDataSetChanged")
    override fun onResponse(call: Call<TopListBackend>, response: Response<TopListBackend>) {
        // Unsuccessful responses and bodies without items are ignored. The chips are
        // re-enabled on this path.
        if (!response.isSuccessful || response.body()?.items == null) {
            with(binder) { topListener.chipGroup.setChipsEnabled(true) }
        }
        if (response.isSuccessful) {
            val topList = response.body()
            if (topList?.items != null) {
                // Saving and database work run on the IO dispatcher in a new scope, not on the
                // thread that delivered the response.
                CoroutineScope(Dispatchers.IO).launch {
                    TopListBackendSaver.saveTopList(topList)
                    val vintages = ArrayList<com.soltator.restmanager.vivinomodels.VintageBackend>(topList.items.size)
                    val ids = ArrayList<Long>(topList.items.size)
                    // Items without a vintage are skipped, so vintages and ids stay in step and
                    // may hold fewer entries than their presized capacity.
                    topList.items.forEach { item ->
                        item.vintage?.let {
                            vintages.add(it)
                            ids.add(it.id)
                        }
                    }

                    // The success mark is set only after saveAllVintages returns. The finally ends
                    // the transaction on both paths, so a throwing save ends it without the mark,
                    // and the exception leaves the coroutine.
                    DatabaseHelper.beginNonExclusiveTransaction()
                    val vintageList = try {
                        VintageHelper.saveAllVintages(vintages).also {
                            DatabaseHelper.setTransactionSuccessful()
                        }
                    } finally {
                        DatabaseHelper.endTransaction()
                    }

                    withContext(Dispatchers.Main) {
                        // runCatching swallows any exception from the setup below, so a failure
                        // partway leaves the steps that already ran in place.
                        runCatching {
                            // A new adapter replaces binder.presenter on each successful reply,
                            // and every line below works through binder.presenter.
                            binder.presenter = VintageListAdapter(
                                binder.activity,
                                AnalyticsTracker.AnalyticsEvent.APP_LAUNCH,
                                ScanSource.MARKET_COMPUTATIONAL_TOP_LIST,
                                true,
                                null,
                                null,
                                "Computational top list",
                                SectionType2.COMPUTATIONAL_TOP_LISTS_NON_VC,
                            )
                            binder.presenter.setItems(vintageList)
                            binder.presenter.ratingsExpanded = true
                            // Copies the binder's selected level into the adapter's selected
                            // position.
                            binder.presenter.selectedPosition = binder.getSelectedLevel()
                            binder.presenter.notifyDataSetChanged()

                            // On this path the chips are re-enabled only by the lambda handed to
                            // the price lookup for the ids collected above.
                            PriceAvailabilityHelper.fetchPriceAvailability(ids) {
                                with(binder) { topListener.chipGroup.setChipsEnabled(true) }
                            }

                            binder.presenter.loading = false

                            ExploreCache.cacheVintages(
                                binder.presenter,
                                binder.presenter.items
                            )
                            // The adapter is attached only after it has its items and the cache
                            // holds them.
                            val recyclerView = topListener.recyclerView
                            recyclerView.adapter = binder.presenter
                            recyclerView.isNestedScrollingEnabled = false
                            recyclerView.setHasFixedSize(true)
                        }
                    }
                }
            }
        }
    }

    override fun onFailure(call: Call<TopListBackend>, t: Throwable) {
        // A transport or conversion failure only re-enables the chips and leaves the band's list
        // unchanged.
        with(binder) { topListener.chipGroup.setChipsEnabled(true) }
    }
}
