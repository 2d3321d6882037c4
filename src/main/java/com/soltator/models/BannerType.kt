/*
 * Banner kinds, each mapped by Gson to a lower-case, hyphenated wire name when reading or writing
 * JSON.
 */
package com.soltator.models

import com.google.gson.annotations.SerializedName

enum class BannerType {
    @SerializedName("deal-subscribe")
    DEAL_SUBSCRIBE,
    @SerializedName("wine-promo")
    WINE_PROMO,
    @SerializedName("band-promo")
    BAND_PROMO,
    @SerializedName("survey")
    SURVEY
}
