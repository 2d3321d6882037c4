/*
 * Receives a captured frame from CameraX and, on an IO coroutine, converts it to a ScanImage,
 * rotates it by the frame's reported rotation, writes it as a JPEG and hands the file to the
 * fragment's activity callback. Nothing reaches the callback if the proxy has no media image or
 * the conversion gives no bitmap.
 */
package app.camera

import android.annotation.SuppressLint
import android.os.SystemClock
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import app.images.BitmapRotator
import app.vision.ScanImage
import com.soltator.camera.presentation.ui.fragments.CameraPreviewFragment
import com.soltator.helpers.ImageFileHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class CameraCaptureCallback(val fragment: CameraPreviewFragment) : ImageCapture.OnImageCapturedCallback() {
    @SuppressLint("UnsafeOptInUsageError")
    override fun onCaptureSuccess(imageProxy: ImageProxy) {
        // The work runs in a new scope on Dispatchers.IO, so onFileReady is called from a
        // background thread, not the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            val mediaImage = imageProxy.image

            // convert the media image
            val original = if (mediaImage != null) ScanImage.fromMediaImage(mediaImage) else null

            // close the image proxy
            imageProxy.close()

            // rotate the camera preview bitmap
            val rotated = if (imageProxy.imageInfo.rotationDegrees == 0) {
                original
            } else {
                original?.bitmap?.let { bitmap ->
                    val rotatedBitmap = BitmapRotator.rotateBitmap(bitmap, imageProxy.imageInfo.rotationDegrees)
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val rotatedImage = ScanImage(rotatedBitmap)
                    ScanImage.logCreation(
                        -1,
                        1,
                        elapsedRealtime,
                        rotatedBitmap.height,
                        rotatedBitmap.width,
                        rotatedBitmap.allocationByteCount
                    )
                    rotatedImage
                }
            }

            // save the bitmap to a file and pass it on
            val bitmap = rotated?.bitmap
            if (bitmap != null) {
                val file = ImageFileHelper.saveBitmapAsJpeg(bitmap, 100)
                fragment.activityCallback?.onFileReady(file)
            }
        }
    }
}
