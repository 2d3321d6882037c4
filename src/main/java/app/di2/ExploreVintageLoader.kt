/*
 * Loads explore results in the background, stores each matched vintage locally, and hands the
 * stored vintages to a listener. loadVintages starts an IO coroutine that wraps ExploreLoader in a
 * flow. A PlusSubscriptionErrorMapper turns thrown errors into emitted failures. The coroutine
 * then collects every emitted Result. A success with matches saves each vintage through
 * VintageHelper, reloads it from the DAO, and rebuilds vintageSummary as a price lookup. After
 * each emission the listener receives the current list. ResultCallback adapts that listener call
 * into a plain Result.Success.
 */
package app.di2

import kotlinx.coroutines.flow.catch
import app.data.repo.ExploreLoader
import app.data.repo.ExploreRepository
import app.data.repo.ExploreRepositoryImpl
import app.data.repo.ExploreRepositoryImpl.ExploreRequestValues
import app.data.repo.PlusSubscriptionErrorMapper
import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.Resource
import com.soltator.helpers.Result
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.vivinomodels.ExploreResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class ExploreVintageLoader(repository: ExploreRepositoryImpl) {
    /**
     * Stays null until a success with at least one match arrives. A later empty or failed emission
     * keeps the previous value.
     */
    var vintageSummary: PriceAvailabilityHelper.PriceLookup? = null
    private val repository: ExploreRepository = repository

    fun loadVintages(
        requestValues: ExploreRequestValues,
        lat: Long?,
        listener: Listener
    ) {
        var values = requestValues
        var vintages: MutableList<Vintage>? =
            null

        // A fresh scope is created for each call and is tied to no lifecycle. The listener
        // therefore runs on an IO thread.
        CoroutineScope(Dispatchers.IO).launch {
            val repositoryImpl = repository as ExploreRepositoryImpl
            val loader = ExploreLoader(repositoryImpl, values)
            val sourceFlow = flow { loader(this) }
            val errorMapper = PlusSubscriptionErrorMapper()
            // A loader exception becomes an emitted failure through the mapper, so collection
            // still reaches the listener instead of ending with an error.
            val flow = sourceFlow.catch { errorMapper.emitFailure(this, it) }

            val resourceFlow: Flow<Result<ExploreResult>> =
                flow.flowOn(Dispatchers.IO)

            // collectLatest cancels the block still running for an earlier value when a newer
            // value arrives.
            resourceFlow.collectLatest { resource ->

                if (resource is Result.Success<*>) {
                    val exploreResult = resource.body as ExploreResult

                    val exploreMatches = exploreResult.matches

                    // If matches are null or empty, vintages keeps its last value. That value is
                    // null on a first emission, so the listener then gets Success(null).
                    if (exploreMatches != null && exploreMatches.isNotEmpty()) {
                        val count = exploreMatches.size
                        vintages = ArrayList()
                        for (match in exploreMatches) {
                            val backendVintage =
                                match.vintage
                            // The vintage is saved first so that the DAO load below finds the row.
                            // The `!!` throws if the load still returns null.
                            VintageHelper.saveVintageBackend(
                                backendVintage,
                                false
                            )
                            val dao = DatabaseHelper.getVintageDao2()
                            val id = match.vintage.id.toLong()
                            val vintage =
                                dao.load(id) as Vintage?

                            vintages?.add(vintage!!)
                        }

                        // Whether lat is null is the only use of lat here. It becomes the flag
                        // passed to buildPriceLookup.
                        val paramBoolean: Boolean = lat == null
                        vintageSummary = PriceAvailabilityHelper.buildPriceLookup(
                            exploreResult,
                            paramBoolean
                        )

                        vintages?.let { vintagesList ->
                            for (vintage in vintagesList) {
                                val idList = ArrayList<Long>()
                                val id = vintage.id
                                idList.add(id)
                            }
                        }
                    }
                }
                // This runs for every emission, failures included, so the listener is called once
                // per emitted Result.
                val result =
                    Resource.Success<List<Vintage>?>(vintages)
                listener.onVintagesLoaded(result)
            }
        }
    }

    interface Listener {
        fun onVintagesLoaded(result: Resource.Success<List<Vintage>?>)
    }

    /** A listener that takes the loaded vintages as a Result.Success. */
    interface ResultCallback : Listener {
        fun onResult(success: Result.Success<*>)

        /**
         * Forwards the possibly null list, rewrapped as Result.Success, to onResult.
         */
        override fun onVintagesLoaded(result: Resource.Success<List<Vintage>?>) = onResult(Result.Success(result.body))
    }
}
