/*
 * Retrofit callback that posts prefill address data to OrderSummaryViewModel.prefillResult.
 */
package checkout.viewmodels

import androidx.recyclerview.widget.g_2
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.AddressFormat
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrefillCallback(private val viewModel: OrderSummaryViewModel) : Callback<AddressFormat> {
    override fun onResponse(call: Call<AddressFormat>, response: Response<AddressFormat>) {
        if (response.isSuccessful()) {
            // A successful status posts Success even if the body is null.
            viewModel.prefillResult.postValue(Result.Success(response.body()) as Result<AddressFormat>)
        } else {
            // Error statuses pass no message or throwable to g_2.e.
            g_2.e(null, null, viewModel.prefillResult)
        }
    }

    override fun onFailure(call: Call<AddressFormat>, t: Throwable) {
        // Failures go to g_2.e the same way as non-success responses.
        g_2.e(null, null, viewModel.prefillResult)
    }
}
