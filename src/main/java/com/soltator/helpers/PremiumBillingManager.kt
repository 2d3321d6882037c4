package com.soltator.helpers

import android.app.Activity
import util.ObservableEventFlow
import kotlinx.coroutines.flow.StateFlow
import com.soltator.models.PurchaseState
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumSubscription
import java.util.LinkedHashMap

interface PremiumBillingManager {
    val billingState: ObservableEventFlow
    val subscription: PremiumSubscription?
    val purchaseState: PurchaseState?
    val plans: LinkedHashMap<String, PremiumPlanDetail>?
    val features: LinkedHashMap<String, Any>
    val isPremium: Boolean
    val isLoading: Boolean
    val yearlyPlan: StateFlow<*>?
    val monthlyPlan: StateFlow<*>?
    val billingClient: com.android.billingclient.api.i_2?
    val isReady: Boolean
    val isConnected: Boolean
    val isTrialActive: Boolean
    val price: String

    fun saveSubscription(premiumSubscription: PremiumSubscription?)
    fun subscribe(activity: Activity?, planDetails: PremiumPlanDetail?)
    fun startConnection()
    fun disconnect()
    fun restorePurchases()
    fun refresh()
    fun updateSubscription(subscription: PremiumSubscription?)
    fun hasPurchased(key: String): Boolean

    fun launchPurchase(activity: Activity?, sku: String?, token: String?)
}
