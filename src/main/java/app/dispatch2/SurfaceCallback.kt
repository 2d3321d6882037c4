@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import androidx.camera.core.SurfaceOutput
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.core.util.Consumer

/**
 * Closes an output surface of [processor] when the camera asks for it: the output is closed and
 * its surface, if still registered, is removed from the renderer.
 */
class SurfaceCallback(
    private val processor: DefaultSurfaceProcessor,
    private val output: SurfaceOutput
) : Consumer<SurfaceOutput.Event> {

    override fun accept(event: SurfaceOutput.Event) {
        output.close()
        val removed = processor.mOutputSurfaces.remove(output)
        if (removed != null) {
            processor.mGlRenderer.unregisterOutputSurface(removed)
        }
    }
}
