package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.helpers.Result
import com.soltator.jsonModels.WineClub
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface

/**
 * State of the wine club intro screen: the club being offered ([WineClubLoadBlock] loads it), and
 * whether the user already subscribes to it.
 */
class WineClubViewModel : ViewModel() {
    val api: SoltatorGoRestInterface = ApiClient.getService()

    val tag: String = WineClubViewModel::class.java.simpleName

    @JvmField val state = MutableLiveData<Result<WineClub?>>()

    /** Whether the user subscribes to the loaded club (WineClubSubscriptionLoader posts it). */
    val wineClubs = MutableLiveData<Result<Boolean>>()

    val wineClubState: LiveData<Result<Boolean>>
        get() = wineClubs
}
