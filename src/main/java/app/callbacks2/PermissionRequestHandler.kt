/*
 * Requests a list of permissions for the photo capture screen when invoked.
 */
package app.callbacks2

import androidx.core.app.ActivityCompat
import com.soltator.activities.CapturePostPhotoActivity
import kotlin.jvm.internal.Lambda

/**
 * Request code 1 identifies the result in the activity's permission callback.
 */
class PermissionRequestHandler(val activity: CapturePostPhotoActivity) :
    Lambda<Unit>(1), (ArrayList<String>) -> Unit {

    override fun invoke(permissionRequestList: ArrayList<String>) {
        ActivityCompat.requestPermissions(
            activity, permissionRequestList.toTypedArray(), 1
        )
    }
}
