package app.scan

import androidx.annotation.StringRes
import app.useranalysis.ViewMode
import com.soltator.camera.R

/** The scan types offered in the camera's menu, each with its chip title and scan mode. */
enum class LabelListType(@StringRes val titleRes: Int, val scanMode: ViewMode) {
    WINE_LIST(R.string.scan_wine_list, ViewMode.WINE_LIST),
    SINGLE(R.string.profile_onboarding_scan_label, ViewMode.SINGLE),
    AUTO(R.string.profile_onboarding_scan_label, ViewMode.AUTO)
}
