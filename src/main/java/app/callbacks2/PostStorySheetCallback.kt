/*
 * Turns bottom sheet movement into view model updates. Slide offsets become an alpha in
 * sheetSlideAlpha, and settled states go to bottomSheetState, both sent with postValue.
 */
package app.callbacks2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.activities.PostUserStoryActivity
import kotlin.math.ln

class PostStorySheetCallback(private val activity: PostUserStoryActivity) :
        BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        val viewModel = activity.getViewModel()
        if (!activity.hasPendingState) {
            val scaledValue = Math.round(255f * slideOffset)
            // Alpha curve ln(scaled / 50): offsets up to about 0.2 give 0, and 0.5 gives 128, then
            // ln 2.56 * 255 = 239, posted as about 0.94.
            val value = (255 * ln((scaledValue / 50f).toDouble())).toInt().coerceAtLeast(0)
            viewModel.sheetSlideAlpha.postValue(value / 255f)
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        val viewModel = activity.getViewModel()
        val compatibilityState = viewModel.bottomSheetState
        // Dragging, settling and half-expanded states are not forwarded.
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> compatibilityState.postValue(newState)
            BottomSheetBehavior.STATE_COLLAPSED -> compatibilityState.postValue(newState)
            BottomSheetBehavior.STATE_HIDDEN -> compatibilityState.postValue(newState)
        }
    }
}
