/*
 * Holds flavor groups parsed by Gson and derives a ranked list of at most five primary keywords,
 * each paired with its group.
 */
package com.soltator.restmanager.vivinomodels

import com.google.gson.annotations.SerializedName
import com.soltator.jsonModels.Flavor

import java.io.Serializable

class TasteBackend : Serializable {
    @SerializedName("flavor")
    var flavorList: List<Flavor>? = null
    val top5PrimaryKeywords: List<FlavorKeywordAndGroup>
        /**
         * @return at most 5 top primary keywords with count > 10
         */
        get() {
            val flavorKeywordAndGroups = mutableListOf<FlavorKeywordAndGroup>()
            // Null flavor or keyword lists add nothing, and a count of exactly 10 is excluded.
            flavorList?.forEach { flavor ->
                flavor.primary_keywords?.forEach { keyword ->
                    if (keyword.count > 10) {
                        flavorKeywordAndGroups.add(FlavorKeywordAndGroup(keyword, flavor.group))
                    }
                }
            }
            if (flavorKeywordAndGroups.size > 1) {
                flavorKeywordAndGroups.sortByDescending { it.flavorKeyword.count }
            }
            // Returns all matches when fewer than five qualify, so three matches give a list of
            // three.
            return flavorKeywordAndGroups.take(5)
        }
}
