package callbacks

import android.util.Log
import app.defaults.UserHelper
import com.soltator.CoreApplication
import com.soltator.profile.UserProfileActivity
import com.soltator.restmanager.vivinomodels.UserBackend
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import soltator.web.app.R

/**
 * Loads a profile's user who is not stored yet, then opens the requested list [section] for them.
 * Without the user the list cannot be opened, so the screen only reports the failure.
 */
class UserInfoCallback(private val activity: UserProfileActivity, private val section: String) : Callback<UserBackend> {

    override fun onResponse(call: Call<UserBackend>, response: Response<UserBackend>) {
        val backend = response.body()
        if (!response.isSuccessful || backend == null) {
            CoreApplication.showToast(R.string.error)
            return
        }
        val user = UserHelper.syncUser(backend)
        activity.userId = user.id
        activity.userSeo = user.seo_name
        activity.openTab(section)
    }

    override fun onFailure(call: Call<UserBackend>, t: Throwable) {
        Log.w("UserInfoCallback", "User could not be loaded", t)
        CoreApplication.showToast(R.string.error)
    }
}
