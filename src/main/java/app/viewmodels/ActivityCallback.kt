/*
 * Passes the outcome of a user-list call to the view model: every server response, successful or
 * not, goes to userBackendsRefreshResult, and a failed call's throwable goes to error.
 */
package app.viewmodels

import com.soltator.restmanager.vivinomodels.UserBackend
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActivityCallback(private val viewModel: UserBackendViewModel) : Callback<List<UserBackend>> {

    override fun onResponse(call: Call<List<UserBackend>>, response: Response<List<UserBackend>>) {
        viewModel.userBackendsRefreshResult.postValue(response)
    }

    override fun onFailure(call: Call<List<UserBackend>>, throwable: Throwable) {
        viewModel.error.postValue(throwable)
    }
}
