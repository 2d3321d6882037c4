/*
 * Moves the floating action menu up so that it sits above a view once that view has been laid out.
 */
package com.soltator.helpers

import android.view.View
import android.widget.FrameLayout
import com.soltator.views.FloatingActionMenu
import app.extensions.dipToPxInt
import soltator.web.app.R

class FabLayoutChangeListener(private val owner: ShopAlternativeHolder) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
            v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // The listener removes itself first, so it runs only once. The bottom margin equals v's
        // height. If the menu is missing or its params are not FrameLayout params, nothing
        // changes.
        v.removeOnLayoutChangeListener(this)
        val floatingActionMenu =
                owner.binding.root.rootView.findViewById<FloatingActionMenu>(R.id.fab)
        val layoutParam = floatingActionMenu?.layoutParams as? FrameLayout.LayoutParams
        layoutParam?.setMargins(0, 0, 12.dipToPxInt(), v.height)
        layoutParam?.let { floatingActionMenu.layoutParams = it }
    }
}
