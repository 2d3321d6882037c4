/*
 * Holds the countries LiveData that CountryCallback fills and exposes a second stream that
 * converts each Resource into a Result.
 */
package app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.soltator.helpers.Resource
import com.soltator.helpers.Result
import com.soltator.jsonModels.CountryManager
import com.soltator.retrofit.SoltatorGoRestInterface

class CountryViewModel(val api: SoltatorGoRestInterface) : ViewModel() {
    val tag = CountryViewModel::class.java.simpleName
    /**
     * Written with postValue by CountryCallback, so it can be updated from any thread.
     */
    val countries = MutableLiveData<Resource<CountryManager>>()

    /** The same answers as Results: Success with the country, Failure with the error. */
    val countryData: LiveData<Result<CountryManager>?> = countries.map { resource ->
        when (resource) {
            is Resource.Success -> Result.Success(resource.body)
            is Resource.Failure -> Result.Failure(resource.message, resource.throwable)
            else -> null
        }
    }
}
