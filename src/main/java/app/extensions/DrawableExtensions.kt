package app.extensions

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.ColorInt

/**
 * Fills a background drawable with [color]: shapes keep their corners and stroke, other
 * drawables are tinted. The drawable is mutated first so that views sharing it keep theirs.
 */
fun setDrawableColor(drawable: Drawable?, @ColorInt color: Int) {
    when (val d = drawable?.mutate()) {
        null -> return
        is GradientDrawable -> d.setColor(color)
        is ShapeDrawable -> {
            d.paint.color = color
            d.invalidateSelf()
        }
        is ColorDrawable -> d.color = color
        else -> d.setTint(color)
    }
}
