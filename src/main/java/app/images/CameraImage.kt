package app.images

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.util.Log
import java.io.ByteArrayOutputStream

/**
 * A captured camera frame as a bitmap, ready for scanning.
 */
class CameraImage(val bitmap: Bitmap) {

    companion object {
        private const val TAG = "CameraImage"

        /**
         * Decodes a JPEG capture directly; a YUV_420_888 frame goes through NV21 and JPEG first.
         * Other formats, or bytes that do not decode, give null.
         */
        @JvmStatic
        fun fromMediaImage(image: Image): CameraImage? {
            val start = android.os.SystemClock.elapsedRealtime()
            val bitmap = when (image.format) {
                ImageFormat.JPEG -> {
                    val buffer = image.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining())
                    buffer.get(bytes)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
                ImageFormat.YUV_420_888 -> {
                    val nv21 = toNv21(image)
                    val out = ByteArrayOutputStream()
                    YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
                        .compressToJpeg(Rect(0, 0, image.width, image.height), 100, out)
                    val bytes = out.toByteArray()
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
                else -> null
            } ?: return null
            recordFrameInfo(image.format, 2, start, bitmap.height, bitmap.width, bitmap.allocationByteCount)
            return CameraImage(bitmap)
        }

        /**
         * Logs the size of a frame handed to the scanner and how long its conversion took.
         */
        @JvmStatic
        fun recordFrameInfo(format: Int, source: Int, startTime: Long, height: Int, width: Int, byteCount: Int) {
            val elapsed = android.os.SystemClock.elapsedRealtime() - startTime
            Log.d(TAG, "frame format=$format source=$source ${width}x$height bytes=$byteCount in ${elapsed}ms")
        }

        private fun toNv21(image: Image): ByteArray {
            val width = image.width
            val height = image.height
            val nv21 = ByteArray(width * height * 3 / 2)
            val yPlane = image.planes[0]
            var pos = 0
            for (row in 0 until height) {
                for (col in 0 until width) {
                    nv21[pos++] = yPlane.buffer.get(row * yPlane.rowStride + col * yPlane.pixelStride)
                }
            }
            val uPlane = image.planes[1]
            val vPlane = image.planes[2]
            for (row in 0 until height / 2) {
                for (col in 0 until width / 2) {
                    nv21[pos++] = vPlane.buffer.get(row * vPlane.rowStride + col * vPlane.pixelStride)
                    nv21[pos++] = uPlane.buffer.get(row * uPlane.rowStride + col * uPlane.pixelStride)
                }
            }
            return nv21
        }
    }
}
