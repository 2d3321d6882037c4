package app.sections

import androidx.fragment.app.FragmentActivity
import com.soltator.databasemanager.vivinomodels.Winery

/** The winery section of a wine page; "Learn more" opens the winery's description in a dialog. */
class WineryInfoBinder(val activity: FragmentActivity, val winery: Winery)
