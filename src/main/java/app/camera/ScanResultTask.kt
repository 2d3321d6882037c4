package app.camera

import android.content.Intent
import app.useranalysis.ViewMode
import com.soltator.camera.presentation.ui.fragments.ScanningBottomSheetFragment
import com.soltator.camera.presentation.ui.fragments.SmartCameraFragment
import com.soltator.restmanager.jsonModels.MenuScanFull
import com.soltator.restmanager.jsonModels.MenuScanMatch
import com.soltator.restmanager.vivinomodels.VintageBackend

/**
 * End action of the success animation on the scanning sheet. The image grows from initialScale to
 * finalScale; then a wine list opens its results screen, and a single scan goes back to the
 * camera, where the match shows up in the recent scans.
 */
class ScanResultTask(
    private val initialScale: Float,
    private val finalScale: Float,
    private val fragment: ScanningBottomSheetFragment,
    private val cameraFragment: SmartCameraFragment?,
    private val labelScanId: Long?,
    private val scanMode: ViewMode,
    private val foundMatches: ArrayList<MenuScanMatch<VintageBackend?>?>?,
    private val vintageResponse: MenuScanFull?,
) : Runnable {
    override fun run() {
        val image = fragment.binding.wineImage
        image.scaleX = initialScale
        image.scaleY = initialScale
        image.animate().setDuration(225).scaleX(finalScale).scaleY(finalScale).withEndAction {
            if (!fragment.isAdded) return@withEndAction
            if (scanMode == ViewMode.WINE_LIST && !foundMatches.isNullOrEmpty()) {
                val activity = fragment.activity ?: return@withEndAction
                val intent = Intent().apply {
                    setClassName(activity.packageName, "com.soltator.camera.presentation.ui.activities.SmartWineListResultActivity")
                    putExtra("high_res_image", fragment.imageFile)
                    putExtra("MenuScanFull", vintageResponse?.id ?: -1)
                    putExtra("MenuScanMatches", foundMatches)
                }
                fragment.shouldFinishOnDismiss = false
                activity.startActivity(intent)
                fragment.dismiss()
            } else {
                cameraFragment?.cameraXViewModel?.refreshRecentScans(true)
                fragment.closeAndReturnToCamera()
            }
        }
    }
}
