/*
 * Wraps a single supplementary text string as a Serializable value.
 */
package com.soltator.models

import java.io.Serializable

data class SupplementaryEntry(
    val supplementaryText: String
) : Serializable
