package strings

/**
 * Small string helpers: joining a prefix with a value (work names, preference keys, messages)
 * and null-safe comparisons.
 */
object StringUtils {
    /** The prefix followed by the value's text; a null value reads "null". */
    @JvmStatic
    fun concat(prefix: String, value: Any?): String = prefix + value

    @JvmStatic
    fun join(prefix: String, value: Any?): String = concat(prefix, value)

    /** Whether both strings are equal, optionally ignoring case; false when [text] is null. */
    @JvmStatic
    fun matches(text: String?, other: String, ignoreCase: Boolean): Boolean =
        text != null && text.equals(other, ignoreCase)

    @JvmStatic
    fun contains(text: String?, part: String, ignoreCase: Boolean): Boolean =
        text != null && text.contains(part, ignoreCase)

    /** The terms page for a country: the base URL with the country code appended. */
    @JvmStatic
    fun buildTermsUrl(baseUrl: String, countryCode: String?): String = baseUrl + (countryCode ?: "")
}
