/*
 * Gson model mapping JSON start_year, end_year and status onto rangeStart, rangeEnd and status.
 */
package com.soltator.restmanager.vivinomodels

import com.google.gson.annotations.SerializedName

data class RecommendedDrinkingWindowBackend(
    @SerializedName("end_year")
    var rangeEnd: Int,
    @SerializedName("start_year")
    var rangeStart: Int,
    @SerializedName("status")
    var status: Int
)
