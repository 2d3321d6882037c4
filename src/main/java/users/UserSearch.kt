package users

/** A paged search for users. */
interface UserSearch {
    interface Callback {
        /** One page of users was loaded; [nextKey] is the key of the next page, null after the last. */
        fun onUsersLoaded(items: ArrayList<*>, nextKey: Long?)
    }
}
