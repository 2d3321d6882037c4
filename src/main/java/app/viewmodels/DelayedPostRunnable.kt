/*
 * Runnable that syncs user data with the given code, then clears clubActionResult by posting null.
 */
package app.viewmodels

import app.elbevik.UserDataViewModel

internal class DelayedPostRunnable(
        private val resultCode: Long,
        private val viewModel: UserProfileViewModel) : Runnable {
    override fun run() {
        UserDataViewModel.syncUserData(resultCode)
        viewModel.clubActionResult.postValue(null)
    }
}
