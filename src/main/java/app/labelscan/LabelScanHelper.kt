package app.labelscan

import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.MatchStatus
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.Vintage
import database.DatabaseHelper

/** Stored label scans for wines the user adds without a photo. */
object LabelScanHelper {

    /** A new stored scan of the current user: matched to [vintage], showing its image, when one is given. */
    @JvmStatic
    fun createLabelScanForVintage(vintage: Vintage?): LabelScan {
        val labelScan = LabelScan()
        labelScan.user_id = CoreApplication.getCurrentUserId()
        labelScan.vintage_id = vintage?.id
        labelScan.match_status = if (vintage != null) MatchStatus.Matched else MatchStatus.None
        labelScan.image_id = vintage?.image_id
        DatabaseHelper.getLabelScanDao2().insertOrReplace(labelScan)
        return labelScan
    }

    /** The stored scan with this local id, or a new stored one when there is none. */
    @JvmStatic
    fun loadOrCreateLabelScan(localId: Long?): LabelScan =
        localId?.let { DatabaseHelper.getLabelScanDao2().load(it) } ?: createLabelScanForVintage(null)
}
