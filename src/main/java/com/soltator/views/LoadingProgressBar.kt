package com.soltator.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** An indeterminate spinner that shows while something loads and hides when it stops. */
class LoadingProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    init {
        isIndeterminate = true
        visibility = View.GONE
    }

    fun startLoading() {
        visibility = View.VISIBLE
    }

    fun stopLoading() {
        visibility = View.GONE
    }
}
