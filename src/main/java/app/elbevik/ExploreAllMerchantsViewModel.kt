/*
 * Holds the API, the database session and the shared state that MerchantListLoader uses to load
 * merchant pages. Observers receive the results through a replaying shared flow.
 */
package app.elbevik

import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.restmanager.vivinomodels.Facet
import com.soltator.retrofit.SoltatorGoRestInterface
import app.explore.FilterViewHolder
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.MutableSharedFlow

class ExploreAllMerchantsViewModel(
    internal val api: SoltatorGoRestInterface,
    internal val daoSession: DaoSession
) : ViewModel() {
    /**
     * With a replay of one, a new collector gets the last emitted page: the requested ids paired
     * with their adapter rows.
     */
    internal val merchantsFlow =
        MutableSharedFlow<Pair<List<Long>, MutableList<Pair<Int, FilterViewHolder.FilterModel>>>>(replay = 1)

    val merchantsSharedFlow = merchantsFlow.asSharedFlow()

    /**
     * MerchantListLoader reads and writes requestedIds and fetching to skip repeated or
     * overlapping loads.
     */
    internal val requestedIds = arrayListOf<Long>()
    internal var fetching = false

    /** Loads the given merchants and emits them through merchantsSharedFlow. */
    suspend fun loadMoreMerchants(ids: List<Long>, merchantFacet: Facet?) {
        MerchantListLoader(this, ids, merchantFacet).load()
    }
}
