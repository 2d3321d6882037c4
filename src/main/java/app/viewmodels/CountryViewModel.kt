package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.helpers.Resource
import com.soltator.jsonModels.CountryManager
import com.soltator.retrofit.SoltatorGoRestInterface

class CountryViewModel(val api: SoltatorGoRestInterface) : ViewModel() {
    val tag = CountryViewModel::class.java.simpleName
    /**
     * CountryCallback posts Success or Failure here. It holds null until the first post.
     */
    val countries = MutableLiveData<Resource<CountryManager>>()
}
