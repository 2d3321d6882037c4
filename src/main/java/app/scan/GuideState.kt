package app.scan

import android.net.Uri
import app.useranalysis.ViewMode
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.restmanager.jsonModels.MenuScanFull
import com.soltator.restmanager.jsonModels.MenuScanMatch
import com.soltator.restmanager.vivinomodels.VintageBackend
import org.tensorflow.lite.task.vision.detector.Detection
import app.vision.model.ImageBuffer
import java.io.File

/**
 * One step of a scan as the camera screen shows it: the detector's frame result (detection and
 * image buffer) or a capture's outcome (file, match status, label scan id). The first fifteen
 * parameters are also passed by position, so keep their order.
 */
data class GuideState(
    val detection: Detection? = null,
    val imageBuffer: ImageBuffer? = null,
    val imageFile: File? = null,
    val imageUrl: Uri? = null,
    val state: AnalysisState? = null,
    val matchState: MatchStatus? = null,
    /** The label scan (or, before saving, the vintage) the result belongs to. */
    val labelScanId: Long = 0L,
    val guideAlpha: Float = 0f,
    val scanMode: ViewMode = ViewMode.SINGLE,
    val matchedWineResultList: ArrayList<MenuScanMatch<VintageBackend?>?>? = null,
    /** Whether the camera screen opens or updates its result sheet for this state. */
    val shouldShowResult: Boolean = false,
    /** Raw detections in the frame, before filtering. */
    val candidateCount: Int = 0,
    /** True outside single-scan mode, where captures run without a tap. */
    val automaticFlow: Boolean = false,
    val localLabelId: Long = 0L,
    val menuScanFull: MenuScanFull? = null,
    val showTryAgain: Boolean = false
) {
    /** Set when a live detection is checked against the guide frame. */
    var labelPosition: ScanQuality = ScanQuality.NONE
}
