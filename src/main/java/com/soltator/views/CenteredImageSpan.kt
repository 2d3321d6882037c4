/*
 * Image span that enlarges the line's font metrics to fit its drawable, splitting the extra height
 * evenly so the image sits vertically centered. It draws the drawable at its own bounds, offset by
 * x. Its reported width is the right edge of those bounds.
 */
package com.soltator.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import java.lang.ref.WeakReference

class CenteredImageSpan @JvmOverloads constructor(drawable: Drawable?, verticalAlignment: Int = ALIGN_BOTTOM) :
    ImageSpan(drawable!!, verticalAlignment) {
    private var mDrawableRef: WeakReference<Drawable>? = null

    /**
     * Holds the drawable through a weak reference and fetches it again from the span once that
     * reference has been cleared.
     */
    private fun getCachedDrawable(): Drawable? {
        var d: Drawable? = null
        if (mDrawableRef != null) {
            d = mDrawableRef!!.get()
        }
        if (d == null) {
            d = drawable
            mDrawableRef = WeakReference<Drawable>(d)
        }
        return d
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        // Draws at the drawable's own bounds, shifted horizontally by x; y is not applied.
        val image = getDrawable()
        canvas.save()
        canvas.translate(x, 0f)
        image.draw(canvas)
        canvas.restore()
    }

    private var initialDescent = 0
    private var extraSpace = 0

    // Adjusts the font metrics so the drawable sits vertically centered on the line
    override fun getSize(
        paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?
    ): Int {
        val rect = getCachedDrawable()!!
            .bounds
        if (fm != null) {
            if ((rect.bottom - (fm.descent - fm.ascent)) >= 0) {
                initialDescent = fm.descent
                extraSpace = (rect.bottom - (fm.descent - fm.ascent))
            }
            fm.descent = initialDescent + extraSpace / 2
            fm.bottom = initialDescent + extraSpace / 2
            fm.ascent = -rect.bottom + initialDescent + extraSpace / 2
            fm.top = -rect.bottom + initialDescent + extraSpace / 2
        }
        return rect.right
    }
}
