/*
 * Clears stored user data, then fetches the user synchronously and stores the body in ApiClient
 * only on a successful response; it finally saves viewModel.user on the main thread.
 */
package app.viewmodels

import app.helpers2.UserSync
import com.soltator.helpers.LogoutTask
import com.soltator.retrofit.ApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateUserInfo(viewModel: SplashViewModel) {
        LogoutTask.clearUserData(viewModel.tracker,
                viewModel.api,
                viewModel.preferences,
                false,
                true,
                false,
                true)
        val userRequest = viewModel.api.getUser(null)
        // execute() blocks, so this function must run off the main thread.
        val response = userRequest.execute()
        if (response.isSuccessful) {
            ApiClient.setUser(response.body())
        }

        withContext(Dispatchers.Main) {
            UserSync.saveUser(viewModel.user)
        }
    }
