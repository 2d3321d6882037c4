/*
 * Declares one operation that takes a bitmap and returns a bitmap.
 */
package app.api2

import android.graphics.Bitmap

interface BitmapProcessor {
    fun process(bitmap: Bitmap): Bitmap
}
