/*
 * Optional start and end years plus a status code, made Serializable.
 */
package com.soltator.models

import java.io.Serializable

data class DrinkingWindowDisplayModel(
    val startYear: Int?,
    val endYear: Int?,
    val isUserDefinedWindow: Boolean = false,
    val status: Int?
) : Serializable
