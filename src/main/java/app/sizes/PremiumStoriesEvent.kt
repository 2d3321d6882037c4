package app.sizes

/** Reads sizes packed into one Long as two 32-bit ints (width high, height low). */
object PremiumStoriesEvent {
    @JvmStatic
    fun height(packed: Long): Int = (packed and 0xFFFFFFFFL).toInt()
}
