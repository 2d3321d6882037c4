/*
 * Gson model of a home menu entry; sub_menu nests entries of the same type into a tree, and
 * parentId is left mutable.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

data class HomeMenuBackend(
    @SerializedName("name") val name: String,
    @SerializedName("new_badge") val newBadge: Boolean = false,
    @SerializedName("coming_soon") val comingSoon: Boolean = false,
    @SerializedName("segments") val segments: List<String>?,
    @SerializedName("sub_menu") val subMenus: List<HomeMenuBackend>?,
    @SerializedName("article_slug") val articleSlug: String? = null,
    var parentId: Long = 0L
)
