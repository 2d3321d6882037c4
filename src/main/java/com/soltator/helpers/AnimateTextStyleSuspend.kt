package com.soltator.helpers

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.TextStyle
import app.search.AnimatedStyleProvider
import app.search.animateTextStyleSuspend

/**
 * Animates from the style [provider] shows right now (mid-animation included) to [targetValue],
 * so a new target never makes the text jump.
 */
internal suspend fun AnimateTextStyleSuspend(
    provider: State<AnimatedStyleProvider>,
    targetValue: TextStyle,
    animatable: Animatable<Float, AnimationVector1D>,
    animationSpec: AnimationSpec<Float>,
    fromTextStyle: MutableState<TextStyle>,
    toTextStyle: MutableState<TextStyle>
) {
    val current = mutableStateOf(provider.value.invoke())
    animateTextStyleSuspend(current, targetValue, animatable, animationSpec, null, fromTextStyle, toTextStyle)
}
