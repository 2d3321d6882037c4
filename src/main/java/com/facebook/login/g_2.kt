package com.facebook.login

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.soltator.activities.CapturePostPhotoActivity

/**
 * Activity result callback shared by several screens; [dispatchId] selects the screen.
 */
class g_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // The cropped photo goes back to the screen that opened the camera; a cancelled crop
        // stays on the camera.
        val activity = target as CapturePostPhotoActivity
        if (result.resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK, result.data)
            activity.finish()
        }
    }
}
