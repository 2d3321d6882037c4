package com.google.android.exoplayer2.ui

import android.animation.ValueAnimator
import com.soltator.elbevik.activities.UserPreferenceActivity
import com.soltator.wine_adventure.activities.FlurpActivity

/**
 * Animator update listener shared by several screens; [dispatchId] selects what the animated
 * value drives on [target].
 */
class k_2(@JvmField val target: Any, @JvmField val dispatchId: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (dispatchId) {
            1 -> {
                // The app bar takes the animated colour.
                val activity = target as UserPreferenceActivity
                activity.binding.appBar.setBackgroundColor(animation.animatedValue as Int)
            }
            else -> {
                // The page content slides down: the top padding grows to the scroll view's height.
                val scrollView = (target as FlurpActivity).binding.scrollView
                scrollView.setPadding(
                    scrollView.paddingLeft,
                    animation.animatedValue as Int,
                    scrollView.paddingRight,
                    scrollView.paddingBottom
                )
            }
        }
    }
}
