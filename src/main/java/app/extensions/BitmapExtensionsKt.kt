/*
 * Bitmap helpers. One tags a bitmap that has no color space with a named one on API 29 and above,
 * ignoring any failure. The other makes a mutable ARGB_8888 copy on the Default dispatcher.
 */
package app.extensions

import android.graphics.Bitmap
import android.graphics.ColorSpace
import android.os.Build
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal fun Bitmap.assignColorSpace(colorSpaceNamed: ColorSpace.Named) {
    runCatching {
        // Existing color spaces are left as they are, and recycled bitmaps are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !isRecycled && this.colorSpace == null) {
            setColorSpace(ColorSpace.get(colorSpaceNamed))
        }
    }
}

internal suspend fun Bitmap.toSoftwareBitmap(): Bitmap = withContext(Dispatchers.Default) {
    this@toSoftwareBitmap.copy(Bitmap.Config.ARGB_8888, true).apply {
        val size = width * height
        val array = IntArray(size)
        getPixels(array, 0, width, 0, 0, width, height)
    }
}
