/*
 * Loads one page of merchants by id for ExploreAllMerchantsViewModel and emits them as adapter
 * rows on merchantsFlow. It first tries to refresh those merchants from the API into the local
 * database, then reads them back from the database. Rows can therefore still come from stored data
 * when the request fails. The fetching flag and requestedIds guard against overlapping and
 * repeated loads.
 */
package app.elbevik

import com.soltator.databasemanager.vivinomodels.Merchant
import com.soltator.databasemanager.vivinomodels.MerchantDao
import com.soltator.helpers.MerchantHelper
import com.soltator.restmanager.vivinomodels.Facet
import app.explore.FilterViewHolder
import app.explore.MerchantHolder
import app.useranalysis.FilterType

/**
 * Loads the merchants for the given IDs and emits them as adapter items.
 */
internal class MerchantListLoader(
    private val viewModel: ExploreAllMerchantsViewModel,
    private val merchantIdsToLoad: List<Long>,
    private val facet: Facet?
) {
    suspend fun load() {
        // A call made while another load is running returns without emitting, and its ids are not
        // recorded.
        if (viewModel.fetching) return

        val requested = viewModel.requestedIds
        // Already-requested ids are not loaded again. For example, after [1, 2] has loaded, a call
        // with [2] returns here, but a call with [2, 3] loads both. An empty list always counts as
        // contained, so it returns here too.
        if (requested.containsAll(merchantIdsToLoad)) return
        // Ids are recorded before the request, so ids whose fetch failed are skipped by later
        // calls.
        requested += merchantIdsToLoad

        viewModel.fetching = true
        try {

        val adapterElements = mutableListOf<Pair<Int, FilterViewHolder.FilterModel>>()
        if (merchantIdsToLoad.isNotEmpty()) {
            // Fetch the merchants and save them locally
            try {
                // Any exception from the request or from saving is swallowed, and loading goes on
                // with whatever the database holds.
                val merchantBackend = viewModel.api.getMerchants(merchantIdsToLoad).execute()
                if (merchantBackend.isSuccessful) {
                    merchantBackend.body()?.let {
                        for (merchant in it) {
                            MerchantHelper.saveMerchant(merchant)
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }


        val queryBuilder = viewModel.daoSession
            .merchantDao
            .queryBuilder()
        val merchantWhereCondition = MerchantDao.Properties
            .Id
            .`in`(merchantIdsToLoad)

        queryBuilder.where(merchantWhereCondition)
        val dbMerchantsList = queryBuilder.list()!!

        // Restores the caller's id order from the query result. Ids with no stored merchant are
        // left out.
        val merchantMap = dbMerchantsList.associateBy { it.id }
        val orderedMerchants = mutableListOf<Merchant>()

        for (id in merchantIdsToLoad) {
            val merchant = merchantMap[id]
            if (merchant != null) {
                orderedMerchants.add(merchant)
            }
        }

        for (merchant in orderedMerchants) {
            val merchantView = MerchantHolder.MerchantData(merchant, facet)
            merchantView.filterType = FilterType.MERCHANT
            // The value is MERCHANT followed by the id, for example MERCHANT42.
            merchantView.selectedValue = "MERCHANT${merchant.id}"
            adapterElements.add(Pair(MerchantHolder.LAYOUT_RES, merchantView))
        }

        // The pair carries every requested id, including ids that produced no row.
        viewModel.merchantsFlow.emit(Pair(merchantIdsToLoad, adapterElements))
        } finally {
            // Cleared in finally so that an exception from the database read does not block later
            // loads.
            viewModel.fetching = false
        }
    }
}
