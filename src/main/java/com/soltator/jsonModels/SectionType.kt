/*
 * Maps each section type name in JSON to a constant, paired with the FilterType it filters by, if
 * any.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName
import app.useranalysis.FilterType

/**
 * type repeats each constant's serialized name as a plain string; Gson reads an unrecognised name
 * as null.
 */
enum class SectionType(
    val type: String,
    val filterType: FilterType?
) {
    @SerializedName("wine_type")
    WINE_TYPE("wine_type", FilterType.TYPE),

    @SerializedName("food_pairing")
    FOOD_PAIRING("food_pairing", FilterType.PAIRING),

    @SerializedName("wine_style")
    WINE_STYLE("wine_style", FilterType.STYLE),

    /**
     * OFFER, GREAT_DEAL and AWARD have no FilterType, so filterType can be null.
     */
    @SerializedName("offer")
    OFFER("offer", null),

    @SerializedName("region")
    REGION("region", FilterType.REGION),

    @SerializedName("great_deal")
    GREAT_DEAL("great_deal", null),

    @SerializedName("grape")
    GRAPE("grape", FilterType.GRAPE),

    @SerializedName("merchant")
    MERCHANT("merchant", FilterType.MERCHANT),

    @SerializedName("country")
    COUNTRY("country", FilterType.COUNTRY),

    @SerializedName("award")
    AWARD("award", null);
}
