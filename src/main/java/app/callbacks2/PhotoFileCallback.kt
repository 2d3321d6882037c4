/*
 * Function object that forwards a finished photo File to CapturePostPhotoActivity.onFileReady.
 */
package app.callbacks2

import com.soltator.activities.CapturePostPhotoActivity
import java.io.File

class PhotoFileCallback(
    val activity: CapturePostPhotoActivity
) : (File) -> Unit {

    override fun invoke(file: File) {
        activity.onFileReady(file)
    }
}
