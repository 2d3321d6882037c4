/*
 * Draws one story at a time and hands taps and finished progress bars to the activity's
 * StoryViewModel, which moves the position. The screen keeps no paging state of its own. The item
 * comes from the stories state and the bar index from currentPosition. The bar length comes from
 * currentDuration, which a video story sets through setVideoDuration.
 */
package com.soltator.presentation.stories

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import app.stories.ActionItem
import app.stories2.StoryContent
import app.stories2.StoryProgressIndicators
import kotlinx.coroutines.launch
import ui.theme.colors

/**
 * The story pager: progress bars on top, the current story below. A tap on the left third goes
 * back one story, elsewhere forward; a finished progress bar moves on by itself.
 */
@Composable
fun StoryScreen(
    context: Context,
    activity: StoryActivity,
    stories: State<StoryUiState?>,
    onStoryAction: (ActionItem) -> Unit?,
    currentPosition: State<Int?>,
) {
    val viewModel = activity.storyViewModel
    val state = stories.value
    // Nothing is drawn until there is an item: a null state or a null storyViewItem returns before
    // any flow is collected.
    val item = state?.storyViewItem ?: return
    // Written by updateStoryDuration and setVideoDuration; a change recomposes the bars with the
    // new length.
    val duration by viewModel.currentDuration.collectAsState()
    val scope = rememberCoroutineScope()
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
            .systemBarsPadding()
            .pointerInput(item) {
                // Because pointerInput is keyed on the item, this detector restarts for each new
                // story. Moves run in the remembered scope, which is cancelled when the screen
                // leaves the composition.
                detectTapGestures { offset ->
                    scope.launch {
                        // size is the box's size in pixels: on a screen 1080 wide, taps left of
                        // 360 go back and taps from 360 on go forward.
                        if (offset.x < size.width / 3f) {
                            // A tap passes animate = false; the bar-completion callback below
                            // passes true.
                            viewModel.displayPreviousStoryViewItemInList(animate = false)
                        } else {
                            viewModel.displayNextStoryViewItemInList(animate = false)
                        }
                    }
                }
            }
    ) {
        Column {
            // The bars are drawn in the surface colour on the black; the story's texts in the
            // text colour on the surface.
            StoryProgressIndicators(
                currentIndex = currentPosition.value ?: 0,
                storyCount = state.storyCount,
                durationMillis = duration,
                onStoryComplete = { scope.launch { viewModel.displayNextStoryViewItemInList(animate = true) } }
            )
            Column(modifier = Modifier.fillMaxSize().background(colors.surface.base)) {
                // The cross goes through the back dispatcher, so it acts like the system back.
                StoryContent(
                    onCrossClick = { activity.onBackPressedDispatcher.onBackPressed() },
                    onAction = { onStoryAction(it) },
                    storyViewItem = item,
                    updateDuration = viewModel::setVideoDuration,
                )
            }
        }
    }
}
