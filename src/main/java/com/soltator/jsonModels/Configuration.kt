/*
 * Holds the optional JSON bottle discount, and is Serializable so it can be passed whole.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Configuration(
        @SerializedName("bottle_discount") val bottleDiscount: BottleDiscount? = null
) : Serializable
