/*
 * Retrofit callback for vintage details that saves a successful body through VintageHelper,
 * passing false as its second argument. Nothing is stored or reported otherwise.
 */
package app.viewmodels2

import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.vivinomodels.VintageBackend
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VintageDetailsCallback : Callback<VintageBackend> {
    override fun onResponse(call: Call<VintageBackend>, vintageResponse: Response<VintageBackend>) {
        // Error statuses are dropped, as is a successful response with a null body.
        if (vintageResponse.isSuccessful) {
            val body = vintageResponse.body()
            if (body != null) {
                VintageHelper.saveVintageBackend(
                    body,
                    false
                )
            }
        }
    }

    override fun onFailure(call: Call<VintageBackend>, t: Throwable) {
        // ignoring
    }
}
