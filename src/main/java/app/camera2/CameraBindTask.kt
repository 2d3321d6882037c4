package app.camera2

import app.callbacks.o_2
import app.callbacks.q_2
import androidx.camera.view.PreviewView
import androidx.lifecycle.LifecycleOwner
import com.soltator.camera.presentation.views.GraphicOverlay
import app.dispatch.v0_2
import dh.e_2
import androidx.camera.lifecycle.ProcessCameraProvider

class CameraBindTask(
    val controller: CameraXViewModel,
    val cameraProviderFuture: e_2<*>,
    val lifecycleOwner: LifecycleOwner,
    val previewView: PreviewView,
    val graphicOverlay: GraphicOverlay
) : Runnable {

    override fun run() {
        // An exception at any step skips the remaining steps and is not rethrown.
        try {
            val cameraProvider = cameraProviderFuture.get() as ProcessCameraProvider
            controller.cameraProvider = cameraProvider
            val shotCallbacks = LinkedHashSet<o_2>()
            shotCallbacks.add(v0_2(1))
            controller.vintageSource = cameraProvider.a(lifecycleOwner, q_2(shotCallbacks))
            // Binding runs only after cameraProvider and vintageSource are set on the controller.
            controller.bindCamera(lifecycleOwner, previewView, graphicOverlay)
        } catch (e: Exception) {
        }
    }
}
