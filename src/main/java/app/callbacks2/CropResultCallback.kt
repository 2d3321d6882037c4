package app.callbacks2

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.soltator.activities.CropPhotoActivity

// Result callback for CropPhotoActivity. On RESULT_OK (-1) finishes the
// activity with that result code; on RESULT_CANCELED (0) recreates it.
// Any other result code is ignored.
class CropResultCallback(
    val activity: CropPhotoActivity,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // The result code is set before finishing so the caller receives RESULT_OK.
                activity.setResult(Activity.RESULT_OK)
                activity.supportFinishAfterTransition()
            }
            0 -> {
                // A cancelled result restarts this screen rather than leaving it.
                activity.recreate()
            }
        }
    }
}
