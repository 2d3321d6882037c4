/*
 * Pairs a purchase state with its subscription; either may be null.
 */
package com.soltator.models

data class PremiumPurchasedState(val purchaseState: PurchaseState?,
                                 val subscription: PremiumSubscription?)
