package app.viewmodels2

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File

/**
 * State of the photo capture screen: the photo to crop, the permissions still to ask for, and
 * what a granted permission unlocks.
 */
class CapturePostPhotoViewModel : ViewModel() {
    enum class ActivityState {
        /** Storage access granted: the gallery can list the user's photos. */
        PHOTO_APPROVED,

        /** Camera access granted: the camera preview can open. */
        CAMERA_APPROVED,
    }

    /** Permission outcomes as the screen reports them, each as the state it puts the screen in. */
    object PermissionState {
        @JvmField
        val StoragePermissionSuccess = ActivityState.PHOTO_APPROVED

        @JvmField
        val CameraPermissionSuccess = ActivityState.CAMERA_APPROVED
    }

    /** A taken or chosen photo, ready to be cropped. */
    val photoFile = MutableLiveData<File>()

    val permissionsToRequest = MutableLiveData<List<String>>()

    val permissionResult = MutableLiveData<ActivityState>()

    /**
     * A screen opened with an image path goes straight on to cropping that image.
     */
    fun handleIntent(intent: Intent) {
        val path = intent.getStringExtra("given_image_path") ?: return
        val file = File(path)
        if (file.exists()) {
            photoFile.postValue(file)
        }
    }
}
