/*
 * Serializable Gson model for one section: its type, display flags, layout, item strings and hex
 * colours.
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and Gson keeps the empty
 * items and hexColors when those keys are absent.
 */
data class Section(
    @SerializedName("sectionType")
    var sectionType: SectionType? = null,
    @SerializedName("showTitle")
    var showTitle: Boolean? = null,
    @SerializedName("showMore")
    var showMore: Boolean? = null,
    @SerializedName("layout")
    var layout: LayoutType? = null,
    @SerializedName("items")
    var items: List<String> = ArrayList(),
    @SerializedName("hexColors")
    var hexColors: Map<String, String> = emptyMap()
) : Serializable
