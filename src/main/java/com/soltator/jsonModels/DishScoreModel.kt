/*
 * Gson-mapped Serializable record of a dish with its score text and value; the discover response
 * stays null when absent.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DishScoreModel(
    val dish: DishBackend,
    @SerializedName("score_text") val scoreText: String,
    @SerializedName("score_value") val score: Int,
    @SerializedName("discover_response") val discoverResponse: DishDiscoverResponse? = null
) : Serializable
