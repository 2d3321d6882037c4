/*
 * Publishes a top list fetch result to the view model's topLists as a Result, saving a successful
 * list through TopListBackendSaver before it is posted.
 */
package app.viewmodels

import com.soltator.helpers.Result
import com.soltator.helpers.TopListBackendSaver
import com.soltator.restmanager.vivinomodels.TopListBackend
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TopListCallback(private val viewModel: TopListViewModel) : Callback<TopListBackend> {

    override fun onResponse(call: Call<TopListBackend>, response: Response<TopListBackend>) {
        val topListBackend = response.body()

        // An error status or missing body posts a Failure with no message or cause, unlike
        // onFailure, which carries the throwable.
        if (response.isSuccessful && topListBackend != null) {
            // The save runs first, on the callback's thread, so it finishes before observers
            // receive the Success.
            TopListBackendSaver.saveTopList(topListBackend)
            viewModel.topLists.postValue(Result.Success(topListBackend))
        } else {
            viewModel.topLists.postValue(Result.Failure(null, null))
        }
    }

    override fun onFailure(call: Call<TopListBackend>, throwable: Throwable) {
        viewModel.topLists.postValue(Result.Failure(throwable.message, throwable))
    }
}
