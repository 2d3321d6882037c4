package ratings

/** Rating counts as the rating views show them: a missing count shows as 0. */
object RatingCountUtils {
    @JvmStatic
    fun displayCount(count: Number?): Int = count?.toInt() ?: 0
}
