package app.holders

import camera.core.CaptureUseCase

/**
 * Runs image captures: opens a capture session, which is then started, and hands each captured
 * image to [imageCallback] (null when the caller wants files, not in-memory images).
 */
interface ImageCaptureExecutor {
    val imageCallback: CaptureUseCase.ImageCallback?

    fun openSession(): Session?

    fun interface Session {
        fun start()
    }

    /** One capture asked of the executor. */
    class Request
}
