/*
 * Counts IDEAL-quality detections on the receiving coroutine scope, starts showing them after a
 * short streak, and triggers an automatic photo once enough more arrive. State lives in the view
 * model's labelCount and pendingLabelCount, which persist between calls and are reset only after a
 * capture fires. UI writes and the capture itself run on the main dispatcher.
 */
package app.camera2

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import app.camera.usecase.ScanSession
import app.scan.AnalysisState
import app.scan.ScanQuality
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal fun CoroutineScope.processBestDetection(quality: ScanQuality,
                                                 viewModel: CameraXViewModel,
                                                 scanResult: ScanSession.ScanResult,
                                                 context: Context) {
    // Each call starts its own coroutine, so several pending calls can overlap, and each may reach
    // the delayed capture check.
    launch {
        when (quality) {
            ScanQuality.IDEAL -> {
                // Only ideal detections count toward the automatic capture.
                viewModel.labelCount++
                if (viewModel.labelCount > 4) {
                    withContext(Dispatchers.Main) {
                        // If the detection is null, nothing is posted, but the pending counter
                        // below still advances.
                        scanResult.detection?.apply {
                            this.labelPosition = quality
                            viewModel.scanResultLiveData.value = this
                        }
                    }
                    viewModel.pendingLabelCount++
                    if (viewModel.pendingLabelCount == viewModel.maxRetries) {
                        delay(viewModel.scanDelayMillis)
                        withContext(Dispatchers.Main) {
                            // Rechecked after the delay because the counters may have changed
                            // while this coroutine waited.
                            if (viewModel.pendingLabelCount >= viewModel.maxRetries) {
                                viewModel.isFrozen = true
                                val vibrator: Vibrator =
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
                                    } else {
                                        @Suppress("DEPRECATION")
                                        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
                                    }
                                // A waveform with alternating off and on timings; repeat index -1
                                // plays it once.
                                vibrator.vibrate(
                                    VibrationEffect.createWaveform(
                                        longArrayOf(0, 20, 80, 40),
                                        -1
                                    )
                                )
                                viewModel.postScanState(AnalysisState.CAMERA_TAKE_PIC)
                                // Both counters go back to zero so the next capture needs a full
                                // new streak.
                                viewModel.labelCount = 0
                                viewModel.pendingLabelCount = 0
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
