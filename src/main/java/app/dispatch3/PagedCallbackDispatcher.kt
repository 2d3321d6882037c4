package app.dispatch3

import androidx.paging.PageKeyedDataSource
import app.paging.FeaturedUsersDataSource

/** Hands the first page of users to the paging library: no page before it, then [newOffset]. */
class PagedCallbackDispatcher(val target: Any?, val kind: Int) : FeaturedUsersDataSource.UsersLoadedCallback {

    @Suppress("UNCHECKED_CAST")
    override fun onUsersLoaded(users: ArrayList<*>, newOffset: Long?) {
        (target as PageKeyedDataSource.LoadInitialCallback<Long?, Any?>).onResult(users, null, newOffset)
    }
}
