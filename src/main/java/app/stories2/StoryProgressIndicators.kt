/*
 * Draws one horizontal bar per story and advances the bar for the current story over
 * durationMillis, calling onStoryComplete when it fills. Progress and a paused flag live in
 * remembered state, and a lifecycle observer built from them is attached for as long as the owner
 * stays the same. A coroutine ticks progress every 100 ms and restarts whenever the index or the
 * paused flag changes.
 */
package app.stories2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import androidx.lifecycle.y_2
import kotlinx.coroutines.delay
import ui.theme.colors

@Composable
fun StoryProgressIndicators(
    currentIndex: Int,
    storyCount: Int,
    durationMillis: Long,
    onStoryComplete: () -> Unit
) {
    val intervalMillis = 100L
    // Count and index are copied into state by effects, so they lag the parameters by one frame;
    // on first composition both are 0 and no bars show.
    val storyCountState = remember { mutableIntStateOf(0) }
    LaunchedEffect(storyCount) { storyCountState.intValue = storyCount }
    val currentIndexState = remember { mutableIntStateOf(0) }
    LaunchedEffect(currentIndex) { currentIndexState.intValue = currentIndex }
    val progress = remember { mutableFloatStateOf(0f) }
    val isPaused = remember { mutableStateOf(false) }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {

        // The observer receives the same paused and progress state that drive the loop below.
        val observer = y_2(1, isPaused, progress)

        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
    if (durationMillis > 0) {
        // Any change of index or paused flag cancels this loop and restarts it from zero; while
        // paused it does not run.
        LaunchedEffect(currentIndex, isPaused.value) {
            if (isPaused.value) return@LaunchedEffect
            // Example: durationMillis 250 gives elapsed 0, 100, 200, so progress goes 0, 0.4, 0.8,
            // then 1 after about 300 ms.
            for (elapsed in 0 until durationMillis step intervalMillis) {
                progress.floatValue = elapsed.toFloat() / durationMillis
                delay(intervalMillis)
            }
            // Completion fires only if the flag is still unpaused after the last tick.
            if (!isPaused.value) {
                progress.floatValue = 1f
                onStoryComplete()
            }
        }
    } else {
        // With no positive duration, progress is reset during composition and the current bar
        // becomes indeterminate.
        progress.floatValue = 0f
    }
    Row(
        modifier = Modifier
            .padding(16.dp),
        verticalAlignment = Alignment.Top
    ) {
        for (i in 0 until storyCountState.intValue) {

            val color = colors.surface.base
            val backgroundColor = colors.surface.interactive
            val modifier = Modifier
                    .weight(1f)
                    .height(2.dp)
            // Earlier stories show full, later ones empty; null selects the indeterminate
            // indicator.
            val animatedProgress = when {
                i < currentIndexState.intValue -> 1f
                i == currentIndexState.intValue -> if (durationMillis > 0) {
                    progress.floatValue
                } else {
                    null
                }

                else -> 0f
            }
            if (animatedProgress != null) {
                LinearProgressIndicator(
                    progress = { animatedProgress },
                    modifier = modifier,
                    color = color,
                    trackColor = backgroundColor
                )
            } else {
                LinearProgressIndicator(
                    modifier = modifier,
                    color = color,
                    trackColor = backgroundColor
                )
            }
            // Gaps follow every bar but the last; this uses the storyCount parameter, not the
            // lagging copy.
            if (i <= storyCount - 2) {
                Spacer(
                    modifier = Modifier
                            .weight(0.05f)
                            .background(colors.text.surface)
                            .height(2.dp)
                )
            }
        }
    }
}
