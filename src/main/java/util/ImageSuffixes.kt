package util

/**
 * The size suffixes of Twitter profile image addresses ("..._normal.jpg"); the last one, empty,
 * names the original upload.
 */
object ImageSuffixes {
    private val SUFFIXES = arrayOf("_normal", "_bigger", "_mini", "_200x200", "_400x400", "")

    /** The suffix of size [index]: 0 normal (48 px), 1 bigger, 2 mini, 3 200x200, 4 400x400, 5 original. */
    @JvmStatic
    fun getSuffix(index: Int): String = SUFFIXES[index]
}
