/*
 * Maps the JSON "type" strings to constants; Gson leaves a string that matches none of them as a
 * null type.
 */
package com.soltator.restmanager.jsonModels

import com.google.gson.annotations.SerializedName

enum class EntityStoryType {
    @SerializedName("banner")
    BANNER,
    @SerializedName("video")
    VIDEO,
    @SerializedName("image")
    IMAGE
}
