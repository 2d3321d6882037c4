package com.soltator.helpers

import android.app.Activity
import app.billing.tasks.BillingClientLifecycle
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import com.soltator.models.PremiumPlanDuration
import com.soltator.models.PremiumPurchasedState
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumSubscription
import java.util.LinkedHashMap

interface PremiumBillingManager {
    fun getBillingState(): BillingClientLifecycle
    fun getSubscription(): PremiumSubscription?
    fun getPurchaseState(): SharedFlow<PremiumPurchasedState>
    fun getPlans(): LinkedHashMap<PremiumPlanDuration, PremiumPlanDetail>
    fun getFeatures(): LinkedHashMap<PremiumPlanDuration, PremiumPlanDetail>
    fun isPremium(): Boolean
    fun isLoading(): Boolean
    fun getYearlyPlan(): StateFlow<Map<String, ProductDetails>?>
    fun getMonthlyPlan(): StateFlow<PremiumSubscription?>
    fun getBillingClient(): ProductDetails?
    fun isReady(): Boolean
    fun isConnected(): Boolean
    fun isTrialActive(): Boolean
    fun getPrice(): String?

    fun saveSubscription(premiumSubscription: PremiumSubscription?)
    fun subscribe(activity: Activity, planDetails: PremiumPlanDetail)
    fun startConnection()
    fun disconnect()
    fun restorePurchases()
    fun refresh()

    /** Asks the store for the plans again; they arrive through the plans flow. */
    fun fetchProducts() = refresh()
    fun updateSubscription(subscription: PremiumSubscription?)
    fun hasPurchased(key: String?): Boolean

    fun launchPurchase(activity: Activity, sku: String, token: String)

    /** Whether the user is premium: now, then again after every purchase-state change. */
    fun subscriptionState(): kotlinx.coroutines.flow.Flow<Boolean> =
        kotlinx.coroutines.flow.flow {
            emit(isPremium())
            getPurchaseState().collect { emit(isPremium()) }
        }
}
