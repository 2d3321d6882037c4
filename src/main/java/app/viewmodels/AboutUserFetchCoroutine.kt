/*
 * Fetches a user's profile using the given OAuth token by temporarily swapping it into the shared
 * ApiClient, restoring the previous token on every failure path. On success it clears the cache,
 * installs the new token and user, records a profile flag and posts Idle.
 */
package app.viewmodels

import android.text.TextUtils
import android.util.Log
import com.soltator.CoreApplication
import com.soltator.helpers.LogoutTask
import com.soltator.restmanager.jsonModels.OAuth
import com.soltator.retrofit.ApiClient

suspend fun ZipExportViewModel.fetchAboutUser(userOAuth: OAuth) {
    // A copy of the current credentials, used to restore them on each early return and on
    // exception.
    val currentOAuth = OAuth(ApiClient.oAuth.accessToken, ApiClient.oAuth.refreshToken, ApiClient.oAuth.expires)
    ApiClient.setOAuth(userOAuth)
    try {
        val response = api.getUser(null).execute()
        if (response == null) {
            ApiClient.setOAuth(currentOAuth)
            return
        }
        val user = response.body() ?: run {
            ApiClient.setOAuth(currentOAuth)
            return
        }
        // The old token is put back before the cache is cleared, and the new one is installed only
        // afterwards.
        ApiClient.setOAuth(currentOAuth)
        LogoutTask(api, sharedPreferences, null).clearCache()
        ApiClient.setOAuth(userOAuth)
        ApiClient.setUser(user)
        // The flag is true when the stored email is null, empty or lacks that suffix.
        sharedPreferences.edit()
            .putBoolean("profile_modified",
                CoreApplication.instance.wineListPreferences.getString("prefs_email", null).let { email ->
                    TextUtils.isEmpty(email) || !email!!.endsWith(
                        "@mail.example"
                    )
                }
            ).apply()
        result.postValue(LoadResult.Idle)
    } catch (ex: Exception) {
        Log.e(logTag, "Exception:when executes 'soltatorGoRestInterface.getUser(null)' " + ex.message)
        ApiClient.setOAuth(currentOAuth)
    }
}
