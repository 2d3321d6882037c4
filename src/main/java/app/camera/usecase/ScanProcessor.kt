/*
 * Runs one scan request: it prepares the image file, checks connectivity, and then either uploads
 * a single-label photo with a detected label box or runs on-device text recognition on a wine-list
 * photo. run branches on the request's ViewMode. Single and web-search scans resize and save
 * camera frames, record the image, locate the label with the DetectionSession, and queue the
 * upload either through CropVisionCallback or a PhotoUploadJob. Wine-list scans either hand the
 * file to the older scanner or resize it and start ML Kit recognition, whose results
 * OcrTextBlockMapper processes. Each outcome is reported as a GuideState through the inherited
 * callback, and the cancelled flag is checked before each report.
 */
package app.camera.usecase

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.util.Log
import com.soltator.camera.presentation.ui.fragments.RecentScansFragment
import com.soltator.camera.presentation.views.GraphicOverlay
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.helpers.ConfigKey
import com.soltator.helpers.ImageFileHelper
import com.soltator.helpers.RemoteConfigHelper
import com.soltator.helpers.UriReader
import com.soltator.jsonModels.Mode
import com.soltator.restmanager.jsonModels.MenuScanFull
import app.events.ComposeHelpers
import com.squareup.picasso.Picasso
import app.api2.BitmapProcessor
import app.api2.DetectionSession
import app.vision.ScanImage
import app.images.CropVisionCallback
import app.images.ImageSaver
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import app.vision.model.ImageBuffer
import com.birbit.android.jobqueue.JobManager
import app.jobs.PhotoUploadJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.network.NetworkUtils
import app.useranalysis.ViewMode
import app.scan.AnalysisState
import app.scan.GuideState
import camera.repository.CameraTrackerRepository
import usecase.UseCase
import usecase.UseCase.RequestValues
import usecase.UseCase.ResponseValue
import java.io.File
import java.io.IOException

/**
 * groupMenuUseCase and jobManager are read by OcrTextBlockMapper while it handles recognition
 * results. RequestCreator.get loads synchronously, and Picasso rejects that call on the main
 * thread, so run has to execute off the main thread.
 */
class ScanProcessor(val imageEditorRepository: BitmapProcessor, val groupMenuUseCase: WineListGrouping, val jobManager: JobManager) : UseCase<ScanProcessor.ScanRequest, ScanProcessor.ScanResult>() {

    var imageBuffer: ImageBuffer? = null

    var compressImage = false

    /**
     * Set from outside to suppress further callbacks and uploads. This class clears it only after
     * a run that was not cancelled.
     */
    var cancelled = false

    override fun run(requestValues: ScanRequest) {
        val scanRequest: ScanRequest? = requestValues
        when (scanRequest?.scanMode) {
            // Both modes share one path; the upload job is created with ViewMode.SINGLE
            // regardless.
            ViewMode.SINGLE, ViewMode.WEB_SEARCH -> {
                if (scanRequest == null) return
                var bitmap: Bitmap? = null
                val file: File?
                // new camera flow results
                if (!scanRequest.fromGallery) {
                    val cameraBitmap = scanRequest.capturedImage?.bitmap
                    if (cameraBitmap != null) {
                        // The camera bitmap is recycled right after processing, so `processed` is
                        // the only live copy from here on.
                        var processed = imageEditorRepository.process(cameraBitmap)
                        // recycle camera bitmap
                        if (!cameraBitmap.isRecycled) {
                            cameraBitmap.recycle()
                        }

                        try {
                            val matrix = Matrix()
                            // Scales to fit inside 480 x 640 while keeping the aspect ratio. A
                            // 1080 x 1920 frame gets the factor min(480/1080, 640/1920) = 0.333
                            // and becomes 360 x 640.
                            matrix.setRectToRect(RectF(0f, 0f, processed.width.toFloat(), processed.height.toFloat()), RectF(0f, 0f, 480f, 640f), Matrix.ScaleToFit.CENTER)
                            val bitmapResized = Bitmap.createBitmap(processed, 0, 0, processed.width, processed.height, matrix, false)
                            // createBitmap can return the same instance when no change is needed,
                            // so the source is recycled only when a new bitmap was made.
                            if (processed != bitmapResized && !processed.isRecycled) {
                                processed.recycle()
                            }
                            processed = bitmapResized
                        } catch (ex: Exception) {
                            // keep the unscaled bitmap
                        }
                        bitmap = processed

                        // cache bitmap to a file
                        file = ImageFileHelper.saveBitmapAsJpeg(processed, 85)
                    } else {
                        file = null
                    }
                } else {
                    file = scanRequest.file
                }

                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }

                // check network here (to get scan recognition data)
                val networkOK = NetworkUtils.isNetworkAvailable()

                var scanId = 0L

                if (networkOK) {
                    // A scan cancelled while online deletes its cached file instead of uploading
                    // it.
                    if (!cancelled) {
                        if (file != null) {
                            val context = scanRequest.graphicOverlay.context
                            val imageSaver = ImageSaver(context)

                            val scanMode = ViewMode.SINGLE
                            val mode = Mode.TEMPORARY
                            // process photo
                            val savedScanId = ImageSaver.saveImageRecord(file)
                            scanId = savedScanId

                            // enabled is always true, so the fragment is always notified when one
                            // was supplied, on a background coroutine.
                            if (scanRequest.enabled) {
                                // notify fragment that the quick scan has finished
                                val quickScanNotifierFragment = scanRequest.fragment

                                CoroutineScope(Dispatchers.Default).launch {
                                    quickScanNotifierFragment?.requestLabelScan(savedScanId, true, false)
                                }
                            }

                            val detectionSession = scanRequest.imageEditor
                            // Reloads the saved JPEG, cropped to fill 480 x 640. onlyScaleDown
                            // leaves smaller images at their size, and NO_STORE keeps the result
                            // out of Picasso's memory cache. The copy gives an immutable ARGB_8888
                            // bitmap for detection.
                            val requestCreator = Picasso.get().load(file)
                            requestCreator.resize(480, 640)
                            requestCreator.centerCrop()
                            requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE)
                            requestCreator.onlyScaleDown()
                            val cameraBitmap = requestCreator.get().copy(Bitmap.Config.ARGB_8888, false)

                            // run on predicted bitmap
                            val result = detectionSession?.detect(cameraBitmap!!)

                            var x: Float
                            var y: Float
                            var w: Float
                            var h: Float
                            val box = result?.detection?.boundingBox
                            // Clamps the detected box to the bitmap, since detection can report
                            // edges outside it.
                            if (box != null) {
                                var top = box.top
                                if (top < 0f) {
                                    top = 0f
                                }
                                var left = box.left
                                if (left < 0f) {
                                    left = 0f
                                }
                                var bottom = if (box.bottom > cameraBitmap.height) cameraBitmap.height.toFloat() else box.bottom
                                var right = if (box.right > cameraBitmap.width) cameraBitmap.width.toFloat() else box.right

                                if (bottom - top > cameraBitmap.height) {
                                    bottom = cameraBitmap.height.toFloat()
                                }

                                if (right - left > cameraBitmap.width) {
                                    right = cameraBitmap.width.toFloat()
                                }

                                val croppedH = bottom - top
                                val croppedW = right - left

                                // relative box, measured from the bottom-left corner
                                val relLeft = left / cameraBitmap.width
                                val relBottom = (cameraBitmap.height - bottom) / cameraBitmap.height
                                val relWidth = croppedW / cameraBitmap.width
                                val relHeight = croppedH / cameraBitmap.height

                                // A negative value appears when clamping leaves right < left or
                                // bottom < top. The box is then sent as all zeros, the same as
                                // when nothing was detected.
                                if (relLeft < 0f || relBottom < 0f || relWidth < 0f || relHeight < 0f) {
                                    x = 0f
                                    y = 0f
                                    w = 0f
                                    h = 0f
                                } else {
                                    x = relLeft
                                    y = relBottom
                                    w = relWidth
                                    h = relHeight
                                }
                            } else {
                                x = 0f
                                y = 0f
                                w = 0f
                                h = 0f
                            }

                            // upload photo
                            val uploadScanId = scanId
                            // The scene label only tells the upload whether the image came from
                            // the gallery or the camera.
                            val scene = if (scanRequest.fromGallery) "gallery_scene" else "camera_scene"
                            val uploadJobManager = imageSaver.callback
                            try {
                                // A non-empty client_ocr_source remote setting sends the image
                                // through CropVisionCallback with the box. Otherwise a
                                // PhotoUploadJob is queued directly on the ImageSaver's job
                                // manager.
                                if ("" != RemoteConfigHelper.getInstance().getString(ConfigKey.client_ocr_source)) {
                                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("GoogleVisionHelper")
                                    UriReader.loadFromUri(context, Uri.fromFile(file), CropVisionCallback(imageSaver, file, uploadScanId, x, y, w, h, scene))
                                } else {
                                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(Throwable("Google Vision tweak is off"))
                                    uploadJobManager.addJob(PhotoUploadJob(file, uploadScanId, scanMode, null, x, y, w, h, scene))
                                }
                            } catch (ex: Exception) {
                                Log.e("ImageSaver", "Exception: ${ex}")
                                com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(ex)
                                uploadJobManager.addJob(PhotoUploadJob(file, uploadScanId, scanMode, null, x, y, w, h, scene))
                            }

                            // notification that image has been saved to disk
                            org.greenrobot.eventbus.EventBus.getDefault().post(ComposeHelpers())

                            scanId = uploadScanId
                        }
                    } else if (file != null && file.exists()) {
                        file.delete()
                    }
                }

                // scanId stays 0 when nothing was saved: offline, cancelled, or no file.
                CameraTrackerRepository.Stats.trackScan(scanRequest.startTime, scanId)

                // Without camera permission no result is delivered at all.
                val permissionStatus = androidx.core.content.ContextCompat.checkSelfPermission(scanRequest.graphicOverlay.context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

                if (!cancelled) {
                    // The result is posted to the main thread, so it may arrive after run has
                    // returned. Offline gives FAILED with Offline, and online gives
                    // UPLOADING_IMAGE_ANALYSIS with Analyzing.
                    CoroutineScope(Dispatchers.Main).launch {
                        // report the outcome of the scan on the main thread
                        if (permissionStatus) {
                            callback?.onSuccess(
                                ScanResult(
                                    GuideState(
                                        imageFile = file,
                                        state = if (networkOK) AnalysisState.UPLOADING_IMAGE_ANALYSIS else AnalysisState.FAILED,
                                        matchState = if (networkOK) MatchStatus.Analyzing else MatchStatus.Offline,
                                        scanMode = scanRequest.scanMode
                                    )
                                )
                            )
                        }
                    }

                    cancelled = false
                }
            }
            ViewMode.WINE_LIST -> {
                if (scanRequest == null) return
                // a gallery image without the new scanner goes to the old wine list scanner
                if (!scanRequest.quickScan) {
                    val galleryFile = scanRequest.file
                    if (galleryFile != null && scanRequest.fromGallery) {
                        callback?.onSuccess(
                            ScanResult(
                                GuideState(
                                    imageFile = galleryFile,
                                    state = AnalysisState.ANALYSING_WINE_LIST_OLD_SCANNER,
                                    scanMode = ViewMode.WINE_LIST
                                )
                            )
                        )
                        return
                    }
                }

                var file = scanRequest.file
                val capturedBitmap = scanRequest.capturedImage?.bitmap
                if (capturedBitmap != null) {
                    // A captured frame takes priority over any file in the request, and it is
                    // saved at full quality for the later resize.
                    file = ImageFileHelper.saveBitmapAsJpeg(capturedBitmap, 100)
                }

                if (file != null) {
                    // A camera capture outside quick-scan mode also goes to the old scanner, now
                    // as a saved file.
                    if (!scanRequest.quickScan) {
                        callback?.onSuccess(
                            ScanResult(
                                GuideState(
                                    imageFile = file,
                                    state = AnalysisState.ANALYSING_WINE_LIST_OLD_SCANNER,
                                    scanMode = ViewMode.WINE_LIST
                                )
                            )
                        )
                    } else {
                        val networkOK = NetworkUtils.isNetworkAvailable()

                        val uploadFile: File
                        var width = 0
                        var height = 0

                        if (networkOK) {
                            val requestCreator = Picasso.get().load(file)
                            // Center-cropped to the 1000 x 1333 shape and only ever shrunk. width
                            // and height record the real result, which OcrTextBlockMapper uses for
                            // its filters.
                            requestCreator.resize(1000, 1333)
                            requestCreator.centerCrop()
                            requestCreator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE)
                            requestCreator.onlyScaleDown()
                            val resizedBitmap = requestCreator.get()
                            width = resizedBitmap.width
                            height = resizedBitmap.height
                            uploadFile = ImageFileHelper.saveBitmapAsJpeg(resizedBitmap, 100)
                            if (!resizedBitmap.isRecycled) {
                                resizedBitmap.recycle()
                            }
                        } else {
                            // Offline, the original file is used as is, and width and height stay
                            // 0.
                            uploadFile = file
                        }

                        MenuScanFull().setId(-1)

                        if (!cancelled) {
                            callback?.onSuccess(
                                ScanResult(
                                    GuideState(
                                        imageFile = uploadFile,
                                        state = if (!networkOK) AnalysisState.FAILED else AnalysisState.UPLOADING_IMAGE_ANALYSIS,
                                        matchState = if (!networkOK) {
                                            // Offline, uploadFile is the original file, and it is
                                            // deleted while this result is being built, before the
                                            // callback runs.
                                            if (uploadFile.exists()) {
                                                uploadFile.delete()
                                            }
                                            MatchStatus.Offline
                                        } else {
                                            MatchStatus.Analyzing
                                        },
                                        scanMode = ViewMode.WINE_LIST
                                    )
                                )
                            )

                            // The uploading state is reported before recognition starts, so
                            // OcrTextBlockMapper or reportFailure delivers a second result later.
                            if (networkOK) {
                                val context = scanRequest.graphicOverlay.context
                                // Make a task that converts the image to text
                                try {
                                    if (!cancelled) {
                                        // fromFilePath can throw IOException, which is reported as
                                        // a failed wine-list scan.
                                        val imageInput = InputImage.fromFilePath(context, Uri.fromFile(uploadFile))
                                        // Pass the image into the text recognizer
                                        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
                                        val task = recognizer.process(imageInput)
                                        // The recognizer is closed once the task completes,
                                        // whether it succeeded or failed.
                                        task.addOnCompleteListener { recognizer.close() }
                                        // Grab a list of all the words from the image
                                        task.addOnSuccessListener(OcrTextBlockMapper(this, width, height, uploadFile))
                                        // Handle failure
                                        task.addOnFailureListener { reportFailure(this, uploadFile) }
                                    }
                                } catch (e: IOException) {
                                    reportFailure(this, uploadFile)
                                }

                                // Only the original is removed, because the resized uploadFile is
                                // still needed by recognition and by the UploadMenuImageJob.
                                if (file.exists()) {
                                    file.delete()
                                }
                            }
                            cancelled = false
                        } else {
                            // The upload file is removed here, and online the original file too.
                            if (uploadFile.exists()) {
                                uploadFile.delete()
                            }
                            if (file.exists()) {
                                file.delete()
                            }
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The context argument is accepted but not kept. graphicOverlay.context supplies the context
     * for saving, permission checks, and recognition.
     */
    class ScanRequest constructor(
            val file: File?,
            val capturedImage: ScanImage?,
            val graphicOverlay: GraphicOverlay,
            context: Context?,
            val imageEditor: DetectionSession?,
            val fromGallery: Boolean,
            val scanMode: ViewMode,
            val startTime: Long,
            val fragment: RecentScansFragment?,
            val quickScan: Boolean

    ) : RequestValues {
        /**
         * Fixed at true, so the label-scan notification in run never depends on the caller.
         */
        val enabled: Boolean = true
    }

    class ScanResult(
            val result: GuideState
    ) : ResponseValue

    companion object {

        /**
         * The shared failure report for wine-list recognition, used on IO errors, task failures,
         * and empty groupings. It does nothing once the processor is cancelled.
         */
        fun reportFailure(scanProcessor: ScanProcessor, file: File) {
            if (!scanProcessor.cancelled) {
                scanProcessor.callback?.onSuccess(ScanResult(
                        GuideState(
                                imageFile = file,
                                state = AnalysisState.FAILED,
                                matchState = MatchStatus.WineLabelNotFound,
                                scanMode = ViewMode.WINE_LIST)
                ))
            }
        }

    }

}
