package app.ui

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver

/**
 * Lays [root] out again; [onLayout] runs once, after the next layout pass, unless [activity] is
 * finishing by then.
 */
class AdLayoutRunnable(
    private val activity: Activity,
    private val root: View,
    private val onLayout: ViewTreeObserver.OnGlobalLayoutListener
) : Runnable {
    override fun run() {
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                if (!activity.isFinishing) {
                    onLayout.onGlobalLayout()
                }
            }
        })
        root.requestLayout()
    }
}
