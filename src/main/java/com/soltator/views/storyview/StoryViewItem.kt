package com.soltator.views.storyview

import android.view.View

/** One page of a story: its view and how many seconds it stays before the next one. */
class StoryViewItem(val view: View, val durationInSeconds: Int)
