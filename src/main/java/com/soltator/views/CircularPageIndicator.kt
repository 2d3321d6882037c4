/*
 * Draws one arc segment of a ring as a page indicator, where the arc covers 360 divided by the
 * item count and rotates one segment per step. setTotalItems fixes the segment size and rewinds to
 * the first item. next and reset move the index, and setCurrentItemIndex turns that index into a
 * start angle and invalidates the view. onSizeChanged records the size that onDraw needs before it
 * draws anything.
 */
package com.soltator.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.extensions.dipToPxInt
import androidx.core.content.ContextCompat

class CircularPageIndicator
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    // Sweep of one segment in degrees, set only by setTotalItems.
    private var angle = 0f

    private var currentItemIndex = 0

    private var paintArc = Paint()
    private var rect = RectF()

    // Start of the arc in degrees, clockwise from the 3 o'clock direction, so 270 is the top.
    private var startAngle = 270f

    private var strokeWidth = 2.dipToPxInt()

    private var totalItemsCount = 1

    private var viewHeight = 0

    private var viewWidth = 0

    init {
        initPaint()
    }

    private fun initPaint() {
        paintArc.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@CircularPageIndicator.strokeWidth.toFloat()
            color = ContextCompat.getColor(context, R.color.primary_b)
        }
    }

    private fun isValidViewDimensions() = viewWidth != 0 && viewHeight != 0

    // Indexes at or past the total wrap the stored index to 0, but the start angle still uses the
    // raw index. With 4 items, index 4 gives 270 + 360, which draws at the same spot as index 0.
    private fun setCurrentItemIndex(index: Int) {
        if (index < totalItemsCount) {
            currentItemIndex = index
        } else {
            currentItemIndex = 0
        }
        setStartAngle(index * angle)
    }

    // 270 degrees puts the start of the arc at the top of the circle
    private fun setStartAngle(startAngle: Float) {
        this.startAngle = 270 + startAngle
        invalidate()
    }

    fun next() = setCurrentItemIndex(currentItemIndex.plus(1))

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)

        if (isValidViewDimensions()) {
            // The inset is twice the stroke width, which keeps the stroke inside the view bounds
            // instead of clipping it at the edges.
            val offset = (strokeWidth * 2).toFloat()
            rect.apply {
                left = offset
                top = offset
                right = viewWidth - offset
                bottom = viewHeight - offset
            }
            canvas.drawArc(rect, startAngle, angle, false, paintArc)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)
        viewWidth = width
        viewHeight = height
    }

    // Index -1 places the arc one segment before the top, for example at 180 with 4 items, so the
    // next call to next() lands on index 0 at the top.
    fun reset() = setCurrentItemIndex(-1)

    fun setTotalItems(currentCount: Int) {
        totalItemsCount = currentCount
        // Integer division truncates, so 7 items give 51 degrees each. A count of 0 throws
        // ArithmeticException.
        angle = (360 / totalItemsCount).toFloat()

        setCurrentItemIndex(0)
    }
}
