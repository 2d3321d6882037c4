package app.camera

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import com.soltator.camera.presentation.ui.fragments.ScanningBottomSheetFragment
import com.soltator.camera.presentation.ui.fragments.TutorialFragment
import com.soltator.databasemanager.othermodels.MatchStatus

/**
 * Secondary button of the scan error sheet. When the sheet offers help ("need help scanning") it
 * opens the help list, a duplicate goes to My Wines, and otherwise the user searches for the wine
 * by hand.
 */
class WineLabelNotFoundClickListener(
    private val scanError: MatchStatus?,
    private val fragment: ScanningBottomSheetFragment,
    private val showAnotherPhoto: Boolean,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (scanError === MatchStatus.DuplicateWineScanned) {
            val activity = fragment.activity ?: return
            val intent = Intent().setClassName(activity.packageName, "com.soltator.activities.MyWinesActivity")
            fragment.shouldFinishOnDismiss = false
            activity.startActivity(intent)
            fragment.dismiss()
        } else if (showAnotherPhoto || scanError === MatchStatus.WineLabelNotFound) {
            val manager = fragment.activity?.supportFragmentManager ?: return
            TutorialFragment().apply {
                arguments = bundleOf("ExtraViewType" to 2)
            }.show(manager, "TutorialFragment")
        } else {
            ScanningBottomSheetFragment.openWineListForChange(fragment)
        }
    }
}
