/*
 * Maps a stored string back to an ExploreResultsSortData constant by case-insensitive name,
 * returning the first match in declaration order, and null for null, unmatched or failing input.
 */
package com.soltator.databasemanager.databaseconverters

import com.soltator.models.ExploreResultsSortData

object ExploreResultsSortDataParser {
    @JvmStatic
    fun findByName(name: String?): ExploreResultsSortData? {
        if (name == null) {
            return null
        }
        return try {
            for (sortData in ExploreResultsSortData.values()) {
                if (sortData.name.equals(name, ignoreCase = true)) {
                    return sortData
                }
            }
            null
        } catch (e: Exception) {
            null
        }
    }
}
