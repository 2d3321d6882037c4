/*
 * Initializer for the saveable query state, so each new screen starts with an empty search.
 */
package com.soltator.presentation.foodpairings.fragments

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal val queryInitialValue: () -> MutableState<String> = { mutableStateOf("") }
