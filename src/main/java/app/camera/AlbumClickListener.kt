/*
 * On a debounced tap, opens the fragment's import picker, then records the album-button event
 * through the camera view model's analytics tracker.
 */
package app.camera

import android.view.View
import app.analytics.AnalyticsTracker
import app.di2.DebouncedClickListener
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment

class AlbumClickListener(val fragment: SmartCameraFragment) : DebouncedClickListener() {
    override fun onSingleClick(view: View) {
        fragment.openImportPicker()
        fragment.cameraXViewModel.cameraTrackerRepository.analytics.trackEvent(AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW__BUTTON_ALBUM)
    }
}
