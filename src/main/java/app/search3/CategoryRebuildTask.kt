package app.search3

import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.databasemanager.vivinomodels.WineType
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine body that rebuilds the category suggestions for a query off the main thread. The
 * last constructor argument is the unused completion slot of the launch call.
 */
class CategoryRebuildTask(
    private val adapter: SearchCategoryAdapter,
    private val query: String?,
    private val wineTypes: List<WineType>?,
    private val grapes: List<Grape>?,
    private val wineStyles: List<WineStyle>?,
    private val countries: List<Country>?,
    private val regions: List<Region>?,
    private val showAll: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<*>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<*>): Any? {
        SearchListBuilder(adapter, query, wineTypes, grapes, wineStyles, countries, regions, showAll).build()
        return Unit
    }
}
