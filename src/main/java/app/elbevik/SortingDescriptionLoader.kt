/*
 * Sets the view model's flow to Empty, then replaces it with Success holding every sorting
 * description from the DAO, all on the caller's thread.
 */
package app.elbevik

import com.soltator.databasemanager.vivinomodels.SortingDescription
import com.soltator.helpers.Resource

class SortingDescriptionLoader(private val viewModel: ExploreSortOptionsViewModel) {
    fun load() {
        viewModel.sortingDescriptions.value = Resource.Empty.EMPTY
        val loadAll: List<SortingDescription> = viewModel.daoSession.sortingDescriptionDao.loadAll()
        viewModel.sortingDescriptions.value = Resource.Success(loadAll)
    }
}
