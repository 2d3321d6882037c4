/*
 * Keeps the camera scanning state for a screen and turns camera and scan events into GuideState
 * values posted on scanResultLiveData. bindCamera needs cameraProvider set first; it creates the
 * ScanSession and runs it on the main thread through the UseCaseHandler. That session's callback
 * stores the Camera and ImageCapture, resets the retry counters and posts detection states.
 * startScan runs a ScanProcessor on the default thread, and in wine list mode keeps it so that
 * saveScanResult can later save its image buffer and pass the file to ImageSaver.runOcr. The scan
 * type and mode setters update local fields and also push the value into the session once it is
 * bound; the scan type and the camera launch count are stored in the key-value store.
 */
package app.camera2

import androidx.camera.core.ImageCapture
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.RectF
import android.widget.CheckBox
import androidx.camera.core.Camera
import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.KeyValueStore
import app.api2.BitmapProcessor
import camera.repository.CameraTrackerRepository
import app.api2.DetectionSession
import app.api2.ObjectDetector2
import com.birbit.android.jobqueue.JobManager
import app.camera.usecase.ScanProcessor
import app.camera.usecase.ScanSession
import app.camera.usecase.WineListGrouping
import app.vision.ScanImage
import database.DatabaseHelper
import app.images.ImageSaver
import app.jobs.JobTracker
import app.scan.AnalysisState
import app.scan.GuideState

import app.scan.ScanQuality
import app.analytics.AnalyticsTracker
import usecase.UseCase
import usecase.UseCaseHandler
import app.usecase.UseCaseThread
import app.useranalysis.ViewMode
import app.vision.model.ImageBuffer
import app.events.WineListScanRequest
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.camera.presentation.ui.fragments.ScanningBottomSheetFragment
import com.soltator.camera.presentation.views.GraphicOverlay
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.helpers.AnalysisLogger
import com.soltator.helpers.ImageFileHelper
import com.soltator.jsonModels.Mode
import com.soltator.views.SpannableTextView
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlin.jvm.internal.p_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.tensorflow.lite.task.vision.detector.Detection
import androidx.camera.lifecycle.ProcessCameraProvider

class CameraXViewModel(
    private val cameraRepository: UseCaseHandler,
    val scanSettings: DetectionSession,
    val overlayHelper: BitmapProcessor,
    private val labelPositionHelper: ObjectDetector2,
    private val keyValueStore: KeyValueStore,
    val cameraTrackerRepository: CameraTrackerRepository,
    private val analysis: AnalysisLogger,
    private val analysisUseCase: WineListGrouping,
    private val jobManager: JobManager
) : ViewModel() {

    companion object {

        /**
         * Skips null and already recycled bitmaps, so callers can pass a bitmap that may have been
         * released before.
         */
        fun recycleBitmap(bitmap: Bitmap?) {
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }

        /**
         * Writes the box size as percentages of the bitmap and the top category score into
         * metrics, and does nothing without a bitmap. For example, an 800x600 bitmap with a
         * 200x150 box gives width 25.0, height 25.0 and an area of 30000 / 480000 = 0.0625.
         */
        fun addDetectionMetrics(
            bitmap: Bitmap?,
            detection: Detection,
            metrics: HashMap<String, String>
        ) {
            if (bitmap != null) {

                val widthPercent =
                    detection.boundingBox.width() / bitmap.width * 100f
                metrics["Label width percentage"] = widthPercent.toString()

                val heightPercent =
                    detection.boundingBox.height() / bitmap.height * 100f
                metrics["Label height percentage"] = heightPercent.toString()

                val confidence =
                    detection.categories[0].score
                metrics["ML label confidence"] = confidence.toString()

                // This value is a plain ratio and is not multiplied by 100, unlike the width and
                // height above.
                val areaPercent =
                    (detection.boundingBox.height() * detection.boundingBox.width()).toDouble() /
                            (bitmap.width * bitmap.height)
                metrics["Target area including label"] = areaPercent.toString()
            }
        }
    }

    val jobTracker = JobTracker()
    /**
     * Every state change, from camera binding to scan results and failures, goes out through this
     * single LiveData; it is always set with value, so callers must be on the main thread.
     */
    val scanResultLiveData = MutableLiveData<GuideState>()

    val maxGuideLaunches = 3

    val scannedLabels = ArrayList<Detection>()

    val maxRetries = 4
    /**
     * Delay before a detected label is posted in automatic capture; a NO_LABEL_DETECTED arriving
     * within this window cancels the post.
     */
    val scanDelayMillis = 700L

    var singleScanEnabled = true
    var flashMode = 4
    val targetResolution = 800
    val autoCaptureValue = "on"

    /**
     * Read once when the ViewModel is built; later tweak changes are not seen by this instance.
     */
    val freeScansLimit = analysis.getIntegerTweak(3, "wine_list_scanner_free_scans").toInt()

    val isInitialScan = true
    var isScanTypeSingle = true
    @set:JvmName("assignScanMode")
    var scanMode = ViewMode.SINGLE

    /**
     * Stored count plus one for this launch; the init block writes it back. A stored 2 gives 3,
     * which still allows the guide (3 or less); the next launch gives 4 and the guide is no longer
     * shown.
     */
    val cameraLaunchCount = keyValueStore.getInt("CameraLaunchCountKey", 0) + 1

    /**
     * Must be assigned before bindCamera, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var cameraProvider: ProcessCameraProvider
    lateinit var cameraInitWithImageLabelAnalyserUseCase: ScanSession

    /** The bound camera session, or null before the first bindCamera. */
    val scanSession: ScanSession?
        get() = if (::cameraInitWithImageLabelAnalyserUseCase.isInitialized) cameraInitWithImageLabelAnalyserUseCase else null

    /**
     * Set only by startScan in wine list mode; saveScanResult reads and clears its image buffer.
     */
    var cameraUseCase: ScanProcessor? = null
    var camera: Camera? = null
    var boundUseCase: ImageCapture? = null

    /** Set by the camera screen from the CAMERA permission on view creation and on every start. */
    var hasCameraPermission = false
    var useCompressedImage = false
    var isSaving = false
    var guideEnabled = false
    var hasPendingResult = false
    var isFrozen = false
    /** Cleared when a capture starts. */
    var isCaptureCancelled = false
    /** State of the recent scans sheet: 4 collapsed under the camera, 3 opened. */
    var recentScansMode = 4

    var retryCount = 0
    var pendingLabelCount = 0
    var labelCount = 0

    var analysisJob: Job? = null
    var lastBitmap: Bitmap? = null
    var lastResult: GuideState? = null
    var scanningBottomSheet: ScanningBottomSheetFragment? = null
    var recentScansFragment: RecentScansFragment? = null
    var pendingRequest: WineListScanRequest? = null
    var resultShown = false

    /**
     * Runs after all the property initializers above, so attemptsReset inside setScanType finds
     * the counters already set. The session is not yet bound, so only the local flag and the
     * stored value change.
     */
    init {
        keyValueStore.putObject(cameraLaunchCount, "CameraLaunchCountKey")
        setScanType(keyValueStore.getBoolean("ScanType", true))
    }

    /**
     * Writes the scan properties into the map that getProperties returns for vintageId. Detection
     * metrics are added only when the buffer holds a bottle detection, and they are measured
     * against lastBitmap.
     */
    fun trackScanProperties(
        flashEnabled: Boolean = false,
        labelPosition: ScanQuality = ScanQuality.NONE,
        imageBuffer: ImageBuffer? = null,
        fromGallery: Boolean = false,
        autoCaptureUsed: String = "False",
        vintageId: Long
    ) {
        val analyticsMap = CameraTrackerRepository.AnalyticsTracker.getProperties(vintageId)
        // Guiding counts as shown only for IDEAL; every other quality, including the NONE default,
        // reports False.
        val guidingShown = labelPosition == ScanQuality.IDEAL

        if (imageBuffer?.mostRecentBottleDetection != null) {
            addDetectionMetrics(lastBitmap, imageBuffer.mostRecentBottleDetection!!, analyticsMap)
        }

        analyticsMap["Flash enabled"] = flashEnabled.toString()
        // isManualCapture also copies the scan type onto the bound session as isLive.
        analyticsMap["Auto-capture enabled"] = if (isManualCapture()) "False" else "True"
        analyticsMap["Auto-capture used"] = autoCaptureUsed
        analyticsMap["Guiding shown"] = if (guidingShown) "True" else "False"
        analyticsMap["Retake"] = "False"
        analyticsMap["Fallback image"] = "False"
        analyticsMap["Image used"] = "Scene"
        analyticsMap["Label type"] = "Scene"
        analyticsMap["Image source"] = if (fromGallery) "Gallery" else "Camera"
        analyticsMap["Label Count"] = (imageBuffer?.imageLabelDetectedCount ?: 0).toString()
        analyticsMap["Quick scan enabled"] = "True"
    }

    /**
     * Replaces any earlier session with a new one built from the current capture type, flashMode
     * and scanMode. Results arrive on the main thread and are handled by state.
     */
    fun bindCamera(
        lifecycleOwner: LifecycleOwner,
        previewView: PreviewView,
        overlayView: GraphicOverlay
    ) {
        val context = previewView.context

        val cameraBindTask = ScanSession.ScanParams(
            context,
            lifecycleOwner,
            previewView,
            overlayView,
            cameraProvider,
            scanSettings,
            targetResolution
        )

        cameraInitWithImageLabelAnalyserUseCase = ScanSession(
            isManualCapture(),
            flashMode,
            scanMode
        )

       cameraRepository.execute(
            cameraInitWithImageLabelAnalyserUseCase,
            cameraBindTask,
           UseCaseThread.MAIN,

            object : UseCase.UseCaseCallback<UseCase.ResponseValue> {

                override fun onSuccess(response: UseCase.ResponseValue) {
                    // Responses of any other type are ignored.
                    val result = response as? ScanSession.ScanResult ?: return
                    val state = result.detection

                    when (state.state) {
                        // A fresh binding starts the counting and the label list over and tells
                        // the view to look for wines.
                        AnalysisState.CAMERA_INIT_WITH_ANALYSE_LABEL_IMAGE_BUFFER -> {
                            camera = result.camera
                            retryCount = 0
                            pendingLabelCount = 0
                            scannedLabels.clear()
                            boundUseCase = result.imageCapture

                            scanResultLiveData.value = GuideState(
                                state = AnalysisState.LOOKING_FOR_WINES
                            )
                        }

                        AnalysisState.NO_LABEL_DETECTED -> {
                            // Frozen frames and wine list mode ignore the loss of a label.
                            // Otherwise, cancelling analysisJob drops every LABEL_DETECTED post
                            // still waiting in its delay.
                            if (!isFrozen && scanMode != ViewMode.WINE_LIST) {
                                retryCount = 0
                                pendingLabelCount = 0
                                analysisJob?.takeIf { it.isActive }?.cancel(null)
                                scannedLabels.clear()
                                scanResultLiveData.value = state
                            }
                        }

                        AnalysisState.USE_CASE_UPDATED -> {
                            boundUseCase = result.imageCapture
                        }

                        AnalysisState.LABEL_DETECTED -> {
                            val detection = state.detection
                            // Labels are not tracked while frozen or in wine list mode.
                            if (detection != null && !isFrozen && scanMode != ViewMode.WINE_LIST) {
                                val boundingBox: RectF = detection.boundingBox
                                val labelPosition =
                                    labelPositionHelper.createDetectionOverlay(overlayView, previewView, boundingBox)
                                val bottomSheet: Fragment? = scanningBottomSheet
                                val bottomSheetShown = bottomSheet != null && bottomSheet.isResumed

                                // Only automatic capture, when nothing is saving and the scanning
                                // sheet is not resumed, gets the delayed post. Every other case
                                // posts the state at once with its overlay position.
                                if (!isManualCapture() && !isSaving && !bottomSheetShown &&
                                    !(isSingleScanMode() && flashMode == 3)
                                ) {
                                    // Reuses the active job, so bursts of detections share one job
                                    // and a single cancel drops them all. After a cancel a new Job
                                    // is created, because a cancelled job is no longer active.
                                    val labelPosts = analysisJob?.takeIf { it.isActive } ?: Job().also { analysisJob = it }
                                    CoroutineScope(Dispatchers.Default + labelPosts).launch {
                                        delay(scanDelayMillis)
                                        withContext(Dispatchers.Main) {
                                            state.labelPosition = labelPosition
                                            scanResultLiveData.value = state
                                        }
                                    }
                                } else {
                                    state.labelPosition = labelPosition
                                    scanResultLiveData.value = state
                                }
                            }
                        }

                        else -> {}
                    }
                }

                // A failed binding posts FAILED as a camera step with no result sheet.
                override fun onError(t: Throwable) {
                    dispatch(AnalysisState.FAILED)
                }
            }
        )
    }

    /**
     * In the home flow, the stored launch count is raised to maxGuideLaunches + 1 (4). The next
     * ViewModel then reads 5 and never shows the guide. This instance's cameraLaunchCount is not
     * changed, so the check below can still pass now.
     */
    fun showGuide(textView: SpannableTextView, isHomeFlow: Boolean) {
        val maxLaunches = maxGuideLaunches

        if (isHomeFlow) {
            keyValueStore.putObject(maxLaunches + 1, "CameraLaunchCountKey")
        }

        // The guide is posted only while the text view is fully opaque.
        if (textView.alpha == 1.0f && cameraLaunchCount <= maxLaunches) {
            scanResultLiveData.value = GuideState(
                state = AnalysisState.GUIDE_POSITION_WINE_LABEL,
                guideAlpha = 1f
            )
        }
    }

    /**
     * Returns -1 and posts FAILED when no image buffer is held. Otherwise it saves the image as a
     * JPEG at quality 100, calls deleteUserVintage for a stored vintage with this id, and moves
     * the analytics properties to the id that runOcr returns.
     */
    fun saveScanResult(context: Context, vintageId: Long): Long {
        val analyticsMap = CameraTrackerRepository.AnalyticsTracker.getProperties(vintageId)

        if (cameraUseCase?.imageBuffer == null) {
            scanResultLiveData.value = GuideState(
                state = AnalysisState.FAILED,
                labelScanId = vintageId,
                automaticFlow = !isSingleScanMode()
            )

            return -1L
        }

        // The JPEG is written before the bitmap is recycled below, since a recycled bitmap can no
        // longer be drawn.
        val file = ImageFileHelper.saveBitmapAsJpeg(cameraUseCase?.imageBuffer?.bitmap, 100)

        val vintage = DatabaseHelper.getUserVintageDao2().load(vintageId)
        if (vintage != null && cameraUseCase != null) {
            p_2.deleteUserVintage(context, vintage)
        }

        val imageBuffer = cameraUseCase?.imageBuffer

        analyticsMap["Fallback image"] = "True"
        analyticsMap["Image used"] = "Label"

        if (imageBuffer?.mostRecentBottleDetection != null) {
            val detection = imageBuffer.mostRecentBottleDetection!!
            val category = detection.categories.firstOrNull()

            // Maps the detector's label class (by ordinal) to the reported label type
            val labelType = if (category != null) {
                // For example, ordinal 4 reports PARTIAL_FRONT_LABEL, the same as ordinal 2, and
                // ordinal 0 falls to NONE.
                when (ScanQuality.fromLabel(category.label).ordinal) {
                    1 -> ScanQuality.FRONT_LABEL
                    2 -> ScanQuality.PARTIAL_FRONT_LABEL
                    3 -> ScanQuality.BACK_LABEL
                    4 -> ScanQuality.PARTIAL_FRONT_LABEL
                    else -> ScanQuality.NONE
                }
            } else {
                ScanQuality.NONE
            }

            analyticsMap["Label type"] = labelType.analyticsName

            addDetectionMetrics(imageBuffer.bitmap, detection, analyticsMap)
        }

        // When lastBitmap is set, this second pass overwrites the same metric keys with values
        // relative to lastBitmap.
        if (imageBuffer?.mostRecentBottleDetection != null) {
            addDetectionMetrics(lastBitmap, imageBuffer.mostRecentBottleDetection!!, analyticsMap)
        }

        // Releases the bitmap and drops the buffer, so a second saveScanResult call returns -1.
        recycleBitmap(cameraUseCase?.imageBuffer?.bitmap)
        cameraUseCase?.imageBuffer = null

        val saver = ImageSaver(context)
        val mode = Mode.TEMPORARY
        val newId = saver.runOcr(file)

        // The scan properties stay reachable under the new id after the save.
        CameraTrackerRepository.AnalyticsTracker.moveProperties(vintageId, newId)

        return newId
    }

    /**
     * Scans afresh in the current mode: the retry counters start again, analysis resumes and the
     * guide returns to idle; [showGuide] tells whether the guide is shown for that state.
     */
    fun restartScanning(showGuide: Boolean) {
        attemptsReset()
        setAnalysisPaused(false)
        postScanState(AnalysisState.IDLE, scanMode, showGuide)
    }

    /**
     * Does nothing before bindCamera; while busy is true the session is marked as paused.
     */
    fun setAnalysisPaused(paused: Boolean) {
        if (::cameraInitWithImageLabelAnalyserUseCase.isInitialized) {
            cameraInitWithImageLabelAnalyserUseCase.busy = paused
        }
    }

    /**
     * Not a pure query: it also writes the current scan type into the bound session's isLive.
     */
    fun isManualCapture(): Boolean {
        val singleScan = isScanTypeSingle
        if (::cameraInitWithImageLabelAnalyserUseCase.isInitialized) {
            cameraInitWithImageLabelAnalyserUseCase.isLive = singleScan
        }
        return singleScan
    }

    /**
     * Builds a new ScanProcessor for each call and runs it on the default thread. The wine list
     * check reads the ViewModel's own scanMode, not the scanMode parameter, which only goes into
     * the request.
     */
    fun startScan(
        mode: ScanImage?,
        graphicOverlay: GraphicOverlay,
        options: Boolean,
        scanMode: ViewMode,
        file: File?,
        startTime: Long
    ) {
        pendingRequest = null

        val params = ScanProcessor.ScanRequest(
            file,
            mode,
            graphicOverlay,
            graphicOverlay.context.applicationContext,
            scanSettings,
            options,
            scanMode,
            startTime,
            recentScansFragment,
            isInitialScan
        )

        val useCase = ScanProcessor(
            overlayHelper,
            analysisUseCase,
            jobManager
        )
        useCase.compressImage = useCompressedImage

        if (this.scanMode == ViewMode.WINE_LIST) {
            cameraUseCase = useCase
        }

       cameraRepository.execute(
            useCase,
            params,
           UseCaseThread.DEFAULT,
            object : UseCase.UseCaseCallback<UseCase.ResponseValue> {
                override fun onSuccess(response: UseCase.ResponseValue) {
                    val result = response as? ScanProcessor.ScanResult ?: return

                    val state = result.result
                    lastResult = state

                    // A result is posted only when options is true, or when a result is pending
                    // and non-null. For example, with options false and nothing pending, the state
                    // stays in lastResult and nothing is posted.
                    val shouldUpdate =
                        (hasPendingResult && state != null) || options

                    if (!isInitialScan) {
                        if (shouldUpdate && state != null) {
                            scanResultLiveData.value = state
                            hasPendingResult = false
                            lastResult = null
                        }
                    } else if (shouldUpdate && state != null) {
                        scanResultLiveData.value = state
                        lastResult = null
                    }
                }

                // A failure clears the pending flag and posts FAILED, marked automatic whenever
                // the mode is not single scan.
                override fun onError(t: Throwable) {
                    hasPendingResult = false
                    scanResultLiveData.value = GuideState(
                        state = AnalysisState.FAILED,
                        automaticFlow = !isSingleScanMode()
                    )
                }
            }
        )
    }

    /**
     * Before binding, the mode is only stored here and reaches the session through the ScanSession
     * constructor in bindCamera.
     */
    fun setScanMode(scanMode: ViewMode) {
        if (::cameraInitWithImageLabelAnalyserUseCase.isInitialized) {
            cameraInitWithImageLabelAnalyserUseCase.scanMode = scanMode
        }
        this.scanMode = scanMode
    }

    /**
     * Persists under "ScanType", which init reads back with a default of true, so the choice
     * survives new ViewModels.
     */
    fun setScanType(isSingle: Boolean) {
        attemptsReset()

        keyValueStore.putObject(isSingle, "ScanType")
        if (::cameraInitWithImageLabelAnalyserUseCase.isInitialized) {
            cameraInitWithImageLabelAnalyserUseCase.isLive = isSingle
        }

        isScanTypeSingle = isSingle
    }

    /**
     * Every call builds a fresh GuideState with no match and scan id 0. The scanMode default is
     * SINGLE, not the current mode, so callers that care must pass it.
     */
    fun postScanState(state: AnalysisState?, scanMode: ViewMode = ViewMode.SINGLE, eventData: Boolean = true) {
        scanResultLiveData.value = GuideState(
            state = state,
            matchState = MatchStatus.None,
            labelScanId = 0L,
            scanMode = scanMode,
            shouldShowResult = eventData,
            automaticFlow = !isSingleScanMode()
        )
    }

    /** Posts a step of the camera itself (bind, unbind, idle), which opens no result sheet. */
    fun dispatch(state: AnalysisState?) = postScanState(state, eventData = false)

    /**
     * Returns false whenever singleScanEnabled is off. Otherwise only SINGLE and AUTO count, so
     * WINE_LIST gives false and states are posted with automaticFlow true.
     */
    fun isSingleScanMode(): Boolean {
        if (!singleScanEnabled) return false
        return scanMode == ViewMode.SINGLE || scanMode == ViewMode.AUTO
    }

    /**
     * Does nothing in wine list mode or when no fragment is attached. The coroutine runs on a
     * scope not tied to this ViewModel.
     */
    fun refreshRecentScans(forceRefresh: Boolean) {
        if (scanMode != ViewMode.WINE_LIST) {
            val fragment = recentScansFragment
            if (fragment != null) {
                val viewModel = fragment.recentScanViewModel
                CoroutineScope(Dispatchers.Main).launch {
                    // A forced refresh reloads the scans behind the shimmer; otherwise the list is
                    // redrawn from the state the view model already holds.
                    if (forceRefresh) fragment.showIdleState() else fragment.handleScanState(viewModel.currentScanMode)
                }
            }
        }
    }

    /**
     * Returns before any change until a camera is bound, which also skips the final uncheck.
     * Without a flash unit, only the isEnabled uncheck runs.
     */
    fun updateFlashButton(
        flashButton: CheckBox,
        isEnabled: Boolean,
        countEnabled: Boolean
    ) {

        val source = camera?.cameraInfo ?: return

        if (source.hasFlashUnit()) {

            // The button state is taken from the torch state read before enableTorch below is
            // called.
            val flashOn = source.torchState.value == 0

            if (flashOn) {
                flashButton.isChecked = true
                flashButton.setBackgroundTintMode(PorterDuff.Mode.DARKEN)
            } else {
                flashButton.isChecked = false
                flashButton.setBackgroundTintMode(PorterDuff.Mode.LIGHTEN)
            }

            // The torch is turned on only when isEnabled is false and the torch state value is 0;
            // any other case turns it off.
            camera?.cameraControl?.enableTorch(
                !isEnabled && source.torchState.value == 0
            )

            // The event is logged only for a change the user can make (isEnabled false), using the
            // action the checkbox now shows.
            if (countEnabled && !isEnabled) {
                cameraTrackerRepository.analytics.trackEvent(
                    AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_BUTTON_FLASH,
                    "Action",
                    if (flashButton.isChecked) "Enable" else "Disable"
                )
            }
        }

        if (isEnabled) {
            flashButton.isChecked = false
        }
    }

    /**
     * Shared by restartScanning and setScanType so that both start counting from zero.
     */
    private fun attemptsReset() {
        retryCount = 0
        pendingLabelCount = 0
    }
}
