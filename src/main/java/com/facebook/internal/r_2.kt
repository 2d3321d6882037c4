package com.facebook.internal

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of a scrolling page: the page keeps its own drag gestures, so the parent does
 * not take them over. The touch is not consumed, so the view still scrolls.
 */
class r_2(@JvmField val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
        return false
    }
}
