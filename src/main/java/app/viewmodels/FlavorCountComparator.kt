/*
 * Orders flavors by the summed count of their primary keywords, largest first. Null keywords count
 * as 0, so totals 7 and 3 return a negative result and put 7 first.
 */
package app.viewmodels

import com.soltator.jsonModels.Flavor

object FlavorCountComparator : Function2<Flavor, Flavor, Int> {

    override fun invoke(first: Flavor, second: Flavor): Int {
        val firstKeywords = first.primary_keywords
        val firstCount = if (firstKeywords != null) {
            // The running sum is converted back to Int after each keyword is added.
            firstKeywords.fold(0) { sum, keyword -> (sum + keyword.count).toInt() }
        } else {
            0
        }

        val secondKeywords = second.primary_keywords
        val secondCount = if (secondKeywords != null) {
            secondKeywords.fold(0) { sum, keyword -> (sum + keyword.count).toInt() }
        } else {
            0
        }

        return secondCount.compareTo(firstCount)
    }
}
