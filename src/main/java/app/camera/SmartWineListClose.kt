package app.camera

import com.soltator.camera.presentation.ui.fragments.SmartWineListResultsFragment

/** The close button leaves the wine-list results: the hosting screen finishes. */
fun SmartWineListResultsFragment.onClose() {
    activity?.supportFinishAfterTransition()
}
