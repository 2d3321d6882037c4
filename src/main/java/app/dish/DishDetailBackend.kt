/*
 * Serializable dish record read from JSON via Gson: wine-type scores, integer style lists and
 * taste ranges keyed by string. Every field has a default, so absent keys stay zero or null.
 */
package app.dish

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DishDetailBackend(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("weight") val weight: Double = 0.0,
    @SerializedName("wine_type_scores") val wineTypeScores: Map<String, Int>? = null,
    @SerializedName("other_styles") val otherStyles: List<Int>? = null,
    @SerializedName("classic_styles") val classicStyles: List<Int>? = null,
    @SerializedName("taste_characteristics") val tasteCharacteristics: Map<String, TasteCharacteristics>? = null
) : Serializable
