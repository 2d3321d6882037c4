/*
 * Defines the transition that CardContent uses: the incoming content fades in while the outgoing
 * content fades out, both over 500 milliseconds, so the two overlap as a crossfade.
 */
package app.home.prompts

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith

internal val ContentFadeTransition: AnimatedContentTransitionScope<*>.() -> ContentTransform = {
    fadeIn(animationSpec = tween(500)) togetherWith fadeOut(animationSpec = tween(500))
}
