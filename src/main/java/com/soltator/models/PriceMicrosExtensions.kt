package com.soltator.models

/** The amount of a price given in micros; a missing price counts as 0. */
fun Long?.microsToAmount(): Double = microsToAmount(this)
