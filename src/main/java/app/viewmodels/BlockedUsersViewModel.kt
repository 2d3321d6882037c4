package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.retrofit.SoltatorGoRestInterface
import retrofit2.Response

/**
 * The users that userId has blocked: LazyStoreFactory pages them from the backend, and
 * unblockUserCoroutine posts each unblock answer to pingResult.
 */
class BlockedUsersViewModel(
    val api: SoltatorGoRestInterface,
    val daoSession: DaoSession,
    val userId: Long
) : ViewModel() {
    val pingResult = MutableLiveData<Response<Void>>()
}
