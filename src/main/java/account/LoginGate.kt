package account

import android.content.Intent
import app.defaults.UserHelper
import com.soltator.CoreApplication

/** Social actions need a signed-in user (one with a personal email); guests are sent to sign-in. */
object LoginGate {
    @JvmStatic
    fun isLoggedIn(): Boolean = UserHelper.hasPersonalEmail()

    /** Opens guest sign-in, as SignInGate does. */
    @JvmStatic
    fun showLogin() {
        val context = CoreApplication.instance
        val intent = Intent()
        intent.putExtra("IS_ANONYMOUS_USER_SISU", true)
        intent.setClassName(context, "com.soltator.activities.GuestUserSiSuActivity")
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
