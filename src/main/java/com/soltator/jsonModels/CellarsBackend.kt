/*
 * Holds the cellar entries Gson reads from the JSON "entries" array.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

data class CellarsBackend(
        @SerializedName("entries") val entries: List<CellarItemBackend>? = null
)
