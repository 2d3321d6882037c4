/*
 * Forwards address search outcomes to the view model's addressSearchResult: a list, possibly null,
 * is posted as Success, while an error message is passed to g_2.e along with that LiveData.
 */
package checkout.viewmodels

import androidx.recyclerview.widget.g_2
import com.soltator.helpers.AddressSearchHelper
import com.soltator.helpers.Result.Success
import com.soltator.jsonModels.AddressWSPayload

class AddressSearchListener(private val viewModel: AddressFinderViewModel) :
    AddressSearchHelper.Listener {

    override fun onSuccess(data: List<AddressWSPayload>?) {
        viewModel.addressSearchResult.postValue(Success(data))
    }

    override fun onFailure(errMsg: String?) {
        g_2.e(errMsg, null, viewModel.addressSearchResult)
    }
}
