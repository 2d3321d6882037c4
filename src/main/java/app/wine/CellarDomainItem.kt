/*
 * Describes one wine vintage in the cellar and defines equality by hand: equals and hashCode cover
 * every constructor property plus a key drawn from IdGenerator at construction, and toString
 * prints all of them.
 */
package app.wine

import android.net.Uri
import util.IdGenerator

class CellarDomainItem(
    val vintageId: Int,
    val wineName: String,
    val wineryName: String,
    val wineryYear: String,
    val ratingAverage: Float,
    val ratingCount: Int,
    val imageUri: Uri?,
    val regionWithCountryName: String?,
    val countryCode: String,
    val ratingStatisticsStatus: String
) {
    /**
     * Drawn once per instance when the object is built. Because equals compares it, two items with
     * identical properties are equal only when their keys also match.
     */
    val key = IdGenerator.nextId()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CellarDomainItem) return false

        if (vintageId != other.vintageId) return false
        if (wineName != other.wineName) return false
        if (wineryName != other.wineryName) return false
        if (wineryYear != other.wineryYear) return false
        // Float compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches how
        // Float.hashCode hashes the value below.
        if (ratingAverage.compareTo(other.ratingAverage) != 0) return false
        if (ratingCount != other.ratingCount) return false
        if (imageUri != other.imageUri) return false
        if (regionWithCountryName != other.regionWithCountryName) return false
        if (countryCode != other.countryCode) return false
        if (ratingStatisticsStatus != other.ratingStatisticsStatus) return false
        if (key != other.key) return false

        return true
    }

    /**
     * Folds the same fields that equals checks, multiplying by 31 at each step; Int overflow wraps
     * silently, and a null Uri or region contributes 0.
     */
    override fun hashCode(): Int {
        var result = vintageId
        result = 31 * result + wineName.hashCode()
        result = 31 * result + wineryName.hashCode()
        result = 31 * result + wineryYear.hashCode()
        result = 31 * result + ratingAverage.hashCode()
        result = 31 * result + ratingCount
        result = 31 * result + (imageUri?.hashCode() ?: 0)
        result = 31 * result + (regionWithCountryName?.hashCode() ?: 0)
        result = 31 * result + countryCode.hashCode()
        result = 31 * result + ratingStatisticsStatus.hashCode()
        result = 31 * result + key.hashCode()
        return result
    }

    override fun toString(): String {
        return "CellarDomainItem(vintageID=$vintageId, wineName=$wineName, wineryName=$wineryName, wineryYear=$wineryYear, ratingAverage=$ratingAverage, ratingCount=$ratingCount, imageUri=$imageUri, regionWithCountryName=$regionWithCountryName, countryCode=$countryCode, ratingStatisticsStatus=$ratingStatisticsStatus, key=$key)"
    }
}
