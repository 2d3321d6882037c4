package app.camera.prompt

import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity

/** The source label the scanner reports to premium screens. */
val SmartCameraScannerActivity.source: String
    get() = "Quick scanner"
