/*
 * Gson serialises the single constant CHECKOUT as the JSON string "checkout".
 */
package com.soltator.requestbodies

import com.google.gson.annotations.SerializedName

enum class CartContext {
    @SerializedName("checkout") CHECKOUT
}
