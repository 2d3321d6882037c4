/*
 * Gson config holding one url, read from the "url" key.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

class ImproveAdrTweakConfig(
    @SerializedName("url")
    val url: String
)
