package callbacks

import android.util.Log
import com.soltator.CoreApplication
import soltator.web.app.R

/**
 * Told when the unblock request could not be sent; the user is told it failed.
 */
class UnblockFailureListener : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Log.w("UnblockUser", "Unblock request failed", error)
        CoreApplication.showToast(R.string.unblock_user_failed_message)
    }
}
