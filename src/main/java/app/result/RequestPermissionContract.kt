/*
 * Requests one permission through the request-permissions action, passing it as a one-element
 * array extra. If the permission is already granted, the result is returned at once without
 * launching anything.
 */
package app.result

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

class RequestPermissionContract : ActivityResultContract<String, Boolean>() {
    override fun createIntent(context: Context, input: String): Intent {
        return Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")
            .putExtra("androidx.activity.result.contract.extra.PERMISSIONS", arrayOf(input))
    }

    override fun getSynchronousResult(
        context: Context,
        input: String
    ): SynchronousResult<Boolean>? {
        // Returning null when the permission is not yet granted leaves the request to go through
        // the Intent.
        if (androidx.core.content.ContextCompat.checkSelfPermission(context, input) == PackageManager.PERMISSION_GRANTED) {
            return SynchronousResult(true)
        }
        return null
    }

    @Suppress("AutoBoxing")
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A cancelled request or a missing reply Intent counts as denied.
        if (intent == null || resultCode != Activity.RESULT_OK) return false
        val grantResults = intent.getIntArrayExtra(
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        )

        if (grantResults == null || grantResults.isEmpty()) return false
        // The result is true if any entry in the grant results equals PERMISSION_GRANTED.
        return grantResults.any { it == PackageManager.PERMISSION_GRANTED }
    }
}
