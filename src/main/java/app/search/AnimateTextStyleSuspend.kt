/*
 * Starts a text style transition by writing the start and target styles into two shared states,
 * then animating a fraction from 0 to 1 for a blending reader.
 */
package app.search

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.text.TextStyle

suspend fun animateTextStyleSuspend(
    from: State<TextStyle>,
    to: TextStyle,
    animatable: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    onFinish: ((TextStyle) -> Unit)?,
    styleA: MutableState<TextStyle>,
    styleB: MutableState<TextStyle>
) {
    styleA.value = from.value
    styleB.value = to
    animatable.snapTo(0f)
    animatable.animateTo(1f, animationSpec)
    // Runs only after animateTo returns, and reads from's value at that moment.
    onFinish?.invoke(from.value)
}
