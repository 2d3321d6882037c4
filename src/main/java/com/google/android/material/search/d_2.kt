package com.google.android.material.search

import android.view.MotionEvent
import android.view.View

/**
 * The app's touch listeners under this name, picked by [kind]: 1 takes every touch, so a header
 * row passes no taps or drags to the list below it; 2 lets a multi-line text field scroll its own
 * text while its scrolling parent keeps still, then gives the gesture back when the finger lifts.
 */
class d_2(private val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (kind == 1) {
            return true
        }
        val action = event.actionMasked
        view.parent?.requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
        // false lets the field handle the touch itself (cursor, selection, scrolling).
        return false
    }
}
