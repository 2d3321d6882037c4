/*
 * Adds a progress bar to the activity's content frame while loading and removes it afterwards; the
 * bar carries TAG, so a later call with the same activity finds the bar it added.
 */
package loading

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

/** Shows or hides a centred progress indicator over an activity's content. */
object LoadingHelper {
    private const val TAG = "LoadingHelper.progress"

    @JvmStatic
    fun setLoading(loading: Boolean, activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        val existing = content.findViewWithTag<View>(TAG)
        if (loading) {
            // Repeated calls with true add no second bar, and a call with false when no bar is
            // shown does nothing.
            if (existing == null) {
                val progress = ProgressBar(activity)
                progress.tag = TAG
                content.addView(
                    progress,
                    FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER
                    )
                )
            }
        } else if (existing != null) {
            content.removeView(existing)
        }
    }
}
