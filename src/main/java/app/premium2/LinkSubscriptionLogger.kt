/*
 * Provides a log entry point that renders an optional subscription, including null, with toString.
 */
package app.premium2

import com.soltator.models.PremiumSubscription

class LinkSubscriptionLogger {

    fun log(subscription: PremiumSubscription?) {
        TAG
        subscription.toString()
    }
}
