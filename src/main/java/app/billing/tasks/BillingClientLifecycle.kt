package app.billing.tasks

/**
 * The billing tasks name the lifecycle-bound billing client by this name; the class itself is
 * PremiumBillingManager.
 */
typealias BillingClientLifecycle = PremiumBillingManager
