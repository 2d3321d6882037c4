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

    /** Premium state can be told: billing is connected and has answered. */
    fun isAvailable(): Boolean = isReady()

    /** Billing has answered, so the premium state can be read (see isAvailable). */
    fun isLoaded(): Boolean = isReady()

    /** The user has premium now. */
    fun isActive(): Boolean = isPremium()

    /** Premium features are on for the user. */
    fun isPremiumEnabled(): Boolean = isPremium()

    /** Premium content such as adventure progress is on for the user. */
    fun isEnabled(): Boolean = isPremium()

    /** The user already holds an active premium subscription. */
    fun hasActiveSubscription(): Boolean = isPremium()
    fun isLoading(): Boolean
    fun getYearlyPlan(): StateFlow<Map<String, ProductDetails>?>
    fun getMonthlyPlan(): StateFlow<PremiumSubscription?>
    fun getBillingClient(): ProductDetails?
    fun isReady(): Boolean
    val isBillingReady: Boolean get() = isReady()
    fun isConnected(): Boolean
    fun isTrialActive(): Boolean
    fun getPrice(): String?

    fun saveSubscription(premiumSubscription: PremiumSubscription?)
    fun subscribe(activity: Activity, planDetails: PremiumPlanDetail)
    fun startConnection()
    fun disconnect()
    fun restorePurchases()
    fun refresh()

    /** The signed-in user changed: the new user's active subscription is fetched from the backend (see disconnect). */
    fun onUserChanged() = disconnect()

    /** Asks the store for the plans again; they arrive through the plans flow. */
    fun fetchProducts() = refresh()
    fun updateSubscription(subscription: PremiumSubscription?)
    fun hasPurchased(key: String?): Boolean

    fun launchPurchase(activity: Activity, sku: String, token: String)

    /** The offered yearly plans as they load; each emission is a moment to recheck availability. */
    fun observeStatus(): kotlinx.coroutines.flow.Flow<Map<*, *>> =
        kotlinx.coroutines.flow.flow { getYearlyPlan().collect { emit(it ?: emptyMap<String, ProductDetails>()) } }

    /** Whether the user is premium: now, then again after every purchase-state change. */
    fun subscriptionState(): kotlinx.coroutines.flow.Flow<Boolean> =
        kotlinx.coroutines.flow.flow {
            emit(isPremium())
            getPurchaseState().collect { emit(isPremium()) }
        }
}
