/*
 * Turns the outcome of the notifications call into a Result on notificationsLive. A successful
 * body becomes Success, and both an error status and a network failure become Failure with an
 * empty message.
 */
package app.viewmodels

import com.soltator.helpers.Result
import com.soltator.jsonModels.Notification
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ListResponseCallback(
        private val viewModel: NotificationsViewModel
) : Callback<List<Notification>?> {
    override fun onResponse(call: Call<List<Notification>?>, response: Response<List<Notification>?>) {
        when {
            response.isSuccessful -> {
                // A successful reply with a null body posts nothing.
                response.body()?.let { viewModel.notificationsLive.postValue(Result.Success(it)) }
            }
            else -> viewModel.notificationsLive.postValue(Result.Failure("", Throwable()))
        }
    }

    override fun onFailure(call: Call<List<Notification>?>, t: Throwable) {
        viewModel.notificationsLive.postValue(Result.Failure("", t))
    }
}
