/*
 * Builds a paged list of featured users, loaded ten at a time on a five-thread pool. It also keeps
 * a load-state stream that follows the factory's current data source, and the pool is shut down
 * when the view model is cleared.
 */
package app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.paging.FeaturedUsersDataSourceFactory
import app.paging.LoadState
import com.soltator.databasemanager.vivinomodels.User
import java.util.concurrent.Executors

class PagedListViewModel : ViewModel() {
    @JvmField val dataSourcePagedList: LiveData<LoadState>
    @JvmField val pagedList: LiveData<PagedList<User>>

    private val executor = Executors.newFixedThreadPool(5)

    init {
        val dataSourceFactory = FeaturedUsersDataSourceFactory()

        // switchMap moves to the newest data source's loadState each time the factory's liveData
        // emits a new source.
        dataSourcePagedList = dataSourceFactory.liveData.switchMap { it.loadState }

        val config = PagedList.Config.Builder()
                .setInitialLoadSizeHint(10)
                .setPageSize(10)
                .setEnablePlaceholders(false)
                .build()

        pagedList = LivePagedListBuilder(dataSourceFactory, config)
                .setFetchExecutor(executor)
                .build()
    }

    override fun onCleared() {
        super.onCleared()
        executor.shutdown()
    }
}
