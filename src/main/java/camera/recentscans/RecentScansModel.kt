/*
 * Recent scan item wrapping a user vintage; data-class equality uses only the three constructor
 * properties, not the inherited itemId.
 */
package camera.recentscans

import com.soltator.databasemanager.vivinomodels.UserVintageUnified

data class RecentScansModel(var unified: UserVintageUnified, val userVintageID: Long = unified.local_id.toLong(), val isAnalysing: Boolean = false) : RecentScanPlaceholder() {
    override fun toString(): String = "RecentScansModel(unified=$unified, userVintageID=$userVintageID, isAnalysing=$isAnalysing)"
}
