@file:JvmName("RatingCounts")

package app.ratings

/** A backend rating count as the rating views take it (an Int, saturating at Int.MAX_VALUE). */
fun Number.normalizedRatingsCount(): Int = toLong().coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
