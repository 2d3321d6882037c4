/*
 * Wraps a single email string as an immutable request body.
 */
package com.soltator.requestbodies

data class UserExistsRequestBody(
    val email: String
)
