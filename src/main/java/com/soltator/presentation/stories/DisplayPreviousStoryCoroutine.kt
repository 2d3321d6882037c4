package com.soltator.presentation.stories

/**
 * Displays the previous story item in the stories list.
 * If it is the first item in the stories, nothing happens.
 */
suspend fun StoryViewModel.displayPreviousStoryViewItemInList(animate: Boolean) {
    if(storyItems.isNotEmpty()){
        mutableUiState.value.storyViewItem?.let {
            val index = storyItems.indexOf(it)
            // Index 0 is the first item, and -1 means the current item is not in the list; both
            // leave the state unchanged.
            if(index >= 1) {
                val previousIndex = index - 1
                // Never null, since previousIndex lies within 0..lastIndex.
                val previousItem = storyItems.getOrNull(index = previousIndex)
                updateStoryDuration(itemType = previousItem?.type)
                mutableUiState.value = mutableUiState.value.copy(
                    storyNumberingItem = storyItems.indexOf(previousItem),
                    storyViewItem = previousItem
                )
                trackStoryDisplay(index = previousIndex, type = previousItem?.type, animate = animate)
            }
        }

    }
}
