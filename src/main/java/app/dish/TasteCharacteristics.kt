/*
 * Serializable set of five optional taste ranges read from JSON; a missing characteristic stays
 * null rather than becoming an empty Range.
 */
package app.dish

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class TasteCharacteristics(
    @SerializedName("acidity") val acidity: Range? = null,
    @SerializedName("fizziness") val fizziness: Range? = null,
    @SerializedName("intensity") val intensity: Range? = null,
    @SerializedName("sweetness") val sweetness: Range? = null,
    @SerializedName("tannin") val tannin: Range? = null
) : Serializable
