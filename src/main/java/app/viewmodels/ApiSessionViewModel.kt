/*
 * A ViewModel holding the API, a DAO session and LiveData for a ping response.
 */
package app.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.retrofit.SoltatorGoRestInterface
import retrofit2.Response

class ApiSessionViewModel(
    val api: SoltatorGoRestInterface,
    val daoSession: DaoSession
) : ViewModel() {

    /**
     * Read once from CoreApplication when the ViewModel is constructed.
     */
    val startTime = CoreApplication.getCurrentUserId()

    val pingResult = MutableLiveData<Response<Void>>()
}
