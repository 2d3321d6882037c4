package com.soltator.winedetails

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Vertical list manager whose scrolling can be switched off, e.g. while the page is not ready.
 */
class ScrollLockableLinearLayoutManager(context: Context) : LinearLayoutManager(context) {

    @JvmField
    var scrollEnabled = true

    override fun canScrollVertically(): Boolean = scrollEnabled && super.canScrollVertically()
}
