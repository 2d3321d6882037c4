package app.elbevik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.paging.LoadState
import com.soltator.jsonModels.PurchaseOrder

class OrderHistoryViewModel : ViewModel() {
    /**
     * Callbacks use postValue, so these can be updated off the main thread.
     */
    val status: MutableLiveData<LoadState> = MutableLiveData()
    val navigation: MutableLiveData<String> = MutableLiveData()
    val message: MutableLiveData<String> = MutableLiveData()

    /**
     * Replaced with the response list only when it is non-empty, and empty until then.
     */
    var orders: ArrayList<PurchaseOrder> = ArrayList()

    var vintageIdsByKey: HashMap<String, HashMap<Int, Long>> = HashMap()
}
