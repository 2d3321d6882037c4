/*
 * View model that exposes the REST API and the DAO session, along with holders for user-list
 * fetches, refreshes, void responses and errors.
 */
package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.helpers.SingleLiveEvent
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.retrofit.SoltatorGoRestInterface
import retrofit2.Response

class UserBackendViewModel(
     val api: SoltatorGoRestInterface,
     val daoSession: DaoSession
) : ViewModel() {
    val userBackendsResult : MutableLiveData<Response<List<UserBackend>>> = MutableLiveData<Response<List<UserBackend>>>()
    /**
     * Kept apart from userBackendsResult so initial loads and refreshes can be observed
     * independently.
     */
    val userBackendsRefreshResult : MutableLiveData<Response<List<UserBackend>>> = MutableLiveData<Response<List<UserBackend>>>()
    val voidResponse = SingleLiveEvent<Response<Void>>()
    val error = MutableLiveData<Throwable>()
}
