package app.callbacks

import android.hardware.camera2.TotalCaptureResult

/** Callbacks of an image capture session. */
class CaptureCallbacks {
    /** Told about each completed capture of the session it was started with. */
    fun interface CaptureListener {
        fun onCaptureCompleted(result: TotalCaptureResult)
    }
}
