/*
 * Id and name pair; without SerializedName, Gson matches JSON keys to the property names.
 */
package com.soltator.jsonModels

data class CancellationReason(
    val id: Int,
    val name: String
)
