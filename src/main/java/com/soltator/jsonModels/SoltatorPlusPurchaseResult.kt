/*
 * Pairs a purchase's plan and subscription; either may be null.
 */
package com.soltator.jsonModels

import java.io.Serializable

data class SoltatorPlusPurchaseResult(val plusSubscriptionPlan: PlusSubscriptionPlan?, val subscription: PlusSubscription?) : Serializable
