package app.viewmodels

import android.content.res.Resources
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.StyleMedianPriceBackend
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the style's median price for the value-for-money row of [vintage]; an error answer is
 * posted as a ServerError, a failed call as a Failure.
 */
class ValueForMoneyCallback(
    private val viewModel: VintageDetailsViewModel,
    vintage: Vintage,
    res: Resources
) : Callback<StyleMedianPriceBackend> {
    override fun onResponse(call: Call<StyleMedianPriceBackend>, response: Response<StyleMedianPriceBackend>) {
        if (response.isSuccessful) {
            viewModel.valueForMoneyData.postValue(Result.Success(response.body()))
        } else {
            viewModel.valueForMoneyData.postValue(
                Result.ServerError(response.code(), response.message(), null)
            )
        }
    }

    override fun onFailure(call: Call<StyleMedianPriceBackend>, t: Throwable) {
        viewModel.valueForMoneyData.postValue(Result.Failure(t.message, t))
    }
}
