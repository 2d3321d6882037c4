@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.core.util.Consumer

/**
 * Called when the camera no longer uses an input surface of [processor]: the frame listener is
 * detached, texture and surface are released, and the processor may finish a pending release.
 */
class SurfaceReleaseConsumer(
    private val processor: DefaultSurfaceProcessor,
    private val surfaceTexture: SurfaceTexture,
    private val surface: Surface
) : Consumer<SurfaceRequest.Result> {

    override fun accept(result: SurfaceRequest.Result) {
        surfaceTexture.setOnFrameAvailableListener(null)
        surfaceTexture.release()
        surface.release()
        processor.mInputSurfaceCount--
        processor.checkReadyToRelease()
    }
}
