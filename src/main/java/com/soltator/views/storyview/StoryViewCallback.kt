package com.soltator.views.storyview

import android.view.View

/** What the screen that shows a StoryView hears from it. */
interface StoryViewCallback {
    fun onStoriesFinish()
    fun onStoriesPause()
    fun onStoriesResume()
    fun onStoryCloseClicked()
    fun onNextStoryCalled(view: View, storyView: StoryView, currentIndex: Int)
    fun onStoryPaused(pause: Boolean, view: View, storyView: StoryView, currIndex: Int)
}
