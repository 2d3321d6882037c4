/*
 * Binds the back-facing camera once the camera provider future is ready. It runs as a Runnable: it
 * takes the ProcessCameraProvider from the future, stores it and the bound camera on the view
 * model, and then passes the preview view and overlay to bindCamera.
 */
package app.camera2

import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.soltator.camera.presentation.views.GraphicOverlay
import com.google.common.util.concurrent.ListenableFuture
import androidx.camera.lifecycle.ProcessCameraProvider

class CameraBindTask(
    val controller: CameraXViewModel,
    val cameraProviderFuture: ListenableFuture<*>,
    val lifecycleOwner: LifecycleOwner,
    val previewView: PreviewView,
    val graphicOverlay: GraphicOverlay
) : Runnable {

    override fun run() {
        try {
            // get() waits for the future to finish. If the result is not a ProcessCameraProvider,
            // the cast throws and the catch below logs it.
            val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
            controller.cameraProvider = cameraProvider
            val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            // No use cases are passed here, so only the camera itself is bound to the lifecycle
            // owner.
            controller.camera = cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector)
            controller.bindCamera(lifecycleOwner, previewView, graphicOverlay)
        } catch (e: Exception) {
            // Every failure is only logged, so the controller may keep a provider without a
            // camera.
            Log.e("CameraBindTask", "Camera binding failed", e)
        }
    }
}
