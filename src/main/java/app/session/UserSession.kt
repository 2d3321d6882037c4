package app.session

import android.content.Intent
import com.soltator.CoreApplication
import com.soltator.activities.GuestUserSiSuActivity
import com.soltator.retrofit.ApiClient

/** Whether someone is signed in, and the way to ask a guest to sign in. */
object UserSession {

    @JvmStatic
    fun isLoggedIn(): Boolean = ApiClient.isLoggedIn()

    /** No account yet, or one without a personal email. */
    @JvmStatic
    val isGuest: Boolean
        get() = ApiClient.isGuest()

    /**
     * The source of a sign-up that still has to pass the premium sign-up screen
     * ("pending_signup" in the app's preferences), or null when there is none.
     */
    @JvmStatic
    fun pendingSignup(): String? = CoreApplication.getCurrentApp().wineListPreferences.getString("pending_signup", null)

    @JvmStatic
    fun hasPendingSignup(): Boolean = pendingSignup() != null

    /** Opens guest sign-up on top of whatever is showing. */
    @JvmStatic
    fun showLoginPrompt() {
        val context = CoreApplication.getCurrentApp()
        val intent = Intent(context, GuestUserSiSuActivity::class.java)
            .putExtra("IS_ANONYMOUS_USER_SISU", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
