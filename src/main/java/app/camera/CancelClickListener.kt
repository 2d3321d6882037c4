package app.camera

import android.view.View
import com.soltator.camera.presentation.ui.fragments.ScanningBottomSheetFragment

/** Cancel on the scanning sheet: closes it and goes back to the camera. */
class CancelClickListener(private val fragment: ScanningBottomSheetFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.closeAndReturnToCamera()
    }
}
