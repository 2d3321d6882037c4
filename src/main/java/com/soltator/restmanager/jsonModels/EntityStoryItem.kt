/*
 * Gson model for one story entry: a type tag plus a Content holder with optional banner, image and
 * video payloads, each with its own button text, link and WineImageBackend image. Every property
 * is nullable, so missing JSON keys come through as null.
 */
package com.soltator.restmanager.jsonModels

import com.google.gson.annotations.SerializedName
import com.soltator.restmanager.vivinomodels.WineImageBackend

data class EntityStoryItem(
    @SerializedName("type")
    val type: EntityStoryType?,
    @SerializedName("content")
    val content: Content?
) {
    /**
     * Nothing here ties these three slots to the type field, so code reading Content must
     * null-check whichever slot it expects.
     */
    data class Content(
        @SerializedName("banner")
        val banner: Banner?,
        @SerializedName("image")
        val image: Image?,
        @SerializedName("video")
        val video: Video?
    )

    /**
     * isFullscreen is a nullable Boolean, so an absent flag reads as null, not false.
     */
    data class Video(
        @SerializedName("video_url")
        val videoUrl: String?,
        @SerializedName("image")
        val image: WineImageBackend?,
        @SerializedName("is_fullscreen")
        val isFullscreen: Boolean?,
        @SerializedName("button_text")
        val buttonText: String?,
        @SerializedName("link")
        val link: String?,
    )

    data class Image(
        @SerializedName("image")
        val image: WineImageBackend?,
        @SerializedName("button_text")
        val buttonText: String?,
        @SerializedName("link")
        val link: String?,
    )

    data class Banner(
        @SerializedName("headline")
        val headline: String?,
        @SerializedName("button_text")
        val buttonText: String?,
        @SerializedName("teaser")
        val teaser: String?,
        @SerializedName("image")
        val image: WineImageBackend?,
        @SerializedName("link")
        val link: String?
    )
}
