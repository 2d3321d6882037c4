package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The wines-to-discover part of a dish score: the dish that matched best, with its category. */
data class DishDiscoverResponse(
    @SerializedName("best_match") val bestMatch: BestMatch?
) : Serializable {

    data class BestMatch(val dish: Dish?) : Serializable

    data class Dish(val id: Long, val name: String?, val category: String?) : Serializable
}
