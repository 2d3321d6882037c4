/*
 * Entry point giving the app's PremiumBillingManager, e.g. through ServiceLocator.get.
 */
package app.api

import com.soltator.helpers.PremiumBillingManager

interface PremiumBillingProvider {
    fun premiumBillingManager(): PremiumBillingManager
}
