/*
 * Turns a Retrofit response for notification settings into a Result posted to the view model's
 * live data: success, server error or failure.
 */
package viewmodels

import app.viewmodels.NotificationsViewModel
import com.soltator.helpers.Result
import com.soltator.jsonModels.Notification
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the user's notification settings, or why they could not be loaded, to the notifications
 * screen.
 */
class NotificationSettingsCallback(private val viewModel: NotificationsViewModel) : Callback<List<Notification>> {
    override fun onResponse(call: Call<List<Notification>>, response: Response<List<Notification>>) {
        val body = response.body()
        // A 204 reply counts as successful but has a null body, so it is posted as
        // ServerError(204, message, null) rather than as an empty list; a 500 likewise becomes
        // ServerError(500, message, null).
        viewModel.notificationsLive.postValue(
            if (response.isSuccessful && body != null) {
                Result.Success(body)
            } else {
                Result.ServerError(response.code(), response.message(), null)
            }
        )
    }

    override fun onFailure(call: Call<List<Notification>>, t: Throwable) {
        // t.message can be null, so Failure may carry no text; the throwable itself is passed
        // along as well.
        viewModel.notificationsLive.postValue(Result.Failure(t.message, t))
    }
}
