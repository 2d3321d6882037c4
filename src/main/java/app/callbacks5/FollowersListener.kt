package app.callbacks5

/**
 * Host of the followers list; the adapter hands it to the rows it binds.
 */
interface FollowersListener {
    /** A follow request was ignored and its row deleted from the database. */
    fun onRequestIgnored()
}
