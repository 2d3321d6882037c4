package com.soltator.camera.presentation.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

/**
 * A cloud of particles turning slowly around the middle of the view, drawn in perspective, shown
 * while a scan is being matched. The colour tells the state: red while searching, green on a
 * match, gray when nothing was found.
 */
class Stardust3D @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    enum class ParticleColor(val argb: Int) {
        RED(Color.rgb(182, 18, 39)),
        GREEN(Color.rgb(46, 160, 80)),
        GRAY(Color.rgb(150, 150, 150)),
    }

    private class Particle(val radius: Float, val angle: Float, val height: Float, val size: Float)

    private val random = Random(PARTICLE_COUNT)
    private val particles = List(PARTICLE_COUNT) {
        Particle(
            radius = 0.3f + random.nextFloat() * 0.7f,
            angle = random.nextFloat() * (2 * Math.PI).toFloat(),
            height = random.nextFloat() * 2f - 1f,
            size = 1f + random.nextFloat() * 2f,
        )
    }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var startTime = 0L

    init {
        setParticleColor(ParticleColor.RED)
    }

    fun setParticleColor(color: ParticleColor) {
        paint.color = color.argb
        invalidate()
    }

    private var bubblesVisible = true

    /** Shows or hides the particles while the view itself keeps its visibility. */
    fun setBubblesVisibility(visibility: Int) {
        bubblesVisible = visibility == VISIBLE
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startTime = System.currentTimeMillis()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val scale = min(width, height) / 2f
        val density = resources.displayMetrics.density
        val turn = (System.currentTimeMillis() - startTime) / 1000f * TURNS_PER_SECOND
        if (bubblesVisible) for (p in particles) {
            val a = p.angle + turn
            val x = p.radius * cos(a)
            val z = p.radius * sin(a)
            // Nearer particles (larger z) are drawn larger and more opaque.
            val depth = (z + 2f) / 3f
            paint.alpha = (80 + 175 * depth).toInt().coerceIn(0, 255)
            canvas.drawCircle(cx + x * scale, cy + p.height * scale * 0.6f, p.size * density * depth, paint)
        }
        if (visibility == VISIBLE && isAttachedToWindow) {
            postInvalidateOnAnimation()
        }
    }

    private companion object {
        const val PARTICLE_COUNT = 120
        const val TURNS_PER_SECOND = 0.6f
    }
}
