package app.subscription

/**
 * Represents the availability status of premium features for a user
 */
sealed class PremiumAvailability {
    /**
     * User has an active premium subscription
     */
    object ActiveAvailability : PremiumAvailability()

    /**
     * User is eligible for premium but doesn't have an active subscription
     */
    object EligibleAvailability : PremiumAvailability()

    /**
     * User is ineligible for premium features
     */
    object IneligibleAvailability : PremiumAvailability()
}
