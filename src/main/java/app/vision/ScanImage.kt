/*
 * Turns a captured camera Image into a ScanImage. JPEG frames decode straight from their single
 * plane. YUV_420_888 frames are repacked into an NV21 byte array, compressed to JPEG at quality 95
 * and decoded from those bytes. Each decoded bitmap is logged with its format, size, memory and
 * time taken. Any other format, or a failed compression, gives a ScanImage whose bitmap is null.
 */
package app.vision

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import android.os.SystemClock
import android.util.Log
import java.io.ByteArrayOutputStream

/** A camera frame as a bitmap, ready to be rotated, saved or sent for recognition. */
class ScanImage(val bitmap: Bitmap?) {

    companion object {
        private const val TAG = "ScanImage"

        /**
         * Decodes a captured frame: a JPEG capture directly, a YUV_420_888 frame through JPEG. Any
         * other format gives an image without a bitmap.
         */
        @JvmStatic
        fun fromMediaImage(image: Image): ScanImage {
            // Taken before any decoding, so the logged time covers the whole conversion, including
            // the YUV repack and JPEG round trip.
            val start = SystemClock.elapsedRealtime()
            val bitmap = when (image.format) {
                ImageFormat.JPEG -> {
                    val buffer = image.planes[0].buffer
                    val bytes = ByteArray(buffer.remaining())
                    buffer.get(bytes)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
                ImageFormat.YUV_420_888 -> decodeYuv(image)
                else -> null
            }
            if (bitmap != null) {
                // This path always passes 0 as the source. Nothing is logged when decoding gave no
                // bitmap.
                logCreation(image.format, 0, start, bitmap.height, bitmap.width, bitmap.allocationByteCount)
            }
            return ScanImage(bitmap)
        }

        /** Logs how a bitmap was made: its source format and kind, size, memory and time taken. */
        @JvmStatic
        fun logCreation(format: Int, source: Int, startMillis: Long, height: Int, width: Int, byteCount: Int) {
            val took = SystemClock.elapsedRealtime() - startMillis
            Log.d(TAG, "image format=$format source=$source ${width}x$height bytes=$byteCount in ${took}ms")
        }

        private fun decodeYuv(image: Image): Bitmap? {
            val width = image.width
            val height = image.height
            // NV21 holds a full-size luma block followed by interleaved chroma at a quarter of the
            // resolution, so a 4x2 frame needs 8 + 4 = 12 bytes.
            val nv21 = ByteArray(width * height * 3 / 2)
            val yPlane = image.planes[0]
            var offset = 0
            for (row in 0 until height) {
                val buffer = yPlane.buffer
                // A row in the buffer can be longer than the image (rowStride ≥ width), so each
                // row is positioned by its stride and only width bytes are copied.
                buffer.position(row * yPlane.rowStride)
                buffer.get(nv21, offset, width)
                offset += width
            }
            val uPlane = image.planes[1]
            val vPlane = image.planes[2]
            // Chroma is sampled once per 2x2 block, and NV21 stores V before U in each pair.
            // pixelStride covers planes whose samples are packed or interleaved, and absolute
            // get(index) leaves the buffer positions as they are.
            for (row in 0 until height / 2) {
                for (col in 0 until width / 2) {
                    val vIndex = row * vPlane.rowStride + col * vPlane.pixelStride
                    val uIndex = row * uPlane.rowStride + col * uPlane.pixelStride
                    nv21[offset++] = vPlane.buffer.get(vIndex)
                    nv21[offset++] = uPlane.buffer.get(uIndex)
                }
            }
            val jpeg = ByteArrayOutputStream()
            // A failed compression ends the decode with no bitmap.
            if (!YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(Rect(0, 0, width, height), 95, jpeg)) {
                return null
            }
            val bytes = jpeg.toByteArray()
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }
    }
}
