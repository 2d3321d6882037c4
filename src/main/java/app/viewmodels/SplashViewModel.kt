package app.viewmodels

import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.AnalyticsTracker
import app.api.KeyValueStore
import com.soltator.CoreApplication
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.retrofit.ApiClient
import com.soltator.retrofit.SoltatorGoRestInterface
import app.defaults.UserHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Decides where the launcher screen goes: sign-in, a reload of a changed user, the login-expired
 * dialog, the settings load that precedes the home screen, or straight on to the home screen while
 * a large library is still downloading.
 */
class SplashViewModel(
    val context: Application,
    val api: SoltatorGoRestInterface,
    @JvmField val preferences: SharedPreferences,
    private val keyValueStore: KeyValueStore,
    val tracker: AnalyticsTracker
) : ViewModel() {

    /** SplashStateObserver switches on the ordinals, so the order is fixed. */
    enum class State {
        SIGN_IN,
        USER_CHANGED,
        LOGIN_EXPIRED,
        LOAD_SETTINGS,
        PROCEED,
        LIBRARY_DOWNLOADING
    }

    private val screenState = MutableLiveData<State>()
    private val progressVisibility = MutableLiveData<Int>()
    private val loginState = MutableLiveData<Boolean>()
    private val navigationEvents = MutableLiveData<Unit>()

    /** The signed-in user as stored locally, or null before the first sync. */
    val user: User?
        get() = UserHelper.loadCurrentUser()

    fun screenState(): LiveData<State> = screenState

    fun progressVisibility(): LiveData<Int> = progressVisibility

    /** Carries whether an access token is stored; the observer runs the session-recovery checks. */
    fun loginState(): LiveData<Boolean> = loginState

    /** Fires when the signed-in user's library is to be loaded and the home screen opened. */
    fun navigationEvents(): LiveData<Unit> = navigationEvents

    fun handleIntent(intent: Intent?) {
        val marker = intent?.data?.toString()
        val token = ApiClient.oAuth.accessToken
        when {
            preferences.getBoolean("start_main_activity", false) ->
                screenState.value = State.LIBRARY_DOWNLOADING
            marker == "MERGE_USERS_SUCCESS" || marker == "GUEST_USER_SIGNUP_SUCCESS" ->
                screenState.value = State.USER_CHANGED
            token == null -> {
                if (hasLegacySession()) {
                    // A session from an older install may be recovered; the observer decides.
                    loginState.value = false
                } else {
                    screenState.value = State.SIGN_IN
                }
            }
            isSessionExpired() -> screenState.value = State.LOGIN_EXPIRED
            else -> {
                loginState.value = true
                screenState.value = State.LOAD_SETTINGS
            }
        }
    }

    /**
     * Reloads the signed-in user from the server after the account changed, then loads the
     * settings. A network failure keeps the local data and goes on.
     */
    fun loadUser(showProgress: Boolean) {
        if (showProgress) {
            progressVisibility.value = View.VISIBLE
        }
        viewModelScope.launch(Dispatchers.IO) {
            try {
                updateUserInfo(this@SplashViewModel)
            } catch (e: Exception) {
                Log.e("SplashViewModel", "Reloading the user failed", e)
            }
            progressVisibility.postValue(View.GONE)
            screenState.postValue(State.LOAD_SETTINGS)
        }
    }

    /**
     * Goes on to the library load and the home screen when a user is signed in, else to sign-in.
     * May be called from a background thread.
     */
    fun proceed(showProgress: Boolean) {
        progressVisibility.postValue(if (showProgress) View.VISIBLE else View.GONE)
        if (ApiClient.oAuth.accessToken != null && CoreApplication.getCurrentUserId() > 0L) {
            navigationEvents.postValue(Unit)
        } else {
            screenState.postValue(State.SIGN_IN)
        }
    }

    /** Reports the skipped notification prompt once, then forgets the flag. */
    fun onNotificationPromptSkipped() {
        tracker.setUserProperty("Notification prompt", "Skipped")
        keyValueStore.remove("user_skipped_to_enable_notification")
    }

    private fun hasLegacySession(): Boolean =
        preferences.getString("prefs_email", null) != null || preferences.all.keys.any { it.startsWith("uuid") }

    /** A token that can no longer be refreshed: no refresh token and an expiry (seconds) passed. */
    private fun isSessionExpired(): Boolean {
        val oAuth = ApiClient.oAuth
        val expires = oAuth.expires
        return oAuth.refreshToken == null && expires > 0L && expires * 1000L < System.currentTimeMillis()
    }
}
