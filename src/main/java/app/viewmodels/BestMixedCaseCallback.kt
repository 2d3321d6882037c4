/*
 * Publishes the mixed-case request's outcome on the view model's mixedCaseData: a Success holding
 * the case picked from the body, or a Failure with the throwable when the call fails.
 */
package app.viewmodels

import androidx.recyclerview.widget.g_2
import app.market.MixedCaseUtils
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Call
import com.soltator.helpers.Result
import com.soltator.restmanager.jsonModels.MixedCases

class BestMixedCaseCallback(private val viewModel: VintageDetailsViewModel) :
    Callback<MixedCases> {
    override fun onResponse(call: Call<MixedCases>, response: Response<MixedCases>) {
        if (response.isSuccessful) {
            val mixedCases = MixedCaseUtils.firstCase(response.body())
            // When firstCase yields null, g_2.e gets a message and the live data instead of a
            // Success.
            if (mixedCases != null) {
                viewModel.mixedCaseData.postValue(Result.Success(mixedCases))
            } else {
                g_2.e("Best mixed case not available", null, viewModel.mixedCaseData)
            }
        }
    }

    override fun onFailure(call: Call<MixedCases>, t: Throwable) {
        viewModel.mixedCaseData.postValue(
            Result.Failure(
                t.message, t
            )
        )
    }
}
