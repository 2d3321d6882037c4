/*
 * Serializable Gson model of one answer option: id, title, description and separate light and dark
 * mode image URLs, all defaulting to null.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Answer(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("image_url_dark_mode")
    val imageUrlDarkMode: String? = null
) : Serializable
