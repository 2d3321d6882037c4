package app.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.Winery
import com.soltator.helpers.Result
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface

/**
 * State of the winery page: the locally stored winery shown at once, and the outcome of fetching
 * the winery from the server ([WineryLoadCallback] posts it).
 */
class WineryViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    /** The server's answer paired with the stored winery, for the page header. */
    data class WineryHeaderData(val id: Long, val seoName: String, val winery: Winery?)

    val restInterface: SoltatorGoRestInterface = ApiClient.getService()

    val wineryData = MutableLiveData<Winery?>()

    val result = MutableLiveData<Result<WineryHeaderData>>()

    val fetchState: LiveData<Result<WineryHeaderData>>
        get() = result
}
