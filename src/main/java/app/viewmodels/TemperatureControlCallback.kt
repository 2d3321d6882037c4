/*
 * A Retrofit callback that reports a temperature control departure to temperatureDepartureData. A
 * transport error posts Result.Failure with the throwable's message. A successful response with a
 * body posts Result.Success. Any other response goes, with a skip message, to g_2.e together with
 * the LiveData.
 */
package app.viewmodels

import com.soltator.helpers.Result
import com.soltator.restmanager.jsonModels.TemperatureControlDeparture
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TemperatureControlCallback(private val viewModel: VintageDetailsViewModel) : Callback<TemperatureControlDeparture> {
override fun onFailure(call: Call<TemperatureControlDeparture>, t: Throwable) {
    viewModel.temperatureDepartureData.postValue(Result.Failure(t.message, t))
}
override fun onResponse(call: Call<TemperatureControlDeparture>, response: Response<TemperatureControlDeparture>) {
    val temperatureDepartureBackend = response.body()
    val isSuccessful = response.isSuccessful
    // Both checks are needed. A successful response with an empty body, for example HTTP 204,
    // takes the else branch.
    if (isSuccessful && temperatureDepartureBackend != null) {
        viewModel.temperatureDepartureData.postValue(Result.Success(temperatureDepartureBackend))
    } else {
        androidx.recyclerview.widget.g_2.e("Skipping! No response - getTemperatureControlDeparture", null, viewModel.temperatureDepartureData)
    }
}
}
