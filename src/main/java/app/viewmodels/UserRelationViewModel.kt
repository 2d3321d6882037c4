package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import retrofit2.Response
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.helpers.SingleLiveEvent
import com.soltator.restmanager.vivinomodels.ReviewBackend
import com.soltator.retrofit.SoltatorGoRestInterface

/**
 * A ViewModel holding the results of user relationship requests such as unblocking a user.
 *
 * @property api Instance of [SoltatorGoRestInterface] used for executing network requests.
 * @property daoSession Access to the local database for persisting user relationship states.
 */
class UserRelationViewModel(val api: SoltatorGoRestInterface, val daoSession: DaoSession) :
    ViewModel() {
    /**
     * voidResult and unblockResult are one-shot events; reviewResult is plain LiveData, so new
     * observers receive its last value again.
     */
    val voidResult = SingleLiveEvent<Response<Void>>()
    val unblockResult = SingleLiveEvent<Response<Void>>()
    val reviewResult = MutableLiveData<Response<ReviewBackend>>()
}
