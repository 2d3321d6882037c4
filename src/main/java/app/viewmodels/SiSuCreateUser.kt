package app.viewmodels

import app.helpers.AppUtils
import com.android.billingclient.api.h_2
import com.google.gson.JsonObject
import com.soltator.CoreApplication
import com.soltator.retrofit.ApiClient

/**
 * Sends the user settings to the backend.
 *
 * On success the returned user is stored, the profile is flagged as modified and `true`
 * is posted; on failure the backend error message, if any, is posted.
 *  - `userSettings` is the settings payload sent to the backend.
 */
class SiSuCreateUser(private val viewModel: SiSuViewModel, private val userSettings: JsonObject) {
    /**
     * execute() blocks the calling thread, and any exception it throws is not caught here but
     * propagates to the caller.
     */
    suspend fun run() {
        val response = viewModel.api.updateUserSettings(
            CoreApplication.getCurrentUserId(),
            userSettings
        ).execute()
        if (response.isSuccessful) {
            val user = response.body()
            // A successful response with no body still flags the profile and posts true; only
            // saving the user is skipped.
            if (user != null) {
                ApiClient.setUser(user)
            }
            h_2.d(viewModel.preferences, "profile_modified", true)
            viewModel.guestSignInState.postValue(true)
        } else {
            val error = AppUtils.parseErrorResponse(response.errorBody())
            // When the error body yields no error object, nothing is posted.
            error?.error?.let { viewModel.postMessage(it.message) }
        }
    }
}
