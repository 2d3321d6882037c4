package com.soltator.helpers

import android.view.View

/** Click handling for list rows whose text part is clickable on its own. */
class ItemClickHelper {
    fun interface Listener {
        fun onItemTextClicked(view: View)
    }
}
