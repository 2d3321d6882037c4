package com.soltator.camera.presentation.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView that has a property to disable or enable the touch events to scroll up.
 * The user can still scroll down to view the whole list or to make the recyclerview become scrollable.
 */
class ScrollUpDisabledRecyclerView(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs) {

    var scrollUpEnabled = true

    private var lastRawY = 0f

    /**
     * While scrollUpEnabled is false, MOVE events where the finger travels upward (raw y
     * decreasing) are consumed without reaching the list. Downward moves and all other actions
     * pass through.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean =
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen y is used so the comparison is unaffected by the list's own
                // scrolling.
                lastRawY = ev.rawY
                super.dispatchTouchEvent(ev)
            }

            MotionEvent.ACTION_MOVE -> {
                val nextRawY = ev.rawY
                when {
                    scrollUpEnabled -> {
                        lastRawY = nextRawY
                        super.dispatchTouchEvent(ev)
                    }

                    nextRawY >= lastRawY -> {
                        lastRawY = nextRawY
                        super.dispatchTouchEvent(ev)
                    }

                    else -> {
                        // lastRawY is not updated here, so later moves are still compared with the
                        // last forwarded position. A downward move only passes once the finger is
                        // back at or below that point.
                        true
                    }
                }
            }

            else -> super.dispatchTouchEvent(ev)
        }
}
