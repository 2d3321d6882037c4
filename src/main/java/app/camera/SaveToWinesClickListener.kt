package app.camera

import android.view.View
import app.binding.ButtonRootBinding
import app.images.ImageSaver
import app.useranalysis.ViewMode
import com.google.android.material.button.MaterialButton
import com.soltator.camera.presentation.ui.fragments.ScanningBottomSheetFragment
import com.soltator.databasemanager.othermodels.MatchStatus
import java.io.File

/**
 * Primary button of the offline sheet. A label photo is kept in My Wines (its upload job waits for
 * the network); a wine list has nothing to keep, so the button tries again from the camera.
 */
class SaveToWinesClickListener(
    private val fragment: ScanningBottomSheetFragment,
    private val secondaryBinding: ButtonRootBinding,
    private val status: MatchStatus?,
    private val button: MaterialButton,
    private val imageFile: File?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        button.isEnabled = false
        secondaryBinding.root.isEnabled = false
        val context = fragment.context
        if (fragment.scanMode != ViewMode.WINE_LIST && status === MatchStatus.Offline &&
            imageFile != null && context != null
        ) {
            ImageSaver(context.applicationContext).runOcr(imageFile)
        }
        fragment.closeAndReturnToCamera()
    }
}
