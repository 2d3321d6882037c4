package checkout.viewmodels

import androidx.recyclerview.widget.g_2
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.Prefill
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PrefillCallback(private val viewModel: OrderSummaryViewModel) : Callback<Prefill> {
    override fun onResponse(call: Call<Prefill>, response: Response<Prefill>) {
        // The body is posted without a null check. Non-success responses go to g_2.e with no
        // message.
        if (response.isSuccessful()) {
            viewModel.prefillResult.postValue(Result.Success(response.body()) as Result<Prefill>)
        } else {
            g_2.e(null, null, viewModel.prefillResult)
        }
    }

    override fun onFailure(call: Call<Prefill>, t: Throwable) {
        // Failures are ignored
    }
}
