package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.helpers.Result
import com.soltator.restmanager.vivinomodels.TopListBackend
import com.soltator.retrofit.SoltatorGoRestInterface

/** Loads one top list; the answer (saved locally first) or the failure is posted to [topLists]. */
class TopListViewModel(private val api: SoltatorGoRestInterface) : ViewModel() {
    val topLists = MutableLiveData<Result<TopListBackend>>()

    fun loadTopList(topListId: Long) {
        api.getTopList(topListId.toString()).enqueue(TopListCallback(this))
    }
}
