package com.soltator.models

/** Store prices come in micros (millionths of the currency unit); a missing price counts as 0. */
fun microsToAmount(micros: Long?): Double = (micros ?: 0L) / 1_000_000.0
