/*
 * Fetches a winery's best-rated vintages, stores them locally and posts a sorted, trimmed
 * selection on the EventBus. onRun calls fetchBestRatedVintages. That method saves every returned
 * vintage in one transaction and asks PriceAvailabilityHelper.map about the same ids. It then
 * reads those rows back from the database and keeps at most ten that pass its filters. A failed
 * request posts nothing from onRun, and on cancellation onCancel posts c_2.
 */
package app.jobs

import app.events.VintageSelection
import app.helpers2.HashHelper
import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.VintageDao
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse
import com.soltator.restmanager.vivinomodels.VintageBackend
import app.callbacks2.VintageComparator
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.Collections

/**
 * wineryId is used for the request, while wineryLocalId only tags the posted selection.
 */
class WineryBestRatedTask(private val wineryLocalId: Long, private val wineryId: Long) : BaseApiJob(2, WineryBestRatedTask::class.java.simpleName) {
    /**
     * Always true, so price availability is always requested and used as a filter.
     */
    private val fetchPrices = true

    override fun onCancel(statusCode: Int, throwable: Throwable?) {
        EventBus.getDefault().post(kotlin.jvm.internal.c_2)
    }

    @Throws(Throwable::class)
    override fun onRun() {
        val selection = fetchBestRatedVintages()
        // Nothing is posted when the request fails, and onRun returns normally.
        if (selection != null) {
            EventBus.getDefault().post(selection)
        }
    }

    @Throws(Throwable::class)
    fun fetchBestRatedVintages(): VintageSelection? {
        val response = apiService().getWineryBestRated(wineryId).execute()
        if (response.isSuccessful) {
            val vintageBackends = response.body() as List<VintageBackend>
            // Collects the server ids in response order for the database query below.
            val ids = ArrayList<Long>()
            // All saves share one transaction. setTransactionSuccessful is reached only if every
            // save succeeds, and endTransaction runs in finally, so a failure partway through
            // commits none of the saves.
            DatabaseHelper.beginNonExclusiveTransaction()
            try {
                for (backend in vintageBackends) {
                    VintageHelper.saveVintageBackend(backend, false)
                    ids.add(backend.id)
                }
                DatabaseHelper.setTransactionSuccessful()
            } finally {
                DatabaseHelper.endTransaction()
            }

            val priceAvailability: PriceAvailabilityResponse?
            priceAvailability = if (fetchPrices) {
                // Built again from the response, so it holds the same ids as ids.
                val guids = ArrayList<Long>()
                for (backend in vintageBackends) {
                    guids.add(backend.id)
                }
                PriceAvailabilityHelper.map(guids)
            } else
                null
            val vintages = ArrayList<Vintage>()
            val builder = DatabaseHelper.getVintageDao2().queryBuilder()
            // Selects the saved rows whose Id is among the fetched ids. The sort below sets the
            // final order, whatever order the rows come back in.
            val where = HashHelper.queryWithList(VintageDao.Properties.Id, ids)
            builder.where(where)
            val vintageList = builder.list()
            if (vintageList != null) {
                // A vintage is kept only with a label URI, a price entry for its id and a ratings
                // average. The limit of 10 applies after sorting.
                for (vintage in vintageList) {
                    if (VintageHelper.getLabelUri(vintage) != null
                            && priceAvailability != null) {
                        val vintagePrices = priceAvailability.vintages
                        // Membership is checked by the vintage's id, so a vintage missing from the
                        // price map is dropped even when it has a rating.
                        if (vintagePrices != null && vintagePrices.containsKey(vintage.id)
                                && vintage.getLocal_statistics() != null
                                && vintage.getLocal_statistics().ratings_average != null) {
                            vintages.add(vintage)
                        }
                    }
                }

                // Sorting runs before the cap, so the best ten overall are kept.
                Collections.sort(vintages, VintageComparator(1))
                if (vintages.size > 10) {
                    // Clearing the tail view removes entries in place. For example, 14 matches
                    // leave only indices 0 to 9.
                    vintages.subList(10, vintages.size).clear()
                }
            }
            val selection = VintageSelection()
            selection.vintages = vintages
            // The local winery id is stored in the field named wineId.
            selection.wineId = wineryLocalId

            return selection
        }
        return null
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
