/*
 * Reacts to each GuideState from the scanning flow by branching on its AnalysisState. Depending on
 * the state, it updates the fragment's views, camera binding, animations, navigation and
 * analytics. Because the class is itself a function of GuideState, an instance can be passed
 * wherever a (GuideState) -> Unit observer is expected. Between calls it keeps no fields of its
 * own. Continuity lives in the fragment and its cameraXViewModel (retryCount, isFrozen,
 * guideEnabled, currentState, detections), which several branches reset or advance. States without
 * a branch fall into the empty else and change nothing.
 */
package app.camera

import android.content.Intent
import android.view.View
import android.view.animation.AlphaAnimation
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsTracker
import app.scan.AnalysisState
import app.scan.GuideState
import app.scan.ScanQuality
import app.camera2.CameraBindTask
import app.camera2.PictureCaptureCallback
import camera.repository.CameraTrackerRepository
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The fragment supplies the binding, arrow view and view model that every branch mutates; the
 * activity is used only as the context for the camera provider and the main executor.
 */
class SmartCameraStateHandler(
    private val fragment: SmartCameraFragment,
    private val activity: FragmentActivity
) : (GuideState) -> Unit {

    override fun invoke(guideState: GuideState) {
        when (guideState.state) {
            // IDLE returns the screen to a ready state: it hides the spinner, zeroes the non-ideal
            // frame counter, unfreezes and makes sure the camera is bound.
            AnalysisState.IDLE -> {
                fragment.binding.circularProgressIndicator.visibility = View.GONE

                val previewView = fragment.binding.previewView
                val graphicOverlay = fragment.binding.graphicOverlay

                fragment.cameraXViewModel.run {
                    retryCount = 0

                    fragment.binding.cameraButton.isSelected = false

                    isFrozen = false

                    // With no cached provider, binding waits for the asynchronous provider future;
                    // CameraBindTask runs on the main executor once it completes. With a provider
                    // already present, bindCamera runs at once.
                    if (cameraProvider == null) {
                        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)

                        ProcessCameraProvider.getInstance(activity).addListener(
                            CameraBindTask(
                                this,
                                cameraProviderFuture,
                                fragment,
                                previewView,
                                graphicOverlay
                            ), ContextCompat.getMainExecutor(activity)
                        )
                    } else {
                        bindCamera(fragment, previewView, graphicOverlay)
                    }
                }

                // After binding is requested, the capture button is re-enabled, old detections are
                // dropped and the arrow falls back to the NONE appearance.
                fragment.binding.cameraButton.isEnabled = true
                fragment.detections.clear()
                fragment.arrowView.updateButtonState(
                    ScanQuality.NONE,
                    fragment.binding.cameraButton,
                    fragment.cameraXViewModel.isManualCapture()
                )
            }

            AnalysisState.LOADING -> {
                val propertyAnimator = fragment.binding.guidingText.animate()
                val arrowView = fragment.arrowView
                // Targets the vertical midpoint of the arrow frame; for example frameTop 200 and
                // frameBottom 600 give 600 - 400 / 2 = 400.
                propertyAnimator.y(
                    arrowView.frameBottom - ((arrowView.frameBottom - arrowView.frameTop) / 2.0f)
                )
                // A 5 ms duration makes the move effectively a jump before the fade below begins.
                propertyAnimator.setDuration(5L)
                propertyAnimator.start()
                fragment.binding.guidingText.alpha = guideState.guideAlpha
                fragment.binding.guidingText.visibility = View.VISIBLE
                val propertyAnimator2 = fragment.binding.guidingText.animate()
                propertyAnimator2.setDuration(400L)
                // The fade runs from guideAlpha toward its opposite: a start of 0 fades the text
                // in to 1, and any other start fades it out to 0. HideLoadingRunnable receives the
                // starting alpha so the end action knows which direction ran.
                propertyAnimator2.alpha(if (guideState.guideAlpha == 0.0f) 1.0f else 0.0f)
                propertyAnimator2.withEndAction(HideLoadingRunnable(guideState.guideAlpha, fragment))
                propertyAnimator2.start()
            }

            // FOR_SCAN clears everything left over from a previous analysis: counter, quality
            // state, detections, overlay graphics and the arrow's button state.
            AnalysisState.FOR_SCAN -> {
                fragment.binding.autoScanMenu.isEnabled = true
                fragment.cameraXViewModel.retryCount = 0
                fragment.currentState = ScanQuality.NONE
                fragment.detections.clear()
                val arrowView = fragment.arrowView
                // Paint alpha is on a 0 to 255 scale, so 15 is a faint shadow; -1 as an ARGB int
                // is 0xFFFFFFFF, opaque white.
                arrowView.shadowPaint.alpha = 15
                arrowView.setArrowColor(-1)
                fragment.binding.cameraButton.isSelected = false
                val graphicOverlay = fragment.binding.graphicOverlay
                // The graphics list is cleared under the overlay's lock; postInvalidate then
                // schedules a redraw and may be called from any thread.
                synchronized(graphicOverlay.lock) {
                    graphicOverlay.graphics.clear()
                }
                graphicOverlay.postInvalidate()
                fragment.arrowView.updateButtonState(
                    ScanQuality.NONE,
                    fragment.binding.cameraButton,
                    fragment.cameraXViewModel.isManualCapture()
                )
            }

            // Per-frame result: currentState always follows labelPosition, but the overlay, arrow
            // and analytics change only when a detection is present.
            AnalysisState.LIVE_ANALYSIS_RESULT  -> {
                fragment.binding.autoScanMenu.isEnabled = true
                fragment.currentState = guideState.labelPosition

                if (guideState.detection != null) {
                    val graphicOverlay = fragment.binding.graphicOverlay
                    synchronized(graphicOverlay.lock) { graphicOverlay.graphics.clear() }
                    graphicOverlay.postInvalidate()

                    // An ideal frame resets the counter and updates the arrow immediately, so good
                    // framing is shown without delay.
                    if (fragment.currentState === ScanQuality.IDEAL) {
                        fragment.cameraXViewModel.retryCount = 0
                        val guidingText = fragment.binding.guidingText
                        fragment.cameraXViewModel.showGuide(guidingText, false)
                        fragment.arrowView.updateButtonState(
                            fragment.currentState,
                            fragment.binding.cameraButton,
                            fragment.cameraXViewModel.isManualCapture()
                        )
                    } else {
                        // Only refresh the arrow after several non-ideal frames in a row
                        fragment.cameraXViewModel.retryCount++
                        if (fragment.cameraXViewModel.retryCount > 5) {
                            fragment.cameraXViewModel.retryCount = 0
                            fragment.arrowView.updateButtonState(
                                fragment.currentState,
                                fragment.binding.cameraButton,
                                fragment.cameraXViewModel.isManualCapture()
                            )
                        }
                    }

                    val idealState = fragment.currentState === ScanQuality.IDEAL
                    val viewModel = fragment.cameraXViewModel
                    // The event is logged only when idealState differs from the stored
                    // guideEnabled, so a run of frames in the same state produces one SHOW or HIDE
                    // event, not one per frame.
                    if (viewModel.guideEnabled != idealState) {
                        val analyticsEvent: AnalyticsTracker.AnalyticsEvent =
                            if (idealState) AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_GUIDING_SHOW else AnalyticsTracker.AnalyticsEvent.CAMERA_FLOW_GUIDING_HIDE
                        viewModel.cameraTrackerRepository.analytics.trackEvent(analyticsEvent)
                        viewModel.guideEnabled = idealState
                    }
                }
            }
            AnalysisState.SCAN,
            AnalysisState.IMAGE_COMPRESSED,
            AnalysisState.IMAGE_FROM_GALLERY -> {
                // with(SmartCameraFragment) makes the companion object an implicit receiver, which
                // is what lets handleScanState, an extension declared there, be called on the
                // fragment.
                with(SmartCameraFragment) { fragment.handleScanState(guideState) }
            }
            AnalysisState.GALLERY ->{
                fragment.binding.circularProgressIndicator.visibility = View.GONE

                // With a null imageFile, the branch only hides the spinner. Otherwise it opens the
                // target activity by class name with the file and flag, then finishes the hosting
                // activity.
                guideState.imageFile?.let{ imageFile->
                    val intent1 = Intent()
                    intent1.setClassName(
                        fragment.binding.cameraButton.context,
                        "com.soltator.activities.ScanningWineListImageActivity"
                    )
                    intent1.putExtra("high_res_image", imageFile)
                    intent1.putExtra("arg_use", true)
                    fragment.startActivity(intent1)
                    fragment.activity?.finish()
                }
            }
            AnalysisState.IMAGE_ANALYSIS_RESULT_READY -> {
                // The preview is unfrozen and the event bus is unregistered before the shared
                // handler processes the ready result.
                fragment.cameraXViewModel.isFrozen = false
                fragment.setEventBusRegistered(false)
                with(SmartCameraFragment) { fragment.handleScanState(guideState) }
            }
            AnalysisState.PHOTO_TAKEN -> {
                val binding = fragment.binding

                fragment.cameraXViewModel.run {
                    // The pending-result flag is cleared first; the animation image is saved on
                    // Dispatchers.Default so file work does not block this call.
                    hasPendingResult = false

                    val context = binding.previewView.context

                    CoroutineScope(Dispatchers.Default).launch {
                        app.camera2.saveAnimationImageFile(context, this@run, guideState.imageBuffer)
                    }

                    val animation = AlphaAnimation(1.0f, 0.0f)
                    animation.duration = 200L

                    animation.setAnimationListener(CaptureAnimationListener(binding, fragment))

                    // Chains a flash on topOverlay: animation1 fades it in over 200 ms, and its
                    // listener is handed the 200 ms fade-out that carries
                    // CaptureAnimationListener. That is why the fade-out is built first.
                    val animation1 = AlphaAnimation(0.0f, 1.0f)
                    animation1.duration = 200L
                    animation1.setAnimationListener(FadeOutAnimationListener(binding, animation))

                    binding.topOverlay.startAnimation(animation1)
                }
            }
            AnalysisState.CAMERA_INIT -> {
                fragment.cameraXViewModel.isFrozen = false
                // Outside single scan mode, a follow-up
                // CAMERA_INIT_WITH_ANALYSE_LABEL_IMAGE_BUFFER state is posted before this one is
                // delegated.
                if (fragment.cameraXViewModel.isSingleScanMode().not()) {
                    fragment.cameraXViewModel.postScanState(AnalysisState.CAMERA_INIT_WITH_ANALYSE_LABEL_IMAGE_BUFFER)
                }
                fragment.setEventBusRegistered(false)
                with(SmartCameraFragment) { fragment.handleScanState(guideState) }
            }
            AnalysisState.SCAN_RESULT -> {
                // SCAN_RESULT freezes the preview and clears the previous bottom sheet and image.
                // It also snapshots quality, flow flag, mode, time and recent-scan count, so the
                // capture callback sees values from the moment of the request.
                fragment.cameraXViewModel.run {
                    isFrozen = true
                    fragment.binding.cameraButton.isSelected = false
                    fragment.scanningBottomSheet = null
                    fragment.imageFile = null
                    fragment.setEventBusRegistered(true)
                    val binding = fragment.binding
                    val idealPositionStatus = fragment.currentState
                    val flag = guideState.automaticFlow
                    val recentScansList =
                        fragment.recentScansFragment?.let { it.recentScanViewModel.uiState.value.recentScansList }
                    // scanCount is 0 when the recent scans fragment is absent or its list is null.
                    val scanCount = recentScansList?.size ?: 0
                    useCompressedImage = false
                    val scanMode = guideState.scanMode
                    val singleScanMode = isSingleScanMode()
                    val currentTimeMillis = System.currentTimeMillis()
                    val map = CameraTrackerRepository.createTimestampProperties(currentTimeMillis)
                    setAnalysisPaused(true)

                    // PHOTO_ANIMATION carries the analyser's last frame only if its bitmap exists
                    // and is not recycled; otherwise imageBuffer is null.
                    scanResultLiveData.value = GuideState(imageBuffer = cameraInitWithImageLabelAnalyserUseCase
                        ?.let { it.lastResult }
                        ?.let {
                            if (it.bitmap == null || it.bitmap.isRecycled) {
                                null
                            } else {
                                it
                            }
                        }, state = AnalysisState.PHOTO_ANIMATION,)

                    refreshRecentScans(true)
                    // No picture is taken when boundUseCase is null, yet retryCount is still
                    // reset; the callback runs on the main executor.
                    boundUseCase?.takePicture(
                        ContextCompat.getMainExecutor(binding.previewView.context),
                        PictureCaptureCallback(
                            singleScanMode,
                            this,
                            binding,
                            scanMode,
                            idealPositionStatus,
                            flag,
                            currentTimeMillis,
                            map,
                            scanCount
                        )
                    )

                    retryCount = 0
                }
            }
            AnalysisState.IMAGE_LABEL_RELEASE -> {
                fragment.cameraXViewModel.run {
                    // Every use case is unbound, but only when the image-label analyser use case
                    // exists; otherwise this state changes nothing.
                    if(cameraInitWithImageLabelAnalyserUseCase != null) {
                        cameraProvider.unbindAll()
                    }
                }
            }
            else -> {}
        }
    }
}
