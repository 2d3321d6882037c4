/*
 * Serializable Gson model holding an optional set of segment names, null when unset.
 */
package com.soltator.restmanager.vivinomodels

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class SegmentBackend (
    @SerializedName("segments")
    var segments: Set<String>? = null): Serializable
