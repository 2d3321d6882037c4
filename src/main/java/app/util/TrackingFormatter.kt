package app.util

/** Filter values as analytics wants them: a list as "a,b,c", nothing as an empty string. */
object TrackingFormatter {
    @JvmStatic
    fun toTrackingValue(value: Any?): String = when (value) {
        null -> ""
        is Collection<*> -> value.joinToString(",")
        is Array<*> -> value.joinToString(",")
        else -> value.toString()
    }
}
