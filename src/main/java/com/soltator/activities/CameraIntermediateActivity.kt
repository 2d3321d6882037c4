/*
 * Maps the launching URI's path to a scan mode, then opens SmartCameraScannerActivity with it and
 * finishes. /quick_compare gives QUICK_COMPARE, /winelist gives WINE_LIST, and anything else,
 * including no path, gives SINGLE.
 */
package com.soltator.activities

import android.content.Intent
import android.os.Bundle
import com.soltator.camera.presentation.ui.activities.SmartCameraScannerActivity
import strings.StringUtils
import app.useranalysis.ViewMode

class CameraIntermediateActivity : BaseActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var viewMode = ViewMode.SINGLE
        intent.data?.path?.let { path ->
            if (StringUtils.matches(path, "/quick_compare", true)) {
                viewMode = ViewMode.QUICK_COMPARE
            } else if (StringUtils.matches(path, "/winelist", true)) {
                viewMode = ViewMode.WINE_LIST
            }
        }
        val intent = Intent(this@CameraIntermediateActivity, SmartCameraScannerActivity::class.java)
        intent.putExtra("scan_mode", viewMode.toString())
        // CLEAR_TOP with SINGLE_TOP reuses a scanner already on the back stack and drops the
        // screens above it, instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        finish()
    }
}
