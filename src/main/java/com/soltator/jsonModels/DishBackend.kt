/*
 * Serializable dish record; with no SerializedName annotations, JSON keys must match the property
 * names.
 */
package com.soltator.jsonModels

import java.io.Serializable

data class DishBackend(
  val id: Long,
  val image: String?,
  val name: String
) : Serializable
