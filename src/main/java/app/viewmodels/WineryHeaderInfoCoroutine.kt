/*
 * Posts hasLabelScan true when any winery name is known for the vintage. It checks, in order, the
 * user's local correction, a local winery that has no id, and then the stored winery row. If none
 * has a name, it posts nothing.
 */
package app.viewmodels

import android.text.TextUtils
import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.Winery

internal fun VintageDetailsViewModel.loadWineryHeaderInfo(vintage: Vintage?, userVintage: UserVintage?) {
    val lightWine = vintage?.local_wine
    if (userVintage?.local_corrections != null && !TextUtils.isEmpty(userVintage.local_corrections.winery_name)) {
        hasLabelScan.postValue(true)
        return
    }
    // This applies only when winery_id is null; when an id is present, the stored winery row is
    // used instead.
    if (lightWine != null && lightWine.winery_id == null && lightWine.lightWinery != null && !TextUtils.isEmpty(lightWine.lightWinery.name)) {
        hasLabelScan.postValue(true)
        return
    }
    var winery: Winery? = null
    if (lightWine != null && lightWine.winery_id != null) {
        winery = DatabaseHelper.getWineryDao2().load(lightWine.winery_id)
    }

    if (winery != null && !TextUtils.isEmpty(winery.name)) {
        hasLabelScan.postValue(true)
    }
}
