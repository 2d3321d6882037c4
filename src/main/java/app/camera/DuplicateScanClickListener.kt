package app.camera

import android.view.View
import com.soltator.camera.presentation.ui.fragments.ScanningBottomSheetFragment
import com.soltator.databasemanager.othermodels.MatchStatus

/**
 * Primary button of the scan error sheet. With camera permission (or for a duplicate) it reads
 * "try again" and goes back to the camera; without permission it reads "close" and leaves the
 * screen.
 */
class DuplicateScanClickListener(
    private val scanError: MatchStatus?,
    private val fragment: ScanningBottomSheetFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (scanError === MatchStatus.DuplicateWineScanned || fragment.hasCameraPermission) {
            fragment.closeAndReturnToCamera()
        } else {
            fragment.dismiss()
            fragment.activity?.finish()
        }
    }
}
