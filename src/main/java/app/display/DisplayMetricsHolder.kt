package app.display

import android.view.WindowManager

/**
 * The screen metrics the ad measurement code reads, captured once at start-up.
 */
object DisplayMetricsHolder {
    var density: Float = 1f

    var windowManager: WindowManager? = null
}
