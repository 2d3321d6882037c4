package users

import app.paging.FeaturedUsersDataSource

/** A paged search for users. */
interface UserSearch {
    interface Callback : FeaturedUsersDataSource.UsersLoadedCallback {
        /** One page of users was loaded; [nextKey] is the key of the next page, null after the last. */
        override fun onUsersLoaded(items: ArrayList<*>, nextKey: Long?)
    }
}
