package app.util

import android.graphics.Bitmap
import android.os.Build

/**
 * A copy of [bitmap] whose pixels can be read (Palette cannot read hardware bitmaps); a software
 * bitmap is returned as it is.
 */
fun prepareBitmap(bitmap: Bitmap): Bitmap =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && bitmap.config == Bitmap.Config.HARDWARE) {
        bitmap.copy(Bitmap.Config.ARGB_8888, false)
    } else {
        bitmap
    }
