package com.soltator.helpers

import app.api.KeyValueStore

/**
 * Whether the consent screens of the consent SDK are to be set up. The consent covers ads and ad
 * tracking, which premium members do not get.
 */
object DidomiConsentChecker {
    @JvmStatic
    fun shouldSetupUi(billing: PremiumBillingManager, kvs: KeyValueStore): Boolean {
        return kvs.getBoolean("is_didomi_tweak_on", false) && !billing.isPremium()
    }
}
