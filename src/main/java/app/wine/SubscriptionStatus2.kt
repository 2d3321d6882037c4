/*
 * The states of a user's wine club subscription, active or with issues.
 */
package app.wine

enum class SubscriptionStatus2 {
    ACTIVE,
    INACTIVE,
    ISSUE_PAYMENT,
    ISSUE_SHIPPING,
}
