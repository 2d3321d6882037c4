package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.retrofit.SoltatorGoRestInterface

/**
 * Pages of a user's followers (unblockedUsers), the users they follow (blockedUsers) and the
 * mutual followers (pendingUsers), loaded by FollowersContinuation, GetFollowingCoroutine and
 * MutualFollowersCoroutine. pageCount carries the state code those loaders post on failure.
 */
class FriendsViewModel(val api: SoltatorGoRestInterface) : ViewModel() {
    var isLoading = false
    var hasMore = false
    val unblockedUsers = MutableLiveData<List<UserBackend>>()
    val blockedUsers = MutableLiveData<List<UserBackend>>()
    val pendingUsers = MutableLiveData<List<UserBackend>>()
    val pageCount = MutableLiveData<Int>()
    val errorMessage = MutableLiveData<String?>()

    fun showError(message: String?) {
        errorMessage.postValue(message)
    }
}
