/*
 * Keeps the recent-scans panel in step with a bottom sheet. A rising slide offset expands the
 * panel once per slide, settled states update its mode, and a half-expanded sheet is forced back
 * to collapsed.
 */
package app.camera

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment

class SheetStateCallback(val fragment: SmartCameraFragment) : BottomSheetBehavior.BottomSheetCallback() {
    /**
     * Set after the first rising slide, so onSlide reports expansion only once; cleared when the
     * offset returns to 0 or the sheet settles.
     */
    var expanded = false
    var previousSlideOffset = 0f
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Example: offsets 0.1 then 0.3, starting with expanded false, trigger only on 0.1,
        // because the second call finds expanded already true.
        if (slideOffset > previousSlideOffset && !expanded) {
            fragment.recentScansFragment?.setSheetState(BottomSheetBehavior.STATE_EXPANDED)
            with(SmartCameraFragment) { fragment.updateRecentScansMode(BottomSheetBehavior.STATE_EXPANDED) }
            expanded = true
        } else if (slideOffset == 0f) {
            expanded = false
        }
        previousSlideOffset = slideOffset
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED -> {
                expanded = false
                with(SmartCameraFragment) { fragment.updateRecentScansMode(newState) }
            }
            BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                fragment.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_COLLAPSED
                expanded = false
                with(SmartCameraFragment) { fragment.updateRecentScansMode(BottomSheetBehavior.STATE_COLLAPSED) }
            }
            else -> {}
        }
    }
}
