/*
 * Pairs a vintage id with optional cheaper and highly rated vintages, plus optional grape, style,
 * type and price fields.
 */
package com.soltator.jsonModels

import com.soltator.databasemanager.othermodels.WineType
import com.soltator.databasemanager.vivinomodels.Vintage

data class SimilarWinesToBuy(var vintageId: Long, var cheaperVintage: Vintage?,
                             var highlyRatedVintage: Vintage?) {

    @JvmField
    var grapeIds: ArrayList<Long>? = null
    @JvmField
    var wineStyleIds: ArrayList<Long>? = null
    @JvmField
    var wineTypeIds: ArrayList<WineType>? = null
    @JvmField
    var minPrice: Float? = null
    @JvmField
    var maxPrice: Float? = null
}
