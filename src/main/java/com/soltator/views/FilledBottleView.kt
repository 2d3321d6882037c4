/*
 * Draws a bottle filled with horizontal colored bands, one per wine type ratio, and paints an
 * empty-bottle drawable over them. setWineTypePercentages scales the ratios so they sum to one and
 * requests a redraw. onMeasure derives the bottle bounds and a top offset from the view size, and
 * onDraw stacks the bands downward from that offset in list order. Each band's color comes from a
 * paint that init prepares once per wine type.
 */
package com.soltator.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatDrawableManager
import androidx.core.content.ContextCompat
import com.soltator.databasemanager.othermodels.WineType
import com.soltator.models.WineTypeRatioModel
import app.review.WineTypeLabels

class FilledBottleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Single rectangle shared by the bottle drawable and the bands, recomputed in onMeasure.
     */
    private val emptyBottleBounds = Rect()


    /**
     * Ratios drawn by onDraw, summing to one after setWineTypePercentages. It starts empty, so
     * only the bottle is drawn.
     */
    private var wineTypePercentagesList: List<WineTypeRatioModel> = mutableListOf()

    private val wineTypeRedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wineTypeWhitePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wineTypeSparklingPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wineTypeRosePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wineTypeDessertPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val wineTypeFortifiedPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private lateinit var emptyBottle: Drawable

    private val center = Point()

    /**
     * Scratch values that onDraw overwrites on every pass.
     */
    private var startY: Float = 0F
    private var fillWineHeight = 0F

    private var totalUsableHeight = 0F
    private var offsetForBottleTop = 0F
    /**
     * Fraction of the bounds height left unfilled by the bands at the top.
     */
    private var offsetForBottleTopPercentage = 0.25F

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        wineTypeRedPaint.color = ContextCompat.getColor(context, WineTypeLabels.getColorRes(WineType.RED))
        wineTypeWhitePaint.color = ContextCompat.getColor(context, WineTypeLabels.getColorRes(WineType.WHITE))
        wineTypeSparklingPaint.color = ContextCompat.getColor(context, WineTypeLabels.getColorRes(WineType.SPARKLING))
        wineTypeRosePaint.color = ContextCompat.getColor(context, WineTypeLabels.getColorRes(WineType.ROSE))
        wineTypeDessertPaint.color = ContextCompat.getColor(context, WineTypeLabels.getColorRes(WineType.DESSERT))
        wineTypeFortifiedPaint.color = ContextCompat.getColor(context, WineTypeLabels.getColorRes(WineType.FORTIFIED))

        // Loaded once and drawn last in onDraw, so the bottle sits above the bands.
        emptyBottle = AppCompatDrawableManager.get().getDrawable(context, R.drawable.ic_empty_bottle)
    }

    /**
     * Both dimensions are forced to EXACTLY with the incoming spec sizes, so the view takes all
     * the space offered.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val specifiedWidth = MeasureSpec.getSize(widthMeasureSpec)
        val specifiedHeight = MeasureSpec.getSize(heightMeasureSpec)

        // call the super method to set the measured dimensions used below
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(specifiedWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(specifiedHeight, MeasureSpec.EXACTLY)
        )

        // The bottle spans the full measured width and height. A 200 by 400 view gives bounds
        // 0,0,200,400 and an offsetForBottleTop of 100.
        center[specifiedWidth / 2] = measuredHeight / 2
        emptyBottleBounds[center.x - measuredWidth / 2, 0, center.x + measuredWidth / 2] = measuredHeight
        offsetForBottleTop = emptyBottleBounds.bottom * offsetForBottleTopPercentage
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Draw the colored wine type fill for each wine type provided
        startY = emptyBottleBounds.top + offsetForBottleTop
        totalUsableHeight = emptyBottleBounds.bottom - (emptyBottleBounds.top + offsetForBottleTop)
        for (wineType in wineTypePercentagesList) {
            // Ratios 0.625 and 0.375 give bands of 187.5 and 112.5 pixels, spanning 100 to 287.5
            // and 287.5 to 400, so a normalized list fills exactly to the bottom.
            fillWineHeight = totalUsableHeight * wineType.ratio
            canvas.drawRect(
                emptyBottleBounds.left.toFloat(),
                startY,
                emptyBottleBounds.right.toFloat(), startY + fillWineHeight,
                getPaintForWineType(wineType.wineType)
            )
            startY += fillWineHeight
        }

        emptyBottle.bounds = emptyBottleBounds
        emptyBottle.draw(canvas)
    }

    /**
     * Types outside the six listed fall back to the red paint.
     */
    private fun getPaintForWineType(wineType: WineType): Paint =
        when (wineType) {
            WineType.RED -> wineTypeRedPaint
            WineType.WHITE -> wineTypeWhitePaint
            WineType.SPARKLING -> wineTypeSparklingPaint
            WineType.ROSE -> wineTypeRosePaint
            WineType.DESSERT -> wineTypeDessertPaint
            WineType.FORTIFIED -> wineTypeFortifiedPaint
            else -> wineTypeRedPaint
        }

    /**
     * Sums the ratios and, unless the sum is exactly 1f, divides each ratio by the sum into new
     * models that keep wineType and type. For example, 0.5 and 0.3 (sum 0.8) become 0.625 and
     * 0.375. An empty list has a sum of 0 and stays empty.
     */
    fun setWineTypePercentages(wineTypePercentagesList: List<WineTypeRatioModel>) {
        var sum = 0f
        for (wineTypeRatioModel in wineTypePercentagesList) {
            sum += wineTypeRatioModel.ratio
        }
        if (sum != 1f) {
            val balancedWineTypeRatioList = mutableListOf<WineTypeRatioModel>()
            for (wineTypeRatioModel in wineTypePercentagesList) {
                val itemWinetype = wineTypeRatioModel.wineType
                val itemRatio = wineTypeRatioModel.ratio
                val normalizedRatio = itemRatio / sum
                balancedWineTypeRatioList.add(
                    WineTypeRatioModel(
                        itemWinetype,
                        normalizedRatio,
                        wineTypeRatioModel.type
                    )
                )
            }
            this.wineTypePercentagesList = balancedWineTypeRatioList
        } else {
            this.wineTypePercentagesList = wineTypePercentagesList
        }
        // postInvalidate schedules onDraw on the UI thread, so the list may be set from another
        // thread.
        postInvalidate()
    }
}
