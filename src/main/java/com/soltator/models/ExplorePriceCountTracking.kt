/*
 * Counts hits for seven fixed keys and turns those counts into a flat, alternating name/value list
 * for tracking. Keys outside the fixed set are ignored by incrementCount and give null from
 * getValue.
 */
package com.soltator.models

import java.io.Serializable

class ExplorePriceCountTracking : Serializable {
    private val mapPriceTypeOrGroupCount: MutableMap<String, Int> = mutableMapOf()

    init {
        mapPriceTypeOrGroupCount["vc"] = 0
        mapPriceTypeOrGroupCount["ppc"] = 0
        mapPriceTypeOrGroupCount["xdo"] = 0
        mapPriceTypeOrGroupCount["xbm"] = 0
        mapPriceTypeOrGroupCount["xgm"] = 0
        mapPriceTypeOrGroupCount["xom"] = 0
        mapPriceTypeOrGroupCount["xpm"] = 0
    }

    /**
     * Unknown keys are dropped without error, so the map always keeps exactly its seven starting
     * entries.
     */
    fun incrementCount(key: String) {
        if (mapPriceTypeOrGroupCount.containsKey(key)) {
            mapPriceTypeOrGroupCount[key] =
                mapPriceTypeOrGroupCount[key]!!.plus(1)
        }
    }

    fun incrementCount(listPriceTypeOrGroup: List<String>?) {
        listPriceTypeOrGroup?.let { list ->
            list.forEach {
                incrementCount(it)
            }
        }
    }

    fun getValue(key: String): Int? {
        if (mapPriceTypeOrGroupCount.containsKey(key)) {
            return mapPriceTypeOrGroupCount[key]
        }
        return null
    }

    /**
     * For example, vc counted 3 with bonusCount 6 adds "explorer_distribution_vc" and 0.5f. A
     * bonusCount of zero or less skips the ratios, which avoids dividing by zero, and leaves only
     * the vintage_count pair.
     */
    fun getTrackingArgs(bonusCount: Int): List<Serializable> {
        val list = mutableListOf<Serializable>()
        if (bonusCount > 0) {
            mapPriceTypeOrGroupCount.forEach {
                list.add("explorer_distribution_" + it.key)
                list.add(it.value.toFloat() / bonusCount.toFloat())
            }
        }
        list.add("vintage_count")
        list.add(bonusCount)
        return list
    }
}
