package app.callbacks4

import com.soltator.helpers.PremiumBillingManager
import com.soltator.retrofit.SoltatorGoRestInterface

/**
 * A screen that is given the REST API and the billing manager by injection.
 */
interface RestBillingHost {
    var api: SoltatorGoRestInterface?
    var billingManager: PremiumBillingManager?
}
