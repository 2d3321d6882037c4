/*
 * Builds one ScanResult around a GuideState and hands it to the scan processor's callback,
 * choosing the uploading or failed/offline states from isUploading; nothing is reported when the
 * callback is null. The label scan id is read from the shared LongRef when run executes.
 */
package app.camera.usecase

import com.soltator.databasemanager.othermodels.MatchStatus
import java.io.File
import app.camera.usecase.ScanProcessor.ScanRequest
import app.camera.usecase.ScanProcessor.ScanResult
import app.scan.AnalysisState
import app.scan.GuideState
import kotlin.jvm.internal.Ref.LongRef

class StartWineScanSingleModeJob(
    private val useCase: ScanProcessor,
    private val request: ScanRequest,
    private val isUploading: Boolean,
    private val imageFile: File,
    private val labelScanId: LongRef,
    private val shouldAnalyze: Boolean,
) {
    fun run() {
        useCase.callback?.let { callback ->

            val shouldRemoveCapturedImage = request.fromGallery && isUploading

            callback.onSuccess(
                ScanResult(
                    GuideState(
                        imageFile = if (shouldRemoveCapturedImage) null else imageFile,
                        state = if (isUploading) AnalysisState.UPLOADING_IMAGE_ANALYSIS else AnalysisState.FAILED,
                        matchState = if (isUploading) MatchStatus.Analyzing else MatchStatus.Offline,
                        labelScanId = labelScanId.element,
                        shouldShowResult = !request.enabled || !shouldAnalyze || !isUploading
                    )
                )
            )
        }
    }
}
