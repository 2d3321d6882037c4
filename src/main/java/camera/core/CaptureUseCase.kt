package camera.core

import androidx.camera.core.ImageProxy

/** The still-capture use case of the camera screens. */
class CaptureUseCase {
    /** Gets each captured image in memory; it must close the image when done. */
    fun interface ImageCallback {
        fun onImage(image: ImageProxy)
    }
}
