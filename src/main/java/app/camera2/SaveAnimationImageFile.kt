/*
 * Turns the current camera frame into an annotated JPEG in the cache directory while frame
 * analysis is paused. The bitmap is rotated, passed through the overlay helper, kept as the view
 * model's lastBitmap, and written on the IO dispatcher. Every path, including failures, turns
 * analysis back on.
 */
package app.camera2

import android.content.Context
import android.graphics.Bitmap
import reporting.ErrorReporter
import app.images.BitmapRotator
import app.vision.model.ImageBuffer
import com.soltator.helpers.ImageFileHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

internal suspend fun saveAnimationImageFile(context: Context,
                                     viewModel: CameraXViewModel,
                                     imageBuffer: ImageBuffer?) {
    try {
        val file = File(context.cacheDir, "animation.jpg")

        viewModel.setAnalysisPaused(true)

        var bmap: Bitmap?
        if(imageBuffer==null||imageBuffer.bitmap ==null||imageBuffer.bitmap?.isRecycled==true){
            viewModel.setAnalysisPaused(false)
        }else{
            bmap = imageBuffer.bitmap
            val rotatedBitmap =
                BitmapRotator.rotateBitmap(bmap, imageBuffer.imageRotation)
            // If rotation yields no usable bitmap, lastBitmap keeps its earlier value and that
            // older image is written instead.
            if (rotatedBitmap != null && !rotatedBitmap.isRecycled) {
                viewModel.lastBitmap =
                    viewModel.overlayHelper.process(rotatedBitmap)
            }

            withContext(Dispatchers.IO) {

                if (viewModel.lastBitmap != null && viewModel.lastBitmap?.isRecycled==false) {
                    ImageFileHelper.saveBitmap(viewModel.lastBitmap, file)
                }
                viewModel.setAnalysisPaused(false)
            }
        }
    } catch (t: Throwable) {
        // Analysis is resumed before reporting so a failure does not leave scanning stuck.
        viewModel.setAnalysisPaused(false)
        ErrorReporter.instance().report(t)
    }
}
