package com.amazon.aps.ads.util.adview

/**
 * The shrinker's shared copy of Kotlin's String.format(format, *args): formats [format] with the
 * first [count] of [args]. [message] is the name of the call, kept for its null check.
 */
object d_2 {
    @JvmStatic
    fun b(args: Array<Any?>, count: Int, format: String, message: String): String {
        return String.format(format, *args.copyOf(count))
    }
}
