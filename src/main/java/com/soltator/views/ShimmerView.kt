/*
 * Frame layout that shows its children as a cut-out over a moving shimmer. dispatchDraw renders
 * the children into an offscreen bitmap rather than the screen. It then builds a mask by XOR-ing
 * that bitmap onto a glass_bright fill, which clears the pixels the children cover. onSizeChanged
 * renders the shimmer_effect drawable into a bitmap of the view's size and restarts an animator
 * that slides it across every 2 s. onDraw paints the backdrop, the shimmer at the animated offset
 * and then the mask, so the shimmer shows through where the children are, and onDraw reposts
 * itself.
 */
package com.soltator.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.content.ContextCompat

class ShimmerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var childViewsAsBitmap: Bitmap? = null
    /**
     * glass_bright overlay with transparent holes where the children drew.
     */
    private var mask: Bitmap? = null
    private lateinit var shimmerEffectBitmap: Bitmap
    /**
     * Created in onSizeChanged, so it is null until the view first gets a size.
     */
    private var shimmerScroll: ValueAnimator? = null
    private val shimmerEffect: Drawable?
    private val maxFrameTime: Int
    private val monochromePaint = Paint()

    init {
        // FrameLayout skips onDraw by default; clearing this flag makes onDraw run.
        setWillNotDraw(false)
        maxFrameTime = 32
        shimmerEffect = ContextCompat.getDrawable(context, R.drawable.shimmer_effect)
        // With XOR, pixels where both the source and the destination are opaque turn transparent,
        // which punches the children's shapes out of the fill.
        monochromePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
    }

    override fun dispatchDraw(canvas: Canvas) {
        if (childViewsAsBitmap == null) {
            val bitmap = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.ARGB_8888
            )
            // The children are drawn into the offscreen bitmap, not onto the screen canvas.
            super.dispatchDraw(Canvas(bitmap))
            mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            mask?.let { maskBitmap ->
                val maskCanvas = Canvas(maskBitmap)
                maskCanvas.drawColor(ContextCompat.getColor(context, R.color.glass_bright))
                maskCanvas.drawBitmap(bitmap, 0f, 0f, monochromePaint)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the animator that onDetachedFromWindow stops.
        shimmerScroll?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        shimmerScroll?.end()
    }

    override fun onDraw(canvas: Canvas) {
        val startTimeMs = System.currentTimeMillis()
        canvas.drawColor(ContextCompat.getColor(context, R.color.glass_backdrop))
        // The offset runs from -width to +width, so the shimmer bitmap enters from the left and
        // leaves to the right once per 2000 ms.
        canvas.drawBitmap(shimmerEffectBitmap, (shimmerScroll?.getAnimatedValue() as Float), 0f, null)
        if (mask != null) {
            canvas.drawBitmap(mask!!, 0f, 0f, null)
        }
        val endTimeMs = System.currentTimeMillis()
        val frameTime = endTimeMs - startTimeMs
        val remainingPreferredFrameTime = maxFrameTime - frameTime
        // E.g. a 10 ms draw waits 22 ms; a 40 ms draw gives -8, which is clamped to 0.
        val invalidateDelay = Math.max(remainingPreferredFrameTime, 0)
        postInvalidateDelayed(invalidateDelay)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilt on every size change so the shimmer always matches the current view size.
        shimmerEffectBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(shimmerEffectBitmap)
        shimmerEffect?.setBounds(0, 0, getWidth(), getHeight())
        shimmerEffect?.draw(canvas)

        // Cancels the previous animator before replacing it, so the old one stops running.
        shimmerScroll?.cancel()
        shimmerScroll = ValueAnimator.ofFloat(-getWidth().toFloat(), getWidth().toFloat())
        shimmerScroll?.setDuration(2000)
        shimmerScroll?.setRepeatMode(ValueAnimator.RESTART)
        shimmerScroll?.setRepeatCount(ValueAnimator.INFINITE)
        shimmerScroll?.start()
    }
}
