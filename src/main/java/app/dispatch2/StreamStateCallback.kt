@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.dispatch2

import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.utils.futures.FutureCallback
import androidx.camera.view.PreviewStreamStateObserver

/**
 * Ends the preview stream flow: the flow future is dropped either way; on failure every capture
 * callback the flow added is removed from the camera.
 */
class StreamStateCallback(
    private val observer: PreviewStreamStateObserver,
    private val callbacks: MutableList<CameraCaptureCallback>,
    private val cameraInfo: CameraInfoInternal
) : FutureCallback<Void?> {

    override fun onSuccess(result: Void?) {
        observer.mFlowFuture = null
    }

    override fun onFailure(t: Throwable) {
        observer.mFlowFuture = null
        if (callbacks.isNotEmpty()) {
            for (callback in callbacks) {
                cameraInfo.removeSessionCaptureCallback(callback)
            }
            callbacks.clear()
        }
    }
}
