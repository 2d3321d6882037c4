/*
 * Holds one process-wide java.util.Random that callers share for random numbers.
 */
package app.ui.dishsearch

import java.util.Random

object RandomSource {
    @JvmField
    val random: Random = Random()
}
