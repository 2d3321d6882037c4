/*
 * On finger lift with no text selected, clicks the enclosing card. Returning false leaves the
 * touch unconsumed, so the text view still handles selection.
 */
package com.soltator.helpers

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView

class SelectableTextTouchListener(private val textView: TextView, private val view: MaterialCardView) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (event!!.action == MotionEvent.ACTION_UP) {
            if (!textView.hasSelection()) {
                // this.view is the card; the view parameter is the touched view.
                this.view.callOnClick()
            }
        }
        return false
    }
}
