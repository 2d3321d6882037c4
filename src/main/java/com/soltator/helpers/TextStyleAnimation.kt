package com.soltator.helpers

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.lerp

/**
 * A text style that moves to targetValue with animationSpec whenever the target changes (size,
 * weight, colour and the rest interpolated together), like animateColorAsState for colours.
 */
@Composable
fun animateTextStyleAsState(targetValue: TextStyle, animationSpec: AnimationSpec<Float> = spring()): State<TextStyle> {
    val progress = remember { Animatable(1f) }
    val from = remember { mutableStateOf(targetValue) }
    val to = remember { mutableStateOf(targetValue) }
    LaunchedEffect(targetValue) {
        if (targetValue != to.value) {
            from.value = lerp(from.value, to.value, progress.value)
            to.value = targetValue
            progress.snapTo(0f)
            progress.animateTo(1f, animationSpec)
        }
    }
    return remember { derivedStateOf { lerp(from.value, to.value, progress.value) } }
}
