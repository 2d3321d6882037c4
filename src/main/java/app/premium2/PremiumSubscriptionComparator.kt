/*
 * Supplies an ordering for premium subscriptions based on validUntil.
 */
package app.premium2

import app.util.MiscUtils
import com.soltator.models.PremiumSubscription

// Orders subscriptions by validUntil, latest first.
internal class PremiumSubscriptionComparator : Comparator<PremiumSubscription> {
    /**
     * Passing o2 before o1 reverses the natural order; where nulls land depends on
     * compareNullable.
     */
    override fun compare(
        o1: PremiumSubscription,
        o2: PremiumSubscription
    ) = MiscUtils.compareNullable(o2.validUntil, o1.validUntil)
}
