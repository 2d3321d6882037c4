/*
 * Writes each search field edit into the query state that the screen shares.
 */
package com.soltator.presentation.foodpairings.fragments

import androidx.compose.runtime.MutableState

internal class QueryChangeHandler(
  val query: MutableState<String>,
) : Function1<String, Unit> {
  override fun invoke(query: String) {
    this@QueryChangeHandler.query.value = query
  }
}
