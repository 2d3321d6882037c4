/*
 * View helpers for appending an inline drawable or an underline to text, handling debounced
 * clicks, fading and sliding views in and out, and starting a delayed spring animation on an
 * ImageView.
 */
package app.extensions

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import app.di2.DebouncedClickListener

fun android.widget.TextView.appendDrawable(@DrawableRes redId: Int) {
    // Blank text gets no trailing icon and is left unchanged.
    if (text.isBlank()) {
        return
    }

    // The trailing space is the placeholder character that the ImageSpan replaces, so the span
    // covers only that last index.
    val ss = android.text.SpannableStringBuilder("$text ")
    val drawable = ContextCompat.getDrawable(context, redId)
    if (drawable != null) {
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        ss.setSpan(
            android.text.style.ImageSpan(drawable, android.text.style.ImageSpan.ALIGN_BOTTOM),
            ss.length - 1,
            ss.length,
            android.text.Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }
    text = ss
}

fun android.view.View.setOnSingleClickListener(listener: (android.view.View) -> Unit) {
    setOnClickListener(object : DebouncedClickListener() {
        override fun onSingleClick(v: android.view.View) {
            listener(v)
        }
    })
}

fun android.view.View.fadeOut(animate: Boolean) {
    if (animate) {
        // GONE is applied only after the 300 ms fade ends, and alpha is left at 0.
        animate().alpha(0f)
            .setDuration(300)
            .withEndAction { visibility = android.view.View.GONE }
    } else {
        visibility = android.view.View.GONE
    }
}

@JvmOverloads
fun android.view.View.hide(animate: Boolean = false) {
    this.fadeOut(animate)
}

fun android.view.View.setInvisible() {
    visibility = android.view.View.INVISIBLE
}

fun android.view.View.fadeIn(animate: Boolean) {
    if (animate) {
        // The view is made visible first so the alpha animation can be seen. Starting from alpha
        // 0, it rises to 1 over 300 ms.
        visibility = android.view.View.VISIBLE
        animate().alpha(1f)
            .setDuration(300)
            .withEndAction { alpha = 1f }
    } else {
        visibility = android.view.View.VISIBLE
    }
}

@JvmOverloads
fun android.view.View.show(animate: Boolean = false) {
    this.fadeIn(animate)
}

fun android.view.View.slideInFromBottom(bottomMargin: Float, interpolator: android.view.animation.AccelerateInterpolator) {
    // Converts the margin from dp to pixels, so 16 dp at density 2 gives 32 px, which becomes the
    // starting downward offset.
    val offset = android.util.TypedValue.applyDimension(
        android.util.TypedValue.COMPLEX_UNIT_DIP,
        bottomMargin,
        resources.displayMetrics
    )
    this.fadeIn(false)
    android.animation.ObjectAnimator.ofFloat(this, android.view.View.TRANSLATION_Y, offset, 0f).apply {
        duration = 300
        this.interpolator = interpolator
        start()
    }
}

fun android.widget.ImageView.attachImageZoom(
    onStateChangeListener: DynamicAnimation.ViewProperty,
    minScale: Float,
    maxScale: Float,
    mediumScale: Float,
    resetDelay: Long
): SpringAnimation {
    val wImage = java.lang.ref.WeakReference(this)
    // The spring animates the given property toward minScale, with maxScale as the damping ratio
    // and mediumScale as the stiffness.
    val attacher = SpringAnimation(this, onStateChangeListener, minScale)
    val spring = attacher.spring
    spring.setDampingRatio(maxScale)
    spring.setStiffness(mediumScale)
    
    // The start is posted to the main looper after resetDelay ms, and the weak reference is
    // checked only once, before posting.
    val handler = android.os.Handler(android.os.Looper.getMainLooper())
    if (wImage.get() != null) {
        handler.postDelayed({
            attacher.start()
        }, resetDelay)
    }
    return attacher
}

fun android.view.View.setVisibleAnimated(visible: Boolean) {
    // Both branches pass false, so visibility switches at once with no fade.
    if (visible) this.fadeIn(false) else this.fadeOut(false)
}

fun android.widget.TextView.underline() {
    val content = android.text.SpannableString(text)
    // The span covers the whole text and is set on a copy, which is then assigned back.
    content.setSpan(android.text.style.UnderlineSpan(), 0, content.length, 0)
    text = content
}
