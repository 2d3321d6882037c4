package app.events

import android.graphics.Bitmap
import android.os.Build
import android.view.View

/** Shows the view, or removes it from the layout (GONE). */
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/**
 * A copy whose pixels can be read (ARGB_8888) when this bitmap lives in graphics memory only;
 * any other bitmap is returned as it is.
 */
fun Bitmap.toSoftwareBitmap(): Bitmap =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && config == Bitmap.Config.HARDWARE) {
        copy(Bitmap.Config.ARGB_8888, false)
    } else {
        this
    }
