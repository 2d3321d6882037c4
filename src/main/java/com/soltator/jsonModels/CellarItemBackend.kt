/*
 * One cellar entry as Gson reads it: vintage id and optional vintage, creation time and user
 * vintage, with the JSON "extras" object read into price.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend
import com.soltator.restmanager.vivinomodels.VintageBackend

data class CellarItemBackend(
        @SerializedName("vintage_id") val vintageId: Int = 0,
        @SerializedName("vintage") val vintage: VintageBackend? = null,
        @SerializedName("created_at") val createdAt: String? = null,
        @SerializedName("extras") val price: Price? = null,
        @SerializedName("user_vintage") val userVintage: UserVintageUnifiedBackend? = null
)
