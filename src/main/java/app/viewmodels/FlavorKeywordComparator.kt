/*
 * Orders flavor keywords by count, highest first, because it compares second against first.
 */
package app.viewmodels

import com.soltator.jsonModels.FlavorKeyword

object FlavorKeywordComparator : Function2<FlavorKeyword, FlavorKeyword, Int> {

    override fun invoke(first: FlavorKeyword, second: FlavorKeyword): Int {
        return second.count.compareTo(first.count)
    }
}
