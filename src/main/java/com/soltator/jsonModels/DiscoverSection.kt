/*
 * Serializable holder for the Section list that Gson reads from "sections".
 */
package com.soltator.jsonModels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class DiscoverSection(
  @SerializedName("sections") var sections: MutableList<Section> = mutableListOf()
): Serializable
