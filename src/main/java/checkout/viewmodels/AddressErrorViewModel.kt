/*
 * Holds address field errors as observable LiveData, plus a tag set to the class's simple name.
 */
package checkout.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.jsonModels.address.FieldError

class AddressErrorViewModel : ViewModel() {
    val tag: String = AddressErrorViewModel::class.java.simpleName
    val fieldErrors = MutableLiveData<List<FieldError>>()
}
