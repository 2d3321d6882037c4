package com.soltator.camera.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import app.dimens.Dimens
import app.extensions.dipToPx
import app.ui.scroll.LayoutChangeListener
import app.binding.ScanMenuBinding
import com.google.android.material.chip.Chip
import com.soltator.camera.R
import app.scan.LabelListType
import kotlin.math.max
import kotlin.math.min

/**
 * A view which renders a series of custom graphics to be overlayed on top of an associated
 * preview (i.e., the camera preview).
 *
 * <p>Supports scaling and mirroring of the graphics relative the camera's preview properties. The
 * idea is that detection items are expressed in terms of a preview size, but need to be scaled up
 * to the full view size, and also mirrored in the case of the front-facing camera.
 */
open class GraphicOverlay(
    context: Context?,
    attrs: AttributeSet?,
) : View(
        context,
        attrs,
    ) {

    val lock = Any()
    val graphics = ArrayList<Graphic>()

    private var imageWidth = 0
    var imageHeight = 0
        private set

    // The factor of overlay View size to image size. Anything in the image coordinates need to be
    // scaled by this amount to fit with the area of overlay View.
    var scale = 1f

    // The number of horizontal pixels needed to be cropped on each side to fit the image with the
    // Area of overlay View after scaling.
    private var offsetX = 0f

    // The number of vertical pixels needed to be cropped on each side to fit the image with the
    // Area of overlay View after scaling.
    var offsetY = 0f
    private var mirrored = false

    // Matrix for transforming from image coordinates to overlay view coordinates.
    private val transformationMatrix = Matrix()
    /**
     * Set whenever the image size or mirroring changes; the matrix is then rebuilt lazily on the
     * next draw.
     */
    var dirty = true

    val arrowView = ScanFrameGraphic(this)

    init {
        addOnLayoutChangeListener(LayoutChangeListener(this))
    }

    abstract class Graphic {
        /**
         * Draw the graphic on the supplied canvas. Graphic classes should implement this method to draw the graphic.
         *
         * @param canvas draw the graphic to the supplied canvas.
         */
        abstract fun draw(canvas: Canvas)
    }

    /**
     * Maps a rect from image coordinates to view coordinates. Left and right are re-sorted because
     * mirroring swaps them.
     */
    fun translateRect(rect: RectF): RectF {
        val translatedRect = RectF(rect)
        val left = translateX(translatedRect.left)
        val right = translateX(translatedRect.right)

        translatedRect.left = min(left, right)
        translatedRect.right = max(left, right)

        translatedRect.top = translatedRect.top * scale - offsetY
        translatedRect.bottom = translatedRect.bottom * scale - offsetY

        return translatedRect
    }

    /**
     * Example: scale 3, offsetX 180, x 300 gives 720; mirrored in a 1080 wide view gives 360.
     */
    fun translateX(x: Float): Float =
        if (mirrored) {
            width - (x * scale - offsetX)
        } else {
            x * scale - offsetX
        }

    fun updateTransformationMatrix() {
        // Nothing is computed until the image size is known, which also avoids dividing by a zero
        // image dimension.
        if (!dirty || imageWidth <= 0 || imageHeight <= 0) {
            return
        }

        val viewAspectRatio = width.toFloat() / height
        val imageAspectRatio = imageWidth.toFloat() / imageHeight
        offsetX = 0f
        offsetY = 0f

        // Center-crop: the image is scaled to fill the view, and the overflow on the other axis is
        // split evenly between both sides. Example: view 1080x1920 (ratio 0.5625), image 480x640
        // (ratio 0.75) takes the else branch, so scale = 1920/640 = 3 and offsetX = (1440 -
        // 1080)/2 = 180.
        if (viewAspectRatio > imageAspectRatio) {
            // The image needs to be vertically cropped to be displayed in this view.
            scale = width.toFloat() / imageWidth
            offsetY = (width / imageAspectRatio - height) / 2f
        } else {
            // The image needs to be horizontally cropped to be displayed in this view.
            scale = height.toFloat() / imageHeight
            offsetX = (height * imageAspectRatio - width) / 2f
        }

        transformationMatrix.run {
            reset()
            setScale(scale, scale)
            postTranslate(-offsetX, -offsetY)

            if (mirrored) {
                // Mirroring is applied last, around the view center, so it flips the already
                // scaled and cropped result.
                postScale(-1f, 1f, width / 2f, height / 2f)
            }
        }

        dirty = false
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Held while drawing so that setImageSourceInfo from another thread cannot change the
        // image size or mirroring mid-frame.
        synchronized(lock) {
            updateTransformationMatrix()

            // The frame graphic is drawn first, so every other graphic paints on top of it.
            arrowView.draw(canvas)

            for (graphic in graphics) {
                graphic.draw(canvas)
            }
        }
    }

    final override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        super.onLayout(changed, left, top, right, bottom)
        (arrowView as? ScanFrameGraphic)?.let {
            with(it.overlay) {
                val horizontalOffset = 0.06f * width
                val topBoundary = Dimens.headerHeight + 0.06f * width
                Dimens.ratioSmall = 60f.dipToPx() / height.toFloat()
                val bottomBoundary = Dimens.ratioSmall * height
                // Fraction of the view height taken by 71 + 16 + 6 + 6 dp plus twice the natural
                // height of a menu chip styled with the tab text appearance. The binding is
                // inflated only to be measured and is never attached.
                Dimens.ratioLarge = (
                    71f.dipToPx().plus(
                        16f.dipToPx(),
                    ).plus(6f.dipToPx())
                        .plus(ScanMenuBinding.inflate(LayoutInflater.from(context)).apply {
                            (this.menuChip as Chip).apply {
                                this.setTextAppearance(R.style.scanTypeTabChipTextAppearance)
                                this.text = context.getString(LabelListType.WINE_LIST.titleRes)
                            }
                        }.rootLayout.apply {
                            measure(
                                View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED,
                            )
                        }.measuredHeight.times(2)).plus(
                        6f.dipToPx(),
                    )
                    ) / height.toFloat()
                // Same as ratioLarge, but with one chip height, the chip's default text appearance
                // and without the trailing 6dp.
                Dimens.ratioMedium = (
                    71f.dipToPx().plus(
                        16f.dipToPx(),
                    ).plus(6f.dipToPx()).plus(
                        ScanMenuBinding.inflate(LayoutInflater.from(context)).apply {
                            (this.menuChip as Chip).text = context.getString(LabelListType.WINE_LIST.titleRes)
                        }.rootLayout.apply {
                            measure(
                                View.MeasureSpec.UNSPECIFIED,
                                View.MeasureSpec.UNSPECIFIED,
                            )
                        }.measuredHeight,
                    )
                    ) / height.toFloat()
                val rightBoundary = Dimens.ratioLarge * height
                (it).apply {
                    it.frameLeft = left + horizontalOffset
                    it.frameTop = top + bottomBoundary
                    it.frameRight = right - topBoundary
                    it.frameBottom = bottom - rightBoundary
                }
            }
        }
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform image coordinates later.
     */
    fun setImageSourceInfo(
        imageWidth: Int,
        imageHeight: Int,
        mirrored: Boolean,
    ) {
        synchronized(lock) {
            this.imageWidth = imageWidth
            this.imageHeight = imageHeight
            this.mirrored = mirrored
            dirty = true
        }
        // postInvalidate may be called from any thread, unlike invalidate.
        postInvalidate()
    }
}
