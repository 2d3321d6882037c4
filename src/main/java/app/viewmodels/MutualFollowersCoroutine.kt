package app.viewmodels

/**
 * Loads a page of mutual followers of a user.
 *  - `userId` identifies the user whose mutual followers are fetched.
 *  - `offset` and `limit` are passed on to the backend request.
 */
class MutualFollowersCoroutine(
    private val viewModel: FriendsViewModel,
    private val userId: Long,
    private val offset: Int,
    private val limit: Int
) {
    suspend fun run() {
        val res = viewModel.api.getMutualFollowers(userId, offset, limit).execute()

        val pendingUsers = res.body()
        if (res.isSuccessful && pendingUsers != null) {
            // The check uses 50, not limit: a page of 50 or more marks more available.
            viewModel.hasMore = pendingUsers.size >= 50
            viewModel.pendingUsers.postValue(pendingUsers)
        } else {
            // A failure or empty body leaves hasMore unchanged.
            viewModel.pageCount.postValue(3)
        }
    }
}
