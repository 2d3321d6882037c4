package com.soltator.workers

import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

/**
 * The profile picture as the user endpoints take it.
 */
object UpdateUserPhotoWorker {
    /**
     * The picture as Base64 JPEG (quality 80, the default Base64 mode with line breaks), or null
     * when there is no picture.
     */
    @JvmStatic
    fun encodeBitmap(bitmap: Bitmap?): String? {
        if (bitmap == null) {
            return null
        }
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT)
    }
}
