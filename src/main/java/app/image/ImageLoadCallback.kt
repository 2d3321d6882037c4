/*
 * Image load callback whose three hooks default to doing nothing.
 */
package app.image

import android.graphics.drawable.Drawable

interface ImageLoadCallback {
    fun onPlaceholder(drawable: Drawable?) {}
    fun onError() {}
    fun onSuccess() {}
}
