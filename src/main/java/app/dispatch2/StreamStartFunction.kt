@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_PARAMETER_TYPE")

package app.dispatch2

import androidx.camera.core.impl.utils.futures.AsyncFunction
import androidx.camera.view.PreviewStreamStateObserver
import com.google.common.util.concurrent.ListenableFuture

/** Once the first capture result is in, waits for the next frame the preview shows. */
class StreamStartFunction(private val observer: PreviewStreamStateObserver) : AsyncFunction<Void?, Void?> {
    override fun apply(input: Void?): ListenableFuture<Void?> =
        observer.mPreviewViewImplementation.waitForNextFrame() as ListenableFuture<Void?>
}
