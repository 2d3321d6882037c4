/*
 * Serializable holder of a single mutable id that defaults to zero.
 */
package com.soltator.jsonModels

import java.io.Serializable

class LightWine(var id: Long = 0L) : Serializable
