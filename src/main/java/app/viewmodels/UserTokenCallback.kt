/*
 * Handles the user token request for the zip export view model. A successful response hands its
 * OAuth body to handleOAuthToken on an IO coroutine. An HTTP error or a transport failure posts
 * LoadResult.Failure to result instead.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import app.helpers.AppUtils
import app.logging.Logger2
import com.soltator.restmanager.jsonModels.OAuth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserTokenCallback(private val viewModel: ZipExportViewModel) : Callback<OAuth> {
    override fun onResponse(call: Call<OAuth>, response: Response<OAuth>) {
        if (response.isSuccessful) {
            val oAuth = response.body()
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                handleOAuthToken(oAuth, viewModel)
            }
        } else {
            val errorResponse = AppUtils.parseErrorFromResponse(response)
            // The message stays null when the error body cannot be parsed or has no error, so
            // Failure(null) is posted.
            var message: String? = null
            val error = errorResponse?.error
            if (error != null) {
                message = error.message
            }
            viewModel.result.postValue(LoadResult.Failure(message))
        }
    }

    override fun onFailure(call: Call<OAuth>, t: Throwable) {
        val logTag = viewModel.logTag
        Logger2.log("Skipping!! request user token failed. ", t.localizedMessage, logTag)
        viewModel.result.postValue(LoadResult.Failure(null))
    }
}
