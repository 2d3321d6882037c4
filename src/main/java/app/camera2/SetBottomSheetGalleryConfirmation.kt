/*
 * Posts a guide state that shows the confirmation sheet for a gallery pick, carrying the file,
 * analyzing status and current scan mode.
 */
package app.camera2

import app.scan.AnalysisState
import app.scan.GuideState
import com.soltator.databasemanager.othermodels.MatchStatus
import java.io.File

internal fun setBottomSheetGalleryConfirmation(viewModel: CameraXViewModel,
                                      file: File?) {
    viewModel.scanResultLiveData.value = GuideState(
        null,
        null,
        file,
        null,
        AnalysisState.PICK_GALLERY_CONFIRMATION,
        MatchStatus.Analyzing,
        0,
        0f,
        viewModel.scanMode,
        null,
        false,
        0,
        false,
        0,
        null
    )
}
