/*
 * Enqueues the unblock request asynchronously; UnblockUserCallback handles the response using the
 * blocked user's id.
 */
package app.viewmodels

internal fun BlockedUsersViewModel.unblockUserCoroutine(
        userId: Long,
        blockedUserId: Long,
        onError: (Throwable) -> Unit) {
    api.unblockUser(userId, blockedUserId).enqueue(
            UnblockUserCallback(this, blockedUserId, onError))
}
