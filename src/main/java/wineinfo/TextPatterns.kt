package wineinfo

import java.util.regex.Pattern

/** Text clean-up patterns for wine descriptions and reviews. */
object TextPatterns {
    /** Two or more line breaks in a row (paragraph gaps to collapse). */
    @JvmField
    val multipleNewlinePattern: Pattern = Pattern.compile("(\\r?\\n){2,}")
}
