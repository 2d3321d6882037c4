package app.onboarding

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** Shows a one-time hint next to a view, with the view's content description as its text. */
object TooltipHelper {

    /** Told when the hint has gone. */
    fun interface Listener {
        fun onTooltipDismissed()
    }

    /**
     * Shows the hint under [anchor] inside [container]; [dismissOnTouchOutside] lets a tap anywhere
     * close it. Nothing is shown for an anchor without a description or a finishing activity.
     */
    @JvmStatic
    fun showTooltip(activity: Activity, container: ViewGroup, anchor: View, dismissOnTouchOutside: Boolean, listener: Listener?) {
        val text = anchor.contentDescription
        if (text.isNullOrBlank() || activity.isFinishing || container.windowToken == null) {
            return
        }
        val label = TextView(activity)
        label.text = text
        val padding = (12 * activity.resources.displayMetrics.density).toInt()
        label.setPadding(padding, padding, padding, padding)
        val popup = PopupWindow(label, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false)
        popup.isOutsideTouchable = dismissOnTouchOutside
        popup.setOnDismissListener { listener?.onTooltipDismissed() }
        label.setOnClickListener { popup.dismiss() }
        popup.showAsDropDown(anchor)
    }
}
