/*
 * Exposes the given REST interface as api to whoever holds this view model.
 */
package app.viewmodels

import androidx.lifecycle.ViewModel
import com.soltator.retrofit.SoltatorGoRestInterface

class SoltatorApiViewModel(val api: SoltatorGoRestInterface) : ViewModel() {
    init {
        androidx.lifecycle.MutableLiveData<Int>()
    }
}
