/*
 * Serializable min-max float pair from JSON; missing bounds default to zero.
 */
package app.dish

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Range(
    @SerializedName("min") val min: Float = 0.0f,
    @SerializedName("max") val max: Float = 0.0f
) : Serializable
