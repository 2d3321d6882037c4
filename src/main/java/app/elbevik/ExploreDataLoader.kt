/*
 * Runs each merchandizing campaign's explore query, stores the returned vintages in the local
 * database and reads them back. It then posts the campaigns that ended up with vintages to
 * wineBandCampaigns. Each campaign's writes share one database transaction, which is ended in
 * every case. Campaigns whose request throws or yields no vintages are dropped, and nothing is
 * posted when none remain.
 */
package app.elbevik

import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.ExploreApi
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.jsonModels.MerchandizingCampaign
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import database.DatabaseHelper
/**
 * Loads the vintages of each campaign's explore query and posts the campaigns that have any.
 */
internal class ExploreDataLoader(
    private val campaigns: List<MerchandizingCampaign>,
    private val viewModel: MerchandizingViewModel
) {
    suspend fun load(scope: CoroutineScope) {
        // Cancellation is checked only here; the loop below keeps running even if the scope
        // becomes inactive.
        if (!scope.isActive) return

        val copy = arrayListOf<MerchandizingCampaign>()
        for (campaign in campaigns) {
            val searchQuery = ExploreApi.buildUrl(campaign.exploreQuery)

            // An exception from the request skips just this campaign through continue instead of
            // stopping the loop.
            val response = try {
                viewModel.api.explore(searchQuery, 20).execute()
            } catch (throwable: Exception) {
                null
            } ?: continue

            val exploreResult = response.body()

            if (exploreResult != null) {
                val vintagesInAGoodTransaction = arrayListOf<Vintage>()
                val matches = exploreResult.matches
                if (matches != null) {
                    // The transaction is marked successful only after every match is saved. If any
                    // step throws, endTransaction still runs in finally without that mark, and the
                    // exception leaves load.
                    DatabaseHelper.beginNonExclusiveTransaction()
                    try {
                        for (exploreBackendElement in matches) {
                            VintageHelper.saveVintageBackend(
                                exploreBackendElement.vintage,
                                false
                            )
                            PriceAvailabilityHelper.refresh(exploreBackendElement.vintage.id)
                            val vintage2Dao = DatabaseHelper.getVintageDao2()
                            // Reads the saved row back, so the campaign holds the database entity.
                            // The !! throws if the row is missing.
                            val loadedVintage = vintage2Dao.load(exploreBackendElement.vintage.id)!!
                            vintagesInAGoodTransaction.add(loadedVintage)
                        }
                        DatabaseHelper.setTransactionSuccessful()
                    } finally {
                        DatabaseHelper.endTransaction()
                    }
                }

                // A campaign is kept only when at least one vintage was loaded into it.
                if (vintagesInAGoodTransaction.isNotEmpty()) {
                    campaign.loadedVintages = vintagesInAGoodTransaction
                    copy.add(campaign)
                }
            }
        }

        if (copy.isNotEmpty()) {
            // postValue allows this call from a background thread.
            viewModel.wineBandCampaigns.postValue(copy)
        }
    }
}
