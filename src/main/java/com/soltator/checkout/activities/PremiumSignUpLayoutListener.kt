/*
 * Runs once after layout and sets the spacer's height to the scroll view's measured height.
 */
package com.soltator.checkout.activities

import android.view.ViewTreeObserver

internal class PremiumSignUpLayoutListener(private val activity: PremiumSignUpActivityImpl) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // This listener must be the same instance as activity.layoutListener; otherwise it is not
        // removed and runs again on every layout pass.
        activity.binding.scrollView.viewTreeObserver.removeOnGlobalLayoutListener(activity.layoutListener)
        val scrollViewHeight = activity.binding.scrollView.measuredHeight
        // A height of 0 leaves the spacer unchanged, and because the listener is already removed,
        // it is not retried.
        if (scrollViewHeight > 0) {
            val spacerLayoutParams = activity.binding.spacerView.layoutParams
            spacerLayoutParams.height = scrollViewHeight
            activity.binding.spacerView.layoutParams = spacerLayoutParams
        }
    }
}
