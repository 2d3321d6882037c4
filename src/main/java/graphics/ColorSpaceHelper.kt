package graphics

import android.graphics.Bitmap
import android.graphics.ColorSpace
import androidx.annotation.RequiresApi

/** Tags a bitmap with a named colour space (API 29+), without converting its pixels. */
object ColorSpaceHelper {
    @JvmStatic
    @RequiresApi(29)
    fun setColorSpace(bitmap: Bitmap, name: ColorSpace.Named) {
        bitmap.setColorSpace(ColorSpace.get(name))
    }
}
