/*
 * Draws an endless, upward-scrolling tiled background. On construction it loads welcome_bg and
 * rescales it to the screen width minus a margin. It then wraps the image in a shader that clamps
 * horizontally and repeats vertically. Each onDraw moves the shader's local matrix up by one more
 * step and schedules the next frame about 32 ms after the last one began. The bitmap is recycled
 * on detach and rebuilt on reattach.
 */
package com.soltator.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View

/**
 * A view which draws and scrolls a repeating background image vertically.
 */
class RepeatingVerticalScrollerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * Decreases by SCROLL_SPEED every frame and is never wrapped; vertical REPEAT tiling shows a
     * valid image at any offset.
     */
    private var repeatLayerOffset: Float = 0.0f
    private lateinit var repeatImage: Bitmap
    private val repeatPaint = Paint()
    private val repeatMatrix = Matrix()

    companion object {
        // Pixels moved per frame; at one frame per 32 ms this is about 31 px per second.
        const val SCROLL_SPEED: Float = 1.0f
        // Target milliseconds between the starts of two frames.
        const val FRAME_DELAY_TIME = 32
        // Margin in dp, subtracted from the screen width once converted to pixels.
        const val HORIZONTAL_MARGIN: Float = 48.0f
    }

    init {
        loadRepeatImage()
    }

    private fun loadRepeatImage() {
        // 1. Load and scale the image
        repeatImage = BitmapFactory.decodeResource(resources, R.drawable.welcome_bg)
        // Only the width changes; the height stays at the decoded height, so the aspect ratio can
        // change.
        repeatImage = Bitmap.createScaledBitmap(
            repeatImage,
            resources.displayMetrics.widthPixels - Util.dpToPx(context, HORIZONTAL_MARGIN),
            repeatImage.height,
            true
        )

        // 2. Create a shader for the image.
        repeatPaint.shader = BitmapShader(repeatImage, Shader.TileMode.CLAMP, Shader.TileMode.REPEAT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow recycles the bitmap, so a reattached view has to rebuild both the
        // bitmap and its shader here.
        if (repeatImage.isRecycled) loadRepeatImage()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            repeatImage.recycle()
        } catch (e: Exception) {
        }
    }

    override fun onDraw(canvas: Canvas) {
        val startTimeMs = System.currentTimeMillis()

        // 5. Translate the matrix to a vertical position.
        repeatMatrix.setTranslate(0.0f, repeatLayerOffset)
        // The paint's shader is the BitmapShader made in loadRepeatImage, and its local matrix
        // sets where the tiles start.
        repeatPaint.shader.setLocalMatrix(repeatMatrix)

        // 6. Decrement offset.
        repeatLayerOffset -= SCROLL_SPEED

        // 7. Draw the repeating background.
        canvas.drawRect(0.0f, 0.0f, repeatImage.width.toFloat(), height.toFloat(), repeatPaint)

        val endTimeMs = System.currentTimeMillis()
        val frameTime = endTimeMs - startTimeMs
        // E.g. a 5 ms draw posts the next frame 27 ms later; a draw of 32 ms or more invalidates
        // at once.
        if (frameTime < FRAME_DELAY_TIME) {
            postInvalidateDelayed(FRAME_DELAY_TIME - frameTime)
        } else {
            invalidate()
        }
    }
}
