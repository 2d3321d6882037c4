/*
 * A country name and code, with an optional state name and state code.
 */
package com.soltator.models

data class Country(
    val name: String,
    val code: String,
    val state: String? = null,
    val stateCode: String? = null
)
