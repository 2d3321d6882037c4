/*
 * Abstract base activity that takes the chapter fragment's completion callback and gives
 * subclasses a SelneNiaViewModel scoped to the activity and created on first access.
 */
package com.soltator.wine_adventure.activities

import androidx.activity.viewModels
import com.soltator.activities.BaseActivity
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment
import app.selnenia.ui.SelneNiaViewModel

abstract class SelneNiaActivityImplKl : BaseActivity(), SelneNiaChapterFragment.CompletionListener {
    val viewModel  by viewModels<SelneNiaViewModel>()
}
