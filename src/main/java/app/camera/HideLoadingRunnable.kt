package app.camera

import android.view.View
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment

/**
 * End action of the guiding text fade. startAlpha is the alpha the fade started from: a fade that
 * started visible ended invisible, so the text is then taken out of the layout.
 */
class HideLoadingRunnable(
    private val startAlpha: Float,
    private val fragment: SmartCameraFragment,
) : Runnable {
    override fun run() {
        if (startAlpha != 0f) {
            fragment.binding.guidingText.visibility = View.GONE
        }
    }
}
