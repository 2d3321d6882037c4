/*
 * Returns the current in-between text style on each call by linearly interpolating styleA toward
 * styleB at the animatable's fraction, so 0 yields styleA and 1 yields styleB.
 */
package app.search

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp

class AnimatedStyleProvider(
    private val fraction: Animatable<Float, AnimationVector1D>,
    private val styleA: MutableState<TextStyle>,
    private val styleB: MutableState<TextStyle>
) : () -> TextStyle {
    override fun invoke(): TextStyle {
        return lerp(styleA.value, styleB.value, fraction.value)
    }
}
