/*
 * Layout options Gson reads from JSON by each constant's SerializedName string, which equals its
 * type value, so either can be matched against payloads; unknown strings yield null.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

enum class LayoutType(val type: String) {
    @SerializedName("fullWidthPill")
    FULL_WIDTH_PILL(type = "fullWidthPill"),

    @SerializedName("doublePill")
    DOUBLE_PILL(type = "doublePill"),

    @SerializedName("fullWidthCard")
    FULL_WIDTH_CARD(type = "fullWidthCard"),

    @SerializedName("doubleCard")
    DOUBLE_CARD(type = "doubleCard"),

    @SerializedName("fullWidthThenDoubleCard")
    FULL_WIDTH_THEN_DOUBLE_CARD(type = "fullWidthThenDoubleCard"),
}
