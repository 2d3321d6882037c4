/*
 * Holds order history screen state: LiveData for load status, navigation target and messages, plus
 * the order list and a nested map of vintage ids as plain fields.
 */
package app.elbevik

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.paging.LoadState
import com.soltator.jsonModels.PurchaseOrder

class OrderHistoryViewModel : ViewModel() {
    @JvmField val status: MutableLiveData<LoadState> = MutableLiveData()
    @JvmField val navigation: MutableLiveData<String> = MutableLiveData()
    @JvmField val message: MutableLiveData<String> = MutableLiveData()

    /**
     * A plain field, not LiveData: PurchaseOrdersCallback replaces it directly and observers are
     * not notified.
     */
    @JvmField var orders: ArrayList<PurchaseOrder> = ArrayList()

    @JvmField var vintageIdsByKey: HashMap<String, HashMap<Int, Long>> = HashMap()
}
