/*
 * Gson serialises the single constant FULL as the JSON string "full".
 */
package com.soltator.requestbodies

import com.google.gson.annotations.SerializedName

enum class AddressPrecision {
    @SerializedName("full") FULL
}
