/*
 * Bottom-navigation behavior that never appears on its own and moves only the child's top_half
 * view on scroll.
 */
package com.soltator.views

import android.view.View

class BuyingAlternativeCTAFooterBehavior : BottomNavigationBehavior<View>() {

    override fun autoAppear(): Boolean {
        return false
    }

    override fun handleDirection(child: View, direction: Int) {
        val top = child.findViewById<View>(R.id.top_half)
        super.handleDirection(top, direction)
    }
}
