@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.dispatch2

import androidx.camera.core.impl.CameraCaptureCallback
import androidx.camera.core.impl.CameraCaptureResult
import androidx.camera.core.impl.CameraInfoInternal
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.view.PreviewStreamStateObserver
import androidx.concurrent.futures.CallbackToFutureAdapter

/**
 * Resolver of the preview stream flow. Kind 1 waits for the first capture result of the session:
 * a capture callback is added to the camera (and to [callbacks], so that a cancelled flow can
 * remove it), and the future completes with null when a capture completes.
 */
class FutureResolver(
    private val kind: Int,
    private val observer: PreviewStreamStateObserver,
    private val cameraInfo: CameraInfoInternal,
    private val callbacks: MutableList<CameraCaptureCallback>
) : CallbackToFutureAdapter.Resolver<Void?> {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Void?>): Any {
        if (kind != 1) throw IllegalArgumentException("Unknown resolver kind $kind")
        val callback = object : CameraCaptureCallback() {
            override fun onCaptureCompleted(captureConfigId: Int, cameraCaptureResult: CameraCaptureResult) {
                completer.set(null)
                cameraInfo.removeSessionCaptureCallback(this)
            }
        }
        callbacks.add(callback)
        cameraInfo.addSessionCaptureCallback(CameraXExecutors.directExecutor(), callback)
        return "waitForCaptureResult"
    }
}
