/*
 * Holds the sort options for an explore screen in a state flow that starts as Resource.Empty, and
 * keeps the DaoSession that SortingDescriptionLoader reads them from.
 */
package app.elbevik

import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.SortingDescription
import com.soltator.helpers.Resource
import kotlinx.coroutines.flow.MutableStateFlow

class ExploreSortOptionsViewModel(daoSession: DaoSession) : ViewModel() {
    private val _sortingDescriptions: MutableStateFlow<Resource<List<SortingDescription>>>
    val daoSession: DaoSession
    /**
     * Returns the backing mutable flow itself, so SortingDescriptionLoader can set its value
     * directly.
     */
    val sortingDescriptions: MutableStateFlow<Resource<List<SortingDescription>>>
        get() = _sortingDescriptions

    init {
        _sortingDescriptions = MutableStateFlow(Resource.Empty.Companion.EMPTY)
        this.daoSession = daoSession
    }
}
