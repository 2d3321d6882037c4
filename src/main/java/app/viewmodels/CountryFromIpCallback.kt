/*
 * Handles the country-from-IP lookup. When a successful body's country code maps to a non-empty
 * name, it stores the code in emptyString and a Country value in countries. Unknown codes leave
 * the view model unchanged, and transport failures are only logged.
 */
package app.viewmodels

import android.util.Log
import com.soltator.helpers.CountryNames
import com.soltator.models.Country
import com.soltator.restmanager.vivinomodels.CountryFromIpModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CountryFromIpCallback (private val viewModel: SiSuViewModel) : Callback<CountryFromIpModel> {
    override fun onResponse(call: Call<CountryFromIpModel>, response: Response<CountryFromIpModel>) {
        if (response.isSuccessful) {
            val countryFromIpModel = response.body()
            countryFromIpModel?.let {
                val countryName: String = CountryNames.getCountryName(it.country)
                // An empty name means the code has no known country, so neither field is touched.
                if (countryName.isNotEmpty()) {
                    viewModel.emptyString = it.country!!
                    val country = Country(countryName, it.country, "")
                    // setValue is used rather than postValue, which relies on Retrofit delivering
                    // callbacks on the Android main thread.
                    viewModel.countries.value = country
                }
            }
        }
    }

    override fun onFailure(call: Call<CountryFromIpModel>, t: Throwable) {
        Log.e("t2", "CountryFromIpModel failure")
    }
}
