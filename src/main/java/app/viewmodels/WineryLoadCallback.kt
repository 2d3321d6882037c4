/*
 * Retrofit callback that turns a fetched winery into header data for WineryViewModel. On a
 * successful response with a body, it passes the body to bz.g_2.r0. It then loads the local winery
 * row by the response id and posts Result.Success. Other responses and failures go to
 * androidx.recyclerview.widget.g_2.e together with the result LiveData.
 */
package app.viewmodels

import database.DatabaseHelper
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.WineryBackend
import com.soltator.databasemanager.vivinomodels.Winery
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class WineryLoadCallback(private val viewModel: WineryViewModel) : Callback<WineryBackend> {
    override fun onResponse(call: Call<WineryBackend>, response: Response<WineryBackend>) {
        val barcodeResponse = response.body()
        if (response.isSuccessful && barcodeResponse != null) {
            bz.g_2.r0(barcodeResponse)
            // The !! operator throws if the response has no id.
            val id = barcodeResponse.id!!
            val seoName: String = barcodeResponse.seo_name
            val winery: Winery = DatabaseHelper.getWineryDao2().load(id)
            val model = WineryViewModel.WineryHeaderData(id, seoName, winery)
            viewModel.result.postValue(Result.Success(model))
        } else
            androidx.recyclerview.widget.g_2.e(null, null, viewModel.result)
    }

    override fun onFailure(call: Call<WineryBackend>, t: Throwable) {
        androidx.recyclerview.widget.g_2.e(null, t, viewModel.result)
    }
}
