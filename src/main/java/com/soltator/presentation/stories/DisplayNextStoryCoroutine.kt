package com.soltator.presentation.stories

/**
 * Displays the next story item in the stories list.
 * If it is the last item in the stories, the stories are marked as paused.
 */
suspend fun StoryViewModel.displayNextStoryViewItemInList(animate: Boolean) {
    if(storyItems.isNotEmpty()){
        mutableUiState.value.storyViewItem?.let {
            // indexOf returns -1 when the current item is not in the list, which makes the next
            // item index 0.
            val index = storyItems.indexOf(it)
            //Is it the last item in the list?
            if (storyItems.lastIndex == index) {
                // This is the last item in the list
                pausedState.value = true
            } else {
                // set the next item
                val nextIndex = index + 1
                // Never null here, since index is below lastIndex.
                val nextOrNull = storyItems.getOrNull(index = nextIndex)
                updateStoryDuration(itemType = nextOrNull?.type)
                mutableUiState.value = mutableUiState.value.copy(
                    storyNumberingItem = storyItems.indexOf(nextOrNull),
                    storyViewItem = nextOrNull
                )
                trackStoryDisplay(index = nextIndex, type = nextOrNull?.type, animate = animate)
            }
        }
    }
}
