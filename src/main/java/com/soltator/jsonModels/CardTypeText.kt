/*
 * Maps super-card type strings from JSON to enum constants. Each SerializedName holds the text as
 * sent, while the constant name adds a SUPER_CARD_ prefix, so name() differs from the serialized
 * value.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

enum class CardTypeText {
    @SerializedName("BEST_FROM_YOUR_WISH_LIST")
    SUPER_CARD_BEST_FROM_YOUR_WISH_LIST,
    @SerializedName("WORTH_TASTING_AGAIN")
    SUPER_CARD_WORTH_TASTING_AGAIN,
    @SerializedName("FAVORITE_REGIONAL_STYLE")
    SUPER_CARD_FAVORITE_REGIONAL_STYLE,
    @SerializedName("ML_RECOMMENDATION")
    SUPER_CARD_ML_RECOMMENDATION,
    @SerializedName("BEST_SOLTATOR_DEAL")
    SUPER_CARD_BEST_SOLTATOR_DEAL,
    @SerializedName("TOPLIST")
    SUPER_CARD_TOPLIST,
    @SerializedName("NUMBER_ONE_WINE")
    SUPER_CARD_NUMBER_ONE_WINE
}
