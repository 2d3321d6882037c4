/*
 * Calls deleteUserVintage for a given vintage, but only while the camera ViewModel holds a scan
 * processor.
 */
package app.camera2

import android.content.Context
import com.soltator.databasemanager.vivinomodels.UserVintage
import kotlin.jvm.internal.p_2

class CancelWineScanContinuation(
    private val cameraXViewModel: CameraXViewModel,
    private val activityContext: Context?,
    private val vintageToDelete: UserVintage?
) {
    /**
     * cameraUseCase is set only after a wine list startScan; a null context or vintage skips the
     * deletion.
     */
    suspend fun invokeSuspend() {
        if (cameraXViewModel.cameraUseCase != null
            && vintageToDelete != null
            && activityContext != null) {
            p_2.deleteUserVintage(activityContext, vintageToDelete)
        }
    }
}
