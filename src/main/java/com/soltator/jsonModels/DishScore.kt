/*
 * Pairs a score label with its integer value, using snake_case property names.
 */
package com.soltator.jsonModels

data class DishScore(
  val score_text: String,
  val score_value: Int,
)
